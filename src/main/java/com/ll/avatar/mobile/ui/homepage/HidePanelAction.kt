/*
 * Turns the close-panel click into a callback that launches the hide-and-leave steps in the
 * fragment's own lifecycle scope.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** 关闭面板并离开 */
internal class HidePanelAction(private val fragment: UserFocusFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch { fragment.hidePanelAndLeave() }
    }
}
