/*
 * Handles a panel switch by recording the panel's trigger view id; the emoji button puts the UI in
 * emoji mode, and any other panel restores the emoji icon.
 */
package com.ll.avatar.imui.chat

import com.effective.android.panel.view.panel.IPanelView
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.rn.R

class PanelSwitchedListener(private val fragment: ChatFragment) : (IPanelView?) -> Unit {
    override fun invoke(view: IPanelView?) {
        fragment.rvLayoutManager.onInputPanel(true)
        // A null view gives -1, the same id the exit action uses.
        fragment.curPanelId = view?.bindingTriggerViewId ?: -1
        if (fragment.curPanelId == com.ll.avatar.mobile.R.id.emojiButton) {
            // Only the emoji branch publishes the panel id, so other panels leave the flow's last
            // value in place.
            fragment.panelTypeFlow.tryEmit(fragment.curPanelId)
            fragment.mViewModel.refreshEmojiList()
            fragment.mViewModel.isVoiceInputMode.value = false
            fragment.mViewBinding.emojiButton.text = fragment.getString(R.string.svg_keyboard)
            fragment.mViewBinding.emojiButton.isSelected = true
            fragment.enterInputMode()
            // 记录下表情高度
            if (fragment.mViewBinding.llExtensionContainer.height > 0) {
                // A zero height, such as before layout, is skipped, so the previously stored
                // height is kept.
                fragment.bottomAreaHeight = fragment.mViewBinding.llExtensionContainer.height
                LoggerUtil.debug(fragment.TAG, "onPanel: bottomAreaHeight=${fragment.bottomAreaHeight}")
            }
        } else {
            fragment.mViewBinding.emojiButton.text = fragment.getString(R.string.svg_emoji)
            fragment.mViewBinding.emojiButton.isSelected = false
            fragment.exitInputMode()
        }
        fragment.setInviteBarVisible()
    }
}
