package com.ll.avatar.imui.chat

/**
 * Emotion action that carries one emotion string to add.
 */
data class EmotionAdd(val emotion: String) : EmotionAction()
