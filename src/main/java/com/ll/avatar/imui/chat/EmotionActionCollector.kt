/*
 * Applies emotion-panel actions emitted by a flow to the chat fragment's message box; any other
 * action type is ignored.
 */
package com.ll.avatar.imui.chat

import android.view.KeyEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 表情面板操作收集
 */
internal class EmotionActionCollector(private val fragment: ChatFragment) : FlowCollector<EmotionAction> {
    override suspend fun emit(action: EmotionAction) {
        if (action is EmotionAdd) {
            // Inserts at selectionStart, so any text after the cursor stays in place.
            fragment.mViewBinding.edtMessage.text.insert(
                fragment.mViewBinding.edtMessage.selectionStart,
                action.emotion
            )
        } else if (action is EmotionDelete) {
            // A synthetic delete key press lets the text box apply its own backspace handling at
            // the cursor.
            val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            fragment.mViewBinding.edtMessage.dispatchKeyEvent(event)
        }
    }
}
