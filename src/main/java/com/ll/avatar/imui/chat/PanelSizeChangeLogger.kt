/*
 * Panel size-change callback that only writes a debug log line; of its six arguments, only the old
 * and new heights are logged.
 */
package com.ll.avatar.imui.chat

import com.effective.android.panel.view.panel.IPanelView
import com.ll.avatar.lib.utils.LoggerUtil

object PanelSizeChangeLogger : (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit {
    override fun invoke(
        view: IPanelView?,
        flag: Boolean,
        oldWidth: Int,
        oldHeight: Int,
        newWidth: Int,
        height: Int
    ) {
        LoggerUtil.debug("PanelSwitchHelper", "onPanelSizeChange: oldHeight=$oldHeight, height=$height")
    }
}
