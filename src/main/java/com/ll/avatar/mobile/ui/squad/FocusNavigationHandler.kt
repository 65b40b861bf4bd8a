/*
 * When invoked with a message map, navigates from the squad fragment to the focus screen and
 * passes the map's pid as that screen's argument.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R

internal class FocusNavigationHandler(private val fragment: SquadFragment) : (Map<String, Any?>) -> Unit {
    override fun invoke(message: Map<String, Any?>) {
        // A missing pid becomes an empty string. A null or non-String value makes the cast throw.
        val uid = message.getOrDefault("pid", "") as String
        val args = SquadFocusFragmentArgs(uid).toBundle()
        LoggerUtil.info("FocusPageBottomPanelScreen", "navigate to SquadFocusFragment")
        fragment.findNavController()
            .navigate(
                resId = R.id.squadFocusFragment,
                args = args,
                navOptions = NavUtils.unityMapOption
            )
    }
}
