/*
 * Callback run on leaving input: sets panel id -1 and publishes it before the layout manager is
 * told, then resets the emoji button.
 */
package com.ll.avatar.imui.chat

import com.ll.avatar.rn.R

class ExitInputModeAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.curPanelId = -1
        fragment.panelTypeFlow.tryEmit(fragment.curPanelId)
        fragment.rvLayoutManager.onInputPanel(false)
        fragment.mViewBinding.emojiButton.text = fragment.getString(R.string.svg_emoji)
        fragment.mViewBinding.emojiButton.isSelected = false
        fragment.exitInputMode()
        fragment.setInviteBarVisible()
    }
}
