/*
 * Holds back login until an invite code is checked, taking that code from a deep link. When its
 * activity is created, the class registers itself with the deep-link handler and with the login
 * module, as both an interceptor and the invite code supplier. It removes all three registrations
 * on destroy. A matching deep link stores the code in mInviteCode, and get() hands it to the login
 * module. Before SDK login, the stored code is verified through the view model. If the code is
 * missing or rejected, dialogs suspend the login coroutine until the user enters a valid code or
 * quits.
 */
package com.ll.avatar.mobile.ui.invite

import android.net.Uri
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Supplier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.aspect.ILoginChain
import com.ll.avatar.mobile.login_mgr.aspect.ILoginInterceptor
import com.ll.avatar.mobile.login_mgr.aspect.LoginFail
import com.ll.avatar.mobile.login_mgr.aspect.LoginResult
import com.ll.avatar.mobile.login_mgr.aspect.LoginSuccess
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.deeplink.DeepLinkHandler
import com.ll.avatar.ui.demo.AlertDialogFragment
import com.ll.avatar.ui.demo.AlertDialogStyle
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class InviteCheckInterceptor(private val mActivity: AppCompatActivity) : ILoginInterceptor,
    LifecycleObserver, DeepLinkHandler.DeepLinkProcessor, Supplier<String> {


    /**
     * Set by process from the deep link and by a successful submit in the input dialog. It is
     * cleared again after a successful server login in the dialog's non-verify mode.
     */
    private var mInviteCode: String? = null

    /**
     * Supplier for the login module: returns an empty string while no code is held.
     */
    override fun get(): String {
        return mInviteCode.orEmpty()
    }

    private val TAG = "InviteCheckInterceptor"

    private val inviteViewModel by mActivity.viewModels<InviteViewModel>()

    private var inviteOpen = true

    /**
     * Becomes true once a verification ends in InviteLogin, so later beforeSDKLogin calls on this
     * instance skip the check.
     */
    private var ignoreVerify = false

    /**
     * Links that lack this prefix get it prepended, so a relative link such as
     * "/invite?code_type=1&code=AB" parses as a hierarchical URI with path "/invite".
     */
    private val PREFIX = "lanrinia://playerhub"

    init {
        mActivity.lifecycle.addObserver(this)
        if (mActivity.lifecycle.currentState >= Lifecycle.State.CREATED) {
            // 手动
            onOwnerCreate()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onOwnerCreate() {
        LoggerUtil.info("$TAG >>> onOwnerCreate. register deeplink processor")
        DeepLinkHandler.get().addProcessor(this)
        LoggerUtil.info("$TAG >>> onOwnerCreate. add login invite interceptor")
        LoginModule.get().addInterceptor(this)
        LoginModule.get().setInviteCodeSupplier(this)
    }

    /**
     * Undoes each registration made in onOwnerCreate. Clearing the supplier to null stops the
     * login module from reading the code through this instance.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onOwnerDestroy() {
        DeepLinkHandler.get().removeProcessor(this)
        LoginModule.get().removeInterceptor(this)
        LoginModule.get().setInviteCodeSupplier(null)
    }

    override fun match(uri: Uri): Boolean {
        val fullUri = if (uri.toString().startsWith(PREFIX)) uri else Uri.parse("$PREFIX$uri")
        // Android's getQueryParameter cannot be used on opaque URIs, so these are logged and
        // rejected before any parameter is read.
        if (fullUri.isOpaque) {
            LoggerUtil.error("$TAG >>> deepLink is error:【$fullUri】")
        } else {
            val codeType = fullUri.getQueryParameter("code_type")?.trim()
            val code = fullUri.getQueryParameter("code")?.trim()
            LoggerUtil.debug("$TAG >>> deeplink match $fullUri, type=$codeType, code=$code")
            // All three conditions must hold. For example, path "/invite" with code_type "1" and
            // code "AB" matches, while a code that is empty or only whitespace does not.
            return fullUri.path == "/invite" && codeType == "1" && !code.isNullOrBlank()
        }
        return false
    }

    override fun process(uri: Uri, navController: NavController, activity: MainActivity) {
        val fullUri = if (uri.toString().startsWith(PREFIX)) uri else Uri.parse("$PREFIX$uri")

        LoggerUtil.debug("$TAG >>> deeplink process $fullUri")
        // Normalises the URI the same way as match, then overwrites any earlier code with the
        // trimmed parameter. The result may be null if the parameter is absent.
        mInviteCode = fullUri.getQueryParameter("code")?.trim()
        LoggerUtil.info("$TAG >>> deeplink process mInviteCode=$mInviteCode")
    }

    override suspend fun beforeSDKLogin() {
        LoggerUtil.info("$TAG >>> checkBeforeLogin start. ignoreVerify=$ignoreVerify, inviteOpen=$inviteOpen")
        if (ignoreVerify) return
        if (!inviteOpen) return
        LoggerUtil.info("$TAG >>> checkBeforeLogin. inviteOpen=$inviteOpen")

        if (!inviteOpen) {
            return
        }

        // auto login, ignore invite check
        if (FlavorUtils.lilithSDK.isAutoLoginSupported()) {
            LoggerUtil.info("$TAG >>> checkBeforeLogin. SDK Auto login supported. Ignore invite verify.")
        } else {
            // A non-blank stored code is sent to verifyInviteCode, where null means valid and
            // InviteLogin follows. An error, or a missing code, shows the error dialog, which
            // suspends until the user acts.
            val inviteState = mInviteCode?.takeIf { it.isNotBlank() }?.let { inviteCode ->
                val err = inviteViewModel.verifyInviteCode(inviteCode)
                LoggerUtil.info("$TAG >>> verifyInviteCode. result = $err ")
                if (err == null) InviteLogin else showInviteErrDialog(err)
            } ?: showInviteErrDialog(InviteErr.CodeEmpty)
            LoggerUtil.info("$TAG >>> checkBeforeLogin end. inviteState=$inviteState")
            // InviteCancel finishes the activity and throws CancellationException so the login
            // coroutine stops. InviteLogin sets ignoreVerify. Any other state, such as
            // InviteLoginSuccess, falls through without change.
            when (inviteState) {
                InviteCancel -> {
                    mActivity.finish()
                    throw CancellationException("Invite input canceled")
                }

                InviteLogin -> {
                    ignoreVerify = true
                }

                else -> {}
            }
        }

    }

    /**
     * Passes straight through to chain.serverLogin and returns its result unchanged; the LoginFail
     * branch takes no action.
     */
    override suspend fun doServerLogin(chain: ILoginChain): LoginResult {
        LoggerUtil.info("$TAG >>> first doServerLogin. inviteCode=$mInviteCode, inviteOpen=$inviteOpen")

        val result = chain.serverLogin()
        LoggerUtil.info("$TAG >>> first doServerLogin done")

        if (result is LoginFail) {
            val error = result.error
            when (error) {
                else -> {}
            }
        }
        return result
    }

    /**
     * Suspends until a button resumes the continuation. "Quit" resumes InviteCancel. "Enter code"
     * opens the input dialog in verify mode and passes it this same continuation, so the input
     * dialog's outcome becomes this call's result.
     */
    private suspend fun showInviteErrDialog(err: InviteErr): InviteState {
        return suspendCancellableCoroutine { cont ->
            val text = when (err) {
                InviteErr.CodeEmpty -> mActivity.getString(R.string.popups_enter_invitation_code_notice)
                else -> mActivity.getString(R.string.popups_invitation_code_used)
            }
            val fragment = AlertDialogFragment(
                mActivity.getString(R.string.popups_enter_invitation_code),
                text,
                cancelAction = {
                    realShowInviteInputDialog(true, null, cont)
                },
                confirmAction = {
                    cont.resume(InviteCancel)
                },
                confirmText = mActivity.getString(R.string.common_quit),
                cancelText = mActivity.getString(R.string.popups_enter_code),
                alertDialogStyle = AlertDialogStyle.P2_1,
                canceledOnTouchOutside = false
            )
            // With this set and outside touches disabled, the dialog can only close through one of
            // its two buttons, and both of them lead to the continuation being resumed.
            fragment.isCancelable = false
            fragment.show(mActivity.supportFragmentManager, "inviteError")
        }
    }

    private suspend fun showCodeInputDialog(
        isVerify: Boolean,
        chain: ILoginChain? = null
    ): InviteState {
        return suspendCancellableCoroutine { cont ->
            realShowInviteInputDialog(isVerify, chain, cont)
        }
    }

    /**
     * Both suspending dialogs share this helper. If showing the fragment throws, the continuation
     * is resumed with InviteCancel so the suspended caller is not left waiting.
     */
    private fun realShowInviteInputDialog(
        isVerify: Boolean,
        chain: ILoginChain? = null,
        cont: Continuation<InviteState>
    ) {
        try {
            val dialog = InviteCodeInputFragment(isVerify)
            dialog.callback = InviteInputCallback(this, dialog, cont, isVerify, chain)
            dialog.show(mActivity.supportFragmentManager, "inviteCodeInput")
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> showInviteInputDialog error!", e)
            cont.resume(InviteCancel)
        }
    }

    /**
     * Connects the input fragment's events to the suspended continuation. With isVerify set, a
     * submitted code is only verified. Otherwise the code is used directly for chain.serverLogin.
     */
    private class InviteInputCallback(
        private val checkAspect: InviteCheckInterceptor,
        private val inputFragment: InviteCodeInputFragment,
        private val continuation: Continuation<InviteState>,
        private val isVerify: Boolean,
        private val chain: ILoginChain? = null
    ) : InviteCodeInputFragment.Callback {


        private val TAG = checkAspect.TAG


        /**
         * Dismisses the fragment itself before resuming with InviteLogin.
         */
        override fun onLogin() {
            LoggerUtil.info("$TAG >>> InviteCodeInput go login. ")
            inputFragment.dismiss()
            continuation.resume(InviteLogin)
        }

        /**
         * Resumes with InviteCancel without dismissing inputFragment here.
         */
        override fun onCancel() {
            LoggerUtil.error("$TAG >>> InviteCodeInput canceled. ")
            continuation.resume(InviteCancel)
        }


        /**
         * The returned InviteErr lets the fragment report a rejected code while staying open. A
         * null result means the dialog was dismissed and the continuation resumed.
         */
        override suspend fun onCodeSubmit(inviteCode: String): InviteErr? {
            if (isVerify) {
                LoggerUtil.info("$TAG onCodeSubmit >>> verifyInviteCode. inviteCode=$inviteCode")
                val verifyResult = checkAspect.inviteViewModel.verifyInviteCode(inviteCode)
                if (verifyResult == null) {
                    LoggerUtil.info("$TAG onCodeSubmit >>> verifyInviteCode success. inviteCode=$inviteCode")

                    // Stored before resuming, so get() supplies the verified code to the login
                    // that follows.
                    checkAspect.mInviteCode = inviteCode
                    inputFragment.dismiss()
                    continuation.resume(InviteLogin)
                } else {
                    LoggerUtil.error("$TAG onCodeSubmit >>> verifyInviteCode fail. inviteCode=$inviteCode, err=$verifyResult")
                }

                return verifyResult
            } else {
                // The code is stored before serverLogin so the supplier can provide it during that
                // login, and it is cleared after success. Any result other than LoginSuccess
                // resumes InviteCancel.
                chain?.let { chainLogin ->
                    checkAspect.mInviteCode = inviteCode
                    LoggerUtil.info("$TAG onCodeSubmit >>> serverLogin. inviteCode=$inviteCode")
                    when (val loginResult = chainLogin.serverLogin()) {
                        is LoginSuccess -> {
                            LoggerUtil.info("$TAG onCodeSubmit >>> serverLogin success. userID=${loginResult.user.userID}")
                            checkAspect.mInviteCode = null
                            inputFragment.dismiss()
                            continuation.resume(InviteLoginSuccess(loginResult))
                        }

                        else -> {
                            continuation.resume(InviteCancel)
                        }
                    }


                }
                // In this mode the method always returns null, whatever the login outcome.
                return null
            }
        }

    }

}
