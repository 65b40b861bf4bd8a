package com.ll.avatar.imui.chat.anim

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the chat list: the default add/move/remove animations, with durations the
 * chat page sets.
 */
class ChatMessageItemAnimator : DefaultItemAnimator()
