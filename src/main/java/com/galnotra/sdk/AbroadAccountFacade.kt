/*
 * Forwards each overseas account operation (email or third-party login and registration,
 * third-party and email binding, auto-login, account checks, verification codes, and password
 * reset, change, recovery and setup) to a newly built handler or task, and returns that object's
 * Task. Each method first writes a trace log under TAG, with passwords shown as ***. The handler
 * then runs the request, and results reach the caller only through the given ResultCallback. The
 * object holds no state, so calls may come in any order.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.account.abroad.bean.AbroadResetAccountParams
import com.galnotra.sdk.account.abroad.bean.CheckAccountResult
import com.galnotra.sdk.account.abroad.bean.EmailLoginParams
import com.galnotra.sdk.account.abroad.bean.ForgetPwdResult
import com.galnotra.sdk.account.abroad.bean.ThirdAbroadParams
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task

/**
 * Facade with no fields. Its only constant is the log tag, which every trace call below shares.
 */
object AbroadAccountFacade {
    const val TAG = "LilithWithoutUIAbroad"

    /**
     * 邮箱登录
     *
     * @param activity
     * @param layoutParams
     * @param listener
     * @return
     */
    fun loginOrRegisterEmail(
        activity: Activity?,
        layoutParams: EmailLoginParams?,
        listener: ResultCallback<User, ExtraInfo>?
    ): Task {
        LLog.reportTraceLog(
            TAG,
            "loginOrRegister, account = ${layoutParams?.account}, code = ${layoutParams?.code}, pwd = ***"
        )
        // A new controller is built per call, so two concurrent email logins share no controller
        // state. The Task it returns is passed straight back to the caller.
        return AbroadLoginController().loginWithEmail(activity, layoutParams, listener)
    }
        /**
         * 绑定第三方账号
         * @param activity
         * @param params
         * @param listener
         * @return
         */
        fun bindThirdPart(
            activity: Activity?,
            params: ThirdAbroadParams?,
            listener: ResultCallback<Unit, Unit>?
        ): Task {
            // Only the login type is logged; the rest of the third-party params stays out of the
            // trace.
            LLog.reportTraceLog(TAG, "bindThirdPart, loginType = ${params?.type}")
            // Binding reuses the service's third-party login path, but with a Unit/Unit callback,
            // so the caller gets no User on success.
            return AbroadLoginService().loginWithThirdParty(activity, params, listener)
        }

        /**
         * 启动自动登录
         * @param activity
         * @param layoutParams
         * @param listener
         * @return
         */
        fun startAutoLogin(
            activity: Activity?,
            layoutParams: AutoLoginParams?,
            listener: ResultCallback<User, ExtraInfo>?
        ): Task {
            LLog.reportTraceLog(TAG, "startAutoLogin, activity = $activity")
            // The activity is logged by its toString, and a fresh handler runs the auto-login.
            return AutoLoginHandler().startAutoLogin(activity, layoutParams, listener)
        }


    /**
     * 绑定邮箱
     *
     * @param activity
     * @param params
     * @param listener
     * @return
     */
    fun bindEmail(activity: Activity?, params: IAccountParams?, listener: ResultCallback<Unit, Unit>?): Task {
        var emailLoginParams: EmailLoginParams? = null
            // The safe cast yields null when params is not an EmailLoginParams (for example, a
            // reset params object). That null is still logged and forwarded, so the service
            // receives null params.
            emailLoginParams = params as? EmailLoginParams
        LLog.reportTraceLog(
            TAG, "bindEmail, account = ${emailLoginParams?.account}, code = ***"
        )
        // Binding goes through the service's email login entry point with the narrowed params.
        return AbroadLoginService().loginWithEmail(activity, emailLoginParams, listener)
    }


    /**
     * 接受一个实现IAccountParams接口的AbroadResetAccountParams对象
     * @param args
     * @param listener
     */
    fun resetPassword(args: IAccountParams?, listener: ResultCallback<User, ExtraInfo>?): Task {
        var emailLoginParams: AbroadResetAccountParams? = null
            // As with bindEmail, any IAccountParams that is not an AbroadResetAccountParams
            // becomes null here. Account and code are then forwarded as null.
            emailLoginParams = args as? AbroadResetAccountParams
        LLog.reportTraceLog(
            TAG, "account = "
                    + emailLoginParams?.account + ", code = " + emailLoginParams?.code
        )
        // Only account and code are passed on; the reset handler receives nothing else from the
        // params object.
        return ResetLoginHandler().resetAccount(emailLoginParams?.account, emailLoginParams?.code,  listener)
    }
    fun checkAccount(account: String?, listener: ResultCallback<CheckAccountResult, Unit>?): Task {
        LLog.reportTraceLog(
            TAG, "checkAccount, account = $account"
        )
        // The result type CheckAccountResult is produced by the task. The facade only logs the
        // account and forwards it.
        return CheckAccountTask().checkAccount(account, listener)
    }

    fun changePassword(
        account: String?,
        oldPwd: String?,
        newPwd: String?,
        listener: ResultCallback<Unit, Unit>?
    ): Task {
        LLog.reportTraceLog(
            TAG,
            "changePwd, account = $account, oldPwd = ***, newPwd = ***"
        )
        // Old and new passwords go to the handler unchanged; only the log masks them.
        return ChangePasswordHandler().changePassword(account, oldPwd, newPwd, listener)
    }

        /**
         * 国际版三方登录
         *
         * @param activity
         * @param layoutParams
         * @param listener
         * @return
         */
        fun loginOrRegisterThirdPart(
            activity: Activity?, layoutParams: ThirdAbroadParams?,
            listener: ResultCallback<User, ExtraInfo>?
        ): Task {
            LLog.reportTraceLog(TAG, "loginOrRegisterThirdPart, loginType = ${layoutParams?.type}")
            // Same type-only logging as bindThirdPart, but the controller path yields a User and
            // ExtraInfo on success.
            return AbroadLoginController().loginWithThirdAbroad(activity, layoutParams, listener)
        }
        /**
         * 发送验证码
         * @param username
         * @param listener
         */
        fun sendCode(username: String?, listener: ResultCallback<Unit, Unit>?): Task {
            LLog.reportTraceLog(TAG, "sendCode, account = $username")
            // The username is logged in full before the code request is sent.
            return SendCodeTask().sendCode(username, listener)
        }

        /**
         * 忘记密码
         * @param username
         * @param verifyCode
         * @param password
         * @param listener
         */
        fun forgetPassword(
            username: String?,
            verifyCode: String?,
            password: String?,
            listener: ResultCallback<ForgetPwdResult, Unit>?
        ): Task {
            LLog.reportTraceLog(
                TAG, "forgetPwd, account = $username, code = ***, pwd = ***"
            )
            // The verification code and the new password are both masked.
            return ForgetPasswordTask().forgetPassword(username, verifyCode, password, listener)
        }

        /**
         * 设置密码
         * @param username
         * @param verifyCode
         * @param password
         * @param listener
         */
        fun setPassword(
            username: String?,
            verifyCode: String?,
            password: String?,
            listener: ResultCallback<Unit, Unit>?
        ): Task {
            LLog.reportTraceLog(
                TAG, "setPwd, account = $username, code = ***, pwd = ***"
            )
            // The verification code and password are forwarded unchanged; only the log masks them.
            return SetPassHandler().setPassword(username, verifyCode, password, listener)
        }


}
