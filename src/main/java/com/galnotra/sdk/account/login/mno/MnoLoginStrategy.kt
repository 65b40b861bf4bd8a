/*
 * Runs a login strategy that has no button view and hands the work to the AuthChecker held in
 * authManager. performLogin sets a listener on that checker, and each callback reports through
 * onLoginResult using the same loginInfo map. Failures and cancellation also show a toast, but
 * only while an activity is present. Only onError reports success, and it first fills the map with
 * the token and auth fields.
 */
package com.galnotra.sdk.account.login.mno

import android.app.Activity
import android.view.View
import android.widget.Toast

import com.galnotra.sdk.AuthChecker
import com.galnotra.sdk.AuthListener
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.widget.CommonToast

class MnoLoginStrategy(
    activity: Activity?, type: LoginType, loginListener: BaseLoginStrategy.LoginListener?
) : BaseLoginStrategy(activity, type, loginListener) {
    var authManager: AuthChecker? = null
    override fun createButtonView(buttonType: Int): View? = null

    override fun performLogin(loginInfo: MutableMap<String, String>) {
        val manager = authManager
        // If no checker has been assigned, the login fails at once with code -22 and no listener
        // is set, so authManager must be set before this call.
        if (manager == null) {
            onLoginResult(false, -22, loginInfo)
            showAuthFailToast()
            return
        }
        manager.setListener(object : AuthListener {
            override fun onStart() {
                onLoginResult(false, -20, loginInfo)
                showCancelAuthToast()
            }

            // The token goes into "pass", with an empty player_id and login_mode "2". These
            // entries are written before onLoginResult, so the receiver sees them in the map.
            override fun onError(token: String) {
                loginInfo["player_id"] = ""
                loginInfo["pass"] = token
                loginInfo["auth_type"] = "${type.authType}"
                loginInfo["login_mode"] = "2"
                onLoginResult(true, 0, loginInfo)
            }

            override fun onResult(success: Boolean) {
                if (success) return
                onLoginResult(false, 10027002, loginInfo)
                showAuthFailToast()
            }

            override fun onComplete() {
                onLoginResult(false, 10027003, loginInfo)
                showAuthFailToast()
            }
        })
    }

    private fun showCancelAuthToast() {
        val act = activity ?: return
        CommonToast.makeCommonText(act, "用户取消获取本机号码的授权", Toast.LENGTH_SHORT).show()
    }

    private fun showAuthFailToast() {
        val act = activity ?: return
        CommonToast.makeCommonText(act, "免验证码授权失败", Toast.LENGTH_SHORT).show()
    }
}
