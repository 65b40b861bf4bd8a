/*
 * Maps each login state onto splash page UI and reporting. On success it builds a basic-info
 * record, initializes analytics with it, publishes it on AppManager.reportBasicFlow, and records
 * when loading ended. If the age dialog is not showing, it then goes to the next page. Failed
 * states show the view model's retry dialog, and server refusals get a separate error dialog.
 */
package com.ll.avatar.mobile.splash_new

import com.blankj.utilcode.util.AppUtils
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.utils.AdjustReport
import com.ll.avatar.mobile.utils.AppManager

internal fun SplashPageFragment.handleLoginState(loginState: LoginState) {
    LoggerUtil.info(SplashPageFragment.TAG, "startLoginAction:loginStateFlow $loginState")
    when (loginState) {
        // Hiding the retry dialog first clears any dialog left by an earlier failed attempt.
        LoginState.STATE_LOGIN -> {
            AvatarAnalytics.instance().onEvent("funnel", mapOf("action_type" to "user_login"))
            viewModel.hideRetryDialog()
            // Missing user fields become empty strings. The last argument joins version name and
            // code with a dot, so name 1.2 and code 34 give 1.2.34.
            val info = ReportBasicInfoHelper.create(
                LoginModule.get().currentUser?.userID ?: "",
                ServerUtils.getServerConfig().id,
                LoginModule.get().currentUser?.name ?: "",
                LoginModule.get().currentUser?.numberID ?: "",
                LoginModule.get().appId,
                LoginModule.get().appUid.toString(),
                "0.43.0.254482",
                "${AppUtils.getAppVersionName()}.${AppUtils.getAppVersionCode()}"
            )
            AvatarAnalytics.instance().initialize(info)
            AppManager.reportBasicFlow.tryEmit(info)
            // The SDK and server failure branches also set this timestamp, but STATE_LOGIN_FAILED
            // does not.
            loadEndTime = System.currentTimeMillis()
            AdjustReport.reportWithRoleInfo(AdjustReport.Companion.AdjustEvent.Rolelogin)
            reportRoleInfo()

            // 年龄提示弹窗正在显示时，这里先不进入首页
            if (ageDialog?.isVisible != true) {
                goToNextPage()
            }
        }
        LoginState.STATE_SDK_LOGIN_FAILED -> {
            viewModel.showRetryDialog(getString(R.string.loadpage_verification_failed))
            loadEndTime = System.currentTimeMillis()
            // The token is cleared on SDK and server failures but kept on the generic
            // STATE_LOGIN_FAILED.
            TokenManager.clearToken()
        }
        LoginState.STATE_SERVER_LOGIN_FAILED -> {
            viewModel.showRetryDialog(getString(R.string.loadpage_loading_failed))
            loadEndTime = System.currentTimeMillis()
            TokenManager.clearToken()
        }
        LoginState.STATE_LOGIN_FAILED -> {
            viewModel.showRetryDialog(getString(R.string.loadpage_loading_failed))
        }
        LoginState.STATE_LOGGING -> {
            setBottomTips(getString(R.string.loadpage_notice_signin))
        }
        LoginState.STATE_SERVER_REGISTER_FULL -> {
            severLoginErrorDialog(getString(R.string.log_in_failed_notice))
        }
        LoginState.STATE_SERVER_LOGIN_CLOSE -> {
            // The close timestamp from LoginModule fills the placeholder in the service-closed
            // message.
            severLoginErrorDialog(
                String.format(
                    getString(R.string.log_in_failed_notice_service_closed),
                    LoginModule.get().severLoginCloseTs
                )
            )
        }
        else -> {}
    }
}
