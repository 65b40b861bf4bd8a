package com.ll.avatar.imui.chat

/**
 * Stateless emotion action whose single shared instance requests a deletion.
 */
object EmotionDelete: EmotionAction()
