/*
 * Callback run on entering text input: sets panel id 0, publishes it, resets the emoji button to
 * unselected and refreshes the invite bar.
 */
package com.ll.avatar.imui.chat

import com.ll.avatar.rn.R

class EnterInputModeAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.rvLayoutManager.onInputPanel(true)
        fragment.curPanelId = 0
        fragment.panelTypeFlow.tryEmit(fragment.curPanelId)
        fragment.mViewBinding.emojiButton.text = fragment.getString(R.string.svg_emoji)
        fragment.mViewBinding.emojiButton.isSelected = false
        fragment.enterInputMode()
        fragment.setInviteBarVisible()
    }
}
