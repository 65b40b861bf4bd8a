/*
 * Clears pending login data, then either reuses a finished SDK init or starts a new one.
 */
package com.ll.avatar.mobile.splash_new

import androidx.lifecycle.lifecycleScope

import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.ParkwayState

import kotlinx.coroutines.launch

internal fun SplashPageFragment.initPageAction() {
    viewModel.toLoginData.value = null

    // 如果已有初始化结果，就跳过初始化
    if (LoginModule.get().parkwayInitState.value == ParkwayState.INIT_SUCCEED) {
        viewLifecycleOwner.lifecycleScope.launch {
            sdkInitSuccessAction()
        }
    } else {
        initSDKConfig()
    }

}
