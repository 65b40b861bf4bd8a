/*
 * Routes navigation requests from the focus panel through the fragment's nav controller, passing
 * the id, arguments and options on unchanged. Only the user-page destination also logs a
 * personal-page click with the page role id before navigating.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.mobile.R

/** 页面跳转事件，跳转个人页时上报点击 */
internal class NavigateAction(
    private val fragment: UserFocusFragment
) : (Int, Bundle?, NavOptions?) -> Unit {
    override fun invoke(
        actionId: Int,
        args: Bundle?,
        navOptions: NavOptions?
    ) {
        // Both branches navigate the same way; the check only decides whether the click is logged
        // first.
        if (actionId == R.id.navigation_user_page) {
            AvatarAnalytics.instance().onClick(
                "personal_page",
                "home_page_focus",
                mapOf(
                    "to_user_id" to fragment.pageRoleId(),
                )
            )
            fragment.findNavController().navigate(actionId, args, navOptions)
        } else {
            fragment.findNavController().navigate(actionId, args, navOptions)
        }
    }
}
