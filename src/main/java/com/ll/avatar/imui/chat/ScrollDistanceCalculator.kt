/*
 * Callback that turns a keyboard height into a message-list scroll distance through
 * ChatViewHelper, logging the result under the PanelSwitchHelper tag.
 */
package com.ll.avatar.imui.chat

import com.ll.avatar.lib.utils.LoggerUtil

class ScrollDistanceCalculator(private val fragment: ChatFragment) : (Int) -> Int {
    override fun invoke(keyboardHeight: Int): Int {
        val distance = ChatViewHelper.getPanelScrollDistance(fragment.mViewBinding.rvMessages, keyboardHeight)
        LoggerUtil.debug("PanelSwitchHelper", "getScrollDistance: distance=$distance")
        return distance
    }
}
