/*
 * Reacts to the SDK init states sent to the splash fragment. Success continues the splash flow.
 * Failure records the load end time, shows a retry dialog and clears the token.
 */
package com.ll.avatar.mobile.splash_new

import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.login_mgr.ParkwayState

import kotlinx.coroutines.flow.FlowCollector

internal class SdkStateCollector(private val fragment: SplashPageFragment) :
    FlowCollector<ParkwayState> {
    override suspend fun emit(value: ParkwayState) {
        LoggerUtil.info(
            SplashPageFragment.TAG, "observe initSDKState: ${value}"
        )
        when (value) {
            ParkwayState.INIT_SUCCEED -> {
                fragment.sdkInitSuccessAction()
            }

            ParkwayState.INIT_FAIL -> {
                // The load end time is taken at the moment failure arrives.
                fragment.loadEndTime = System.currentTimeMillis()
                fragment.viewModel.showRetryDialog(fragment.getString(R.string.loadpage_verification_failed))
                // 初始化失败需要清空 token
                TokenManager.clearToken()
            }

            else -> {

            }
        }

    }
}
