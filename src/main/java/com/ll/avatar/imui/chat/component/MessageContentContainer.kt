package com.ll.avatar.imui.chat.component

import android.content.Context
import android.util.AttributeSet
import com.effective.android.panel.view.content.LinearContentContainer

/**
 * The chat content above the panels: the message list and the input row. A touch on the list
 * closes the keyboard or panel through its reset action.
 */
class MessageContentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearContentContainer(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
