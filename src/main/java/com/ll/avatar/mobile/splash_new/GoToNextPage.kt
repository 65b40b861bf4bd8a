/*
 * Runs in the view lifecycle scope and picks the splash screen's exit. Users who must choose a
 * character go to role creation. Others are flagged on the create-role flow, logged, and sent
 * home.
 */
package com.ll.avatar.mobile.splash_new

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import kotlinx.coroutines.launch

internal fun SplashPageFragment.goToNextPage() = viewLifecycleOwner.lifecycleScope.launch {
    if (viewModel.shouldShowChooseCharacter()) {
        // 新用户引导页
        findNavController().navigate(
            R.id.action_splash_to_create_role
        )
    } else {
        // 非新用户
        LoginModule.get().createRoleFlow.tryEmit(true)
        LoggerUtil.info("SplashPageFragment", "createRoleFlow true")
        // A funnel event is recorded before navigating to the home page.
        AvatarAnalytics.instance().onEvent("funnel", mapOf("action_type" to "enter_home_page"))
        findNavController().navigate(R.id.navigate_to_single_home)
    }
}
