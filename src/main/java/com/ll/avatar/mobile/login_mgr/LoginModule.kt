/*
 * Runs a single app-wide login session: `loginBySdk` starts the SDK login and registers
 * `observer`. The observer's callbacks call `serverLogin`, which saves the uid and token to MMKV
 * and runs a `RealLoginChain` made of the registered interceptors followed by an
 * `OzoneLoginInterceptor`. Every state change goes through `emitLoginState`, which updates
 * `curLoginState` and publishes to `loginStateFlow`. The collector in `init` turns STATE_LOGIN,
 * STATE_LOGOUT and STATE_SWITCH_ACCOUNT into `ILoginProcessor` callbacks. `logout` and
 * `resetLoginState` clear the user, the token and, unless an account switch is under way, the SDK
 * session, then emit STATE_LOGOUT last.
 */
package com.ll.avatar.mobile.login_mgr

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Supplier
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.elvishew.xlog.XLog
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.unity.models.ServerConfigEngine
import com.galnotra.party.startup.autogen.AppStartupHelper
import com.galnotra.sdk.SDKObserver
import com.galnotra.sdk.base.model.MobileScoreInfo
import com.galnotra.sdk.common.constant.LoginType as SdkLoginType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.login_mgr.aspect.ILoginInterceptor
import com.ll.avatar.mobile.login_mgr.aspect.LoginCommonInterceptor
import com.ll.avatar.mobile.login_mgr.aspect.LoginFail
import com.ll.avatar.mobile.login_mgr.aspect.LoginSuccess
import com.ll.avatar.mobile.login_mgr.aspect.OzoneLoginInterceptor
import com.ll.avatar.mobile.login_mgr.aspect.RealLoginChain
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.models.UserPrivacy
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.FlavorUtils
import com.tencent.mmkv.MMKV
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class LoginModule : ILoginModule {

    // 服务器登录开始时间
    private var avatarLoginTime: Long = 0
    /**
     * Set when an SDK login starts; the observer callbacks subtract it from the current time to
     * log elapsed milliseconds.
     */
    private var sdkLoginTime: Long = 0


    private val TAG = "LoginModule"
    private val xLog = XLog.tag(TAG)
    private val appUidKey: String = "appUidKey"
    private val appTokenKey: String = "appTokenKey"
    /**
     * Only a prefix: the getter and setter append the version name and code, so the flag is stored
     * per app version.
     */
    private val showSystemPermissionsKey: String = "showSystemPermissionsKey"

    /**
     * Runs every coroutine this class launches, including the state collector started in `init`.
     */
    private val coroutineScope = CloseableCoroutineScope(TAG)
    private val coroutineDispatcher = Dispatchers.IO

    /**
     * Backing store for `appUid`, `appToken` and `showSystemPermissions`, so those values survive
     * process restarts.
     */
    private val mmkv = MMKV.defaultMMKV()

    val createRoleFlow = MutableStateFlow<Boolean>(false)

    /**
     * true：远程服务器返回发起退出
     * false：用户主动操作登出
     *
     */
    var isKickOut: Boolean = false

    /**
     * The getter's JVM name is changed so it does not clash with the explicit `getCurLoginType()`
     * function below; the same applies to the other renamed accessors.
     */
    @get:JvmName("curLoginTypeValue")
    var curLoginType: LoginType? = null

    /**
     * Set to true only in `resetLoginState` and never cleared in this class, so after the first
     * logout every later STATE_LOGIN counts as a re-login for `doOnReLoginSuccess`.
     */
    private var isReLogin: Boolean = false

    /**
     * Written synchronously by `emitLoginState` and again by the `init` collector; the login
     * guards read it to reject duplicate attempts.
     */
    @get:JvmName("curLoginStateValue")
    var curLoginState: LoginState = LoginState.STATE_UN_LOGIN
    /**
     * A replay of 1 gives each new collector the latest state, and DROP_OLDEST means `tryEmit`
     * never fails. A slow collector can still miss an intermediate state, for example
     * STATE_SDK_LOGIN_FAILED when STATE_LOGIN_FAILED follows right after it.
     */
    private val mLoginStateFlow = MutableSharedFlow<LoginState>(1,1, BufferOverflow.DROP_OLDEST)
    val loginStateFlow: Flow<LoginState> = mLoginStateFlow

    val severLoginCloseTs: String
        get() = commonLoginInterceptor.severLoginCloseTs

    val serverConfigFlow = MultiProcKit.obtainParcelableStateFlow("ServerConfigEngine", null, ServerConfigEngine::class.java)


    /**
     * Null means no user; both login entry points refuse to start while it holds a user. It is
     * also handed to `commonLoginInterceptor`.
     */
    private val mCurrentUserFlow = MutableStateFlow<User?>(null)
    @get:JvmName("currentUserDataValue")
    val currentUserData: Flow<User?> = mCurrentUserFlow
    @get:JvmName("currentUserValue")
    val currentUser : User? get() = mCurrentUserFlow.value

    private val mCurUserPrivacy = MutableLiveData<UserPrivacy?>(null)
    /**
     * Exposes the mutable LiveData itself, so holders of this property can post values directly.
     */
    val curUserPrivacy : MutableLiveData<UserPrivacy?> = mCurUserPrivacy

    /**
     * Only the setter is renamed, which avoids a clash with `setInviteCodeSupplier` below.
     */
    @set:JvmName("inviteCodeSupplierValue")
    var inviteCodeSupplier : Supplier<String>? = null

    /**
     * Receives the state and user flows and is the first element of `loginInterceptors`, so it
     * runs first in every login chain.
     */
    private val commonLoginInterceptor : LoginCommonInterceptor = LoginCommonInterceptor(mLoginStateFlow, mCurrentUserFlow)

    var appUid: Long
        /**
         * MMKV's `decodeLong` returns 0 when the key has never been written.
         */
        @JvmName("appUidValue") get() = mmkv.decodeLong(appUidKey)
        set(value) {
            mmkv.encode(appUidKey, value)
        }

    var appToken: String
        /**
         * An empty string stands for "no token stored".
         */
        @JvmName("appTokenValue") get() = mmkv.decodeString(appTokenKey) ?: ""
        set(value) {
            mmkv.encode(appTokenKey, value)
        }

    var showSystemPermissions: Boolean
        /**
         * Defaults to true, so the flag reads true on the first launch of each version. For
         * example, versionName 1.2.3 with versionCode 45 uses the key
         * showSystemPermissionsKey1.2.3.45.
         */
        @JvmName("showSystemPermissionsValue") get() = mmkv.decodeBool(showSystemPermissionsKey + "${AppUtils.getAppVersionName()}.${AppUtils.getAppVersionCode()}", true)
        @JvmName("showSystemPermissionsValue") set(value) {
            mmkv.encode(showSystemPermissionsKey + "${AppUtils.getAppVersionName()}.${AppUtils.getAppVersionCode()}", value)
        }

    // Callers use both the property and the accessor forms.
    fun getCurrentUser() = currentUser
    fun getCurrentUserData() = currentUserData
    fun getAppUid() = appUid
    fun getAppToken() = appToken
    fun getAppId() = appId
    fun getCurLoginType() = curLoginType
    fun getCurLoginState() = curLoginState
    fun setInviteCodeSupplier(value: Supplier<String>?) { inviteCodeSupplier = value }
    fun getShowSystemPermissions() = showSystemPermissions
    fun setShowSystemPermissions(value: Boolean) { showSystemPermissions = value }


    /**
     * Fire-and-forget wrapper that runs the suspend version on IO.
     */
    override fun updateCurrentUserInfo() {
        coroutineScope.launch(coroutineDispatcher) {
            suspendUpdateCurrentUserInfo()
        }
    }

    override suspend fun suspendUpdateCurrentUserInfo() {
        Log.d(TAG, "updateCurrentUserInfo: ")
        // A result with a null value leaves the current user flow untouched.
        val userInfo = OzoneLayer.userService.fetchMyUserInfo().value
        if (userInfo != null) {
            Log.d(TAG, "updateCurrentUserInfo: stringList=${userInfo.avatar?.depict_list}")
            // `tryEmit` on a StateFlow always succeeds and replaces the previous user.
            mCurrentUserFlow.tryEmit(
                User(userInfo)
            )
        }
    }

    /**
     * Returns true only when the local state is STATE_LOGIN and a fresh user-info request
     * succeeds; a thrown exception is logged and counts as logged out.
     */
    override suspend fun checkLoginState(): Boolean {
        LoggerUtil.info(TAG,"checkLoginState")
        if (curLoginState != LoginState.STATE_LOGIN){
            return false
        }
        try {
            val userInfoResult = OzoneLayer.userService.fetchMyUserInfo()
            if (userInfoResult.isSuccess){
                return true
            }else{
                return false
            }
        }catch (e: Exception){
            LoggerUtil.error(TAG,"checkLoginState error!",e)
            return false
        }
    }

    /**
     * When no user is loaded, `isMe(null)` returns true, because null == null.
     */
    fun isMe(numberId: String?) = currentUser?.numberID == numberId

    fun isMeByUserId(userId: String?) = currentUser?.userID == userId

    // 是否支持 SDK 的自动登录
    override fun isAutoLoginSupported(): Boolean {
        if (FlavorUtils.isOversea()) {
            return false
        }
        return FlavorUtils.lilithSDK.isAutoLoginSupported
    }

    // 通过SDK登录
    override fun loginBySdk(activity: AppCompatActivity) {
        // Rejects the call while a login is in progress or a user is already loaded.
        if (curLoginState == LoginState.STATE_LOGGING || currentUser != null){
            return
        }
        coroutineScope.launch(Dispatchers.IO) {
            try {
                curLoginType = LoginType.LOGIN_SDK
                sdkLoginTime = System.currentTimeMillis()
                // STATE_LOGGING is emitted before any interceptor or SDK call, so a second call
                // arriving meanwhile hits the guard.
                emitLoginState(LoginState.STATE_LOGGING)
                loginInterceptors.forEach {
                    it.beforeSDKLogin()
                }
                // The observer is registered before `startLogin`, so callbacks from this attempt
                // are not missed; the same instance is passed on every attempt.
                FlavorUtils.lilithSDK.addSDKObserver(observer)
                FlavorUtils.lilithSDK.startLogin(activity)
                FlavorUtils.lilithSDK.getMobileScore()
                LoggerUtil.info(TAG, "start sdk login")
            }catch (e: Exception){
                // Cancellation rolls the state back to STATE_UN_LOGIN and any other failure ends in
                // STATE_LOGIN_FAILED, so the guard above does not block a later attempt. Rethrowing
                // keeps the coroutine finishing as cancelled; any other failure reaches the scope's
                // exception handler, which logs it.
                if (e is CancellationException) {
                    emitLoginState(LoginState.STATE_UN_LOGIN)
                } else {
                    emitLoginState(LoginState.STATE_LOGIN_FAILED)
                }
                throw e
            }
        }
    }

    /**
     * `lazyOf` wraps an already built value, so this object is created when the class is
     * constructed, not on first use.
     */
    private val observer: SDKObserver by lazyOf(
        object : SDKObserver() {
            override fun onLoginFinish(appUid: Long, appToken: String?, loginType: SdkLoginType?) {
                super.onLoginFinish(appUid, appToken, loginType)
                LoggerUtil.info(TAG, "sdk login finish: ${System.currentTimeMillis() - sdkLoginTime} ms")
                // A null token starts no server login.
                if (appToken != null) {
                    serverLogin(appId, appUid, appToken)
                }
            }

            override fun onLoginFailed(loginType: SdkLoginType?, errCode: Int) {
                LoggerUtil.info(TAG, "sdk login failed: errCode=$errCode, ${System.currentTimeMillis() - sdkLoginTime} ms")
                coroutineScope.launch(Dispatchers.Main) {
                    // errCode 113 emits nothing and leaves the current state as it is. Any other
                    // code emits STATE_SDK_LOGIN_FAILED and then STATE_LOGIN_FAILED, so
                    // `curLoginState` ends at STATE_LOGIN_FAILED.
                    if (errCode != 113) {
                        emitLoginState(LoginState.STATE_SDK_LOGIN_FAILED)
                        emitLoginState(LoginState.STATE_LOGIN_FAILED)
                    }
                }
            }

            override fun onBindFinish(
                success: Boolean,
                appUid: Long,
                appToken: String?,
                loginType: SdkLoginType?
            ) {
                super.onBindFinish(success, appUid, appToken, loginType)
            }

            override fun onLoginFinish(appUid: Long, appToken: String?, loginType: SdkLoginType?, extra: String?) {
                super.onLoginFinish(appUid, appToken, loginType, extra)
            }

            override fun onSwitchAccountFailed(loginType: SdkLoginType?, errCode: Int) {
                super.onSwitchAccountFailed(loginType, errCode)
                // 切换账号失败
                coroutineScope.launch(Dispatchers.Main) {
                    emitLoginState(LoginState.STATE_SWITCH_ACCOUNT_FAILED)
                }
                LoggerUtil.debug(TAG, "sdk switch count failed p0:$loginType, p1:$errCode time:${System.currentTimeMillis()}")
            }

            override fun onSwitchAccountFinish(
                appUid: Long,
                appToken: String?,
                loginType: SdkLoginType?
            ) {
                LoggerUtil.debug(TAG, "sdk switch count finish appUid:$appUid, ts:${System.currentTimeMillis()}")
                super.onSwitchAccountFinish(appUid, appToken, loginType)
                // Processors receive `switchAccount()` through the `init` collector before the
                // logout below emits STATE_LOGOUT.
                emitLoginState(LoginState.STATE_SWITCH_ACCOUNT)
                // Compares the stored uid with the new one before anything overwrites it; a
                // different account turns the permission prompt back on for this version.
                if (this@LoginModule.appUid != appUid) {
                    showSystemPermissions = true
                }
                // With `switchAccount = true`, `resetLoginState` skips the SDK logout and keeps
                // the new account's SDK session.
                logout(kickOut = false, switchAccount = true)
            }

            override fun mobileScoreCall(scoreInfo: MobileScoreInfo?) {
                // 发送评分信息给unity
                scoreInfo
                    ?.mobileScoreList?.getOrNull(0)
                    ?.let {
                        coroutineScope.launch {
                            UnityModule.get().gameService.sendDeviceCaps(it)
                        }
                    }
            }
        }
    )

    @get:JvmName("appIdValue")
    var appId: String = MainApplication.app.resources.getString(R.string.lilith_sdk_app_id)
    /**
     * Returns the launched Job, although the observer ignores it.
     */
    private fun serverLogin(appId: String, appUid: Long, appToken: String): Job {
        return coroutineScope.launch (coroutineDispatcher){
            avatarLoginTime = System.currentTimeMillis()
            // The uid and token are persisted before the chain runs, so they stay stored even if
            // the server login fails.
            this@LoginModule.appUid = appUid
            this@LoginModule.appToken = appToken
            LoggerUtil.info(TAG, "serverLogin appId:$appId, appUid:$appUid")
            emitLoginState(LoginState.STATE_SDK_LOGIN)

            // Copying into a new list fixes the chain at this moment: interceptors added or
            // removed later affect only the next login. `OzoneLoginInterceptor` always goes last,
            // after `commonLoginInterceptor` and the registered ones.
            val serverLoginInterceptors = LinkedList<ILoginInterceptor>()
            serverLoginInterceptors.addAll(loginInterceptors)
            serverLoginInterceptors.add(OzoneLoginInterceptor(appId,appUid.toString(),appToken))

            val realLoginChain = RealLoginChain(serverLoginInterceptors)
            // No STATE_LOGIN or failure state is emitted here; `commonLoginInterceptor`, which
            // holds both flows, is part of this chain.
            val loginResult = realLoginChain.serverLogin()

            LoggerUtil.info(TAG, "server login finish: ${System.currentTimeMillis() - avatarLoginTime} ms")
            if (loginResult is LoginSuccess) {

            } else if (loginResult is LoginFail) {

            }
        }
    }


    // email登陆
    override fun loginByEmail(account: String, password: String) {
        // Same duplicate-login guard as `loginBySdk`.
        if (curLoginState == LoginState.STATE_LOGGING || currentUser != null){
            return
        }
        coroutineScope.launch(Dispatchers.IO) {
            curLoginType = LoginType.LOGIN_EMAIL
            emitLoginState(LoginState.STATE_LOGGING)

            // Built the same way as in `serverLogin`, but with no SDK step and no uid or token
            // written to MMKV.
            val serverLoginInterceptors = LinkedList<ILoginInterceptor>()
            serverLoginInterceptors.addAll(loginInterceptors)
            // The server login takes the email account as its uid and the password as its token.
            serverLoginInterceptors.add(OzoneLoginInterceptor(appId, account, password))

            val realLoginChain = RealLoginChain(serverLoginInterceptors)
            realLoginChain.serverLogin()
        }
    }

    /**
     * 登出
     * @param kickOut 顶号标记
     * @param switchAccount 为true时,不调用SDK登出
     */
    override fun logout(kickOut: Boolean, switchAccount: Boolean) {
        // Set synchronously before the coroutine starts, so observers reacting to STATE_LOGOUT can
        // already read the flag.
        this.isKickOut = kickOut
        coroutineScope.launch {
            xLog.i("logout: start")
            try {
                // 先同步销毁一些模块，注意：是同步的
                AppStartupHelper.destroyForLogin()
                xLog.d("logout: AppStartupHelper destroyForLogin")

                // STATE_LOGOUT is emitted inside this call, before `OzoneLayer.logout()` runs.
                resetLoginState(switchAccount)

                OzoneLayer.logout()
                xLog.d("logout: resetLogin success")
            } catch (e: Exception) {
                // Any exception thrown while tearing down restarts the whole app.
                xLog.e("logout error!", e)
                // 报错的情况
                AppManager.restartApp()
            }
        }
    }

    private fun resetLoginState(isSwitchAccount: Boolean) {
        // Marks later logins as re-logins for `doOnReLoginSuccess`.
        isReLogin = true

        // 重置用户信息
        mCurrentUserFlow.tryEmit(null)

        // 重置云游戏初始化状态
        parkwayInitState.tryEmit(ParkwayState.INIT_NONE)

        TokenManager.clearToken()

        if (!isSwitchAccount) {
            // 切换账号后，不清除SDK登录信息
            FlavorUtils.lilithSDK.logout()
            // Empties the `auto_login_users` entry in the `lilith_data` preferences when the SDK
            // session is also ended.
            MainApplication.app.getSharedPreferences("lilith_data", Context.MODE_PRIVATE).edit().putString("auto_login_users", "").apply()
        }

        // 在最后发送登出状态出来
        emitLoginState(LoginState.STATE_LOGOUT)
    }


    // 切换账号
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun switchAccount(activity: Activity) {
        if (FlavorUtils.isOversea()) {
            FlavorUtils.switchOrLinkAccount(activity)
        } else {
            FlavorUtils.startSwitchAccount(activity)
        }
    }

    /**
     * Replays the current state to a late processor: STATE_LOGIN calls `didLogin`, STATE_LOGOUT
     * calls `didLogout`, and any other state calls nothing until the next change.
     */
    override fun addProcessor(processor: ILoginProcessor) {
        loginProcessors.add(processor)
        if (curLoginState == LoginState.STATE_LOGIN) {
            processor.didLogin()
        }

        if (curLoginState == LoginState.STATE_LOGOUT) {
            processor.didLogout()
        }
    }

    override fun removeProcessor(processor: ILoginProcessor) {
        loginProcessors.remove(processor)
    }

    /**
     * Takes effect from the next login, because each chain copies the list when it is built.
     */
    override fun addInterceptor(interceptor: ILoginInterceptor) {
        loginInterceptors.add(interceptor)
    }

    override fun removeInterceptor(interceptor: ILoginInterceptor) {
        loginInterceptors.remove(interceptor)
    }

    /**
     * Updating `curLoginState` before emitting lets the guards see the new state right away,
     * without waiting for the collector.
     */
    private fun emitLoginState(loginState: LoginState){
        curLoginState = loginState
        mLoginStateFlow.tryEmit(loginState)

    }

    /**
     * 外面有需要处理登出之后的逻辑处理
     */
    override suspend fun doOnLogout(action: () -> Unit) {
        if (curLoginState == LoginState.STATE_LOGOUT){
            action()
            return
        }
        loginStateFlow.collect { loginState ->
            if (loginState == LoginState.STATE_LOGOUT){
                action()
            }
        }
    }

    /**
     * Same pattern as `doOnLogout`, but it also requires `isReLogin`, so logins before the first
     * logout are ignored.
     */
    override suspend fun doOnReLoginSuccess(action: () -> Unit) {
        if (curLoginState == LoginState.STATE_LOGIN && isReLogin){
            action()
            return
        }
        loginStateFlow.collect { loginState ->
            if (loginState == LoginState.STATE_LOGIN && isReLogin){
                action()
            }
        }
    }


    /**
     * Copy-on-write lists let `forEach` run over a snapshot while other threads add or remove
     * entries. `commonLoginInterceptor` is initialized earlier in declaration order, so it is
     * ready when this list is built.
     */
    private val loginInterceptors: MutableCollection<ILoginInterceptor> =
        CopyOnWriteArrayList<ILoginInterceptor>().apply {
            add(commonLoginInterceptor)
        }
    private val loginProcessors: MutableCollection<ILoginProcessor> =
        CopyOnWriteArrayList()


    companion object {
        val SEVER_REGISTER_FULL = 1708    // 注册人数已满

        val SEVER_LOGIN_CLOSE = 10202      // 登录关闭
        val SEVER_INVITE_CODE_ERROR = 10203   // 邀请码无效
        val SEVER_ACCOUNT_RECALL = 10204
        val SEVER_INVITE_CHECK_BAN = 10205    // 邀请码信息禁用

        private var instance : LoginModule? = null
        // `@Synchronized` ensures that concurrent first calls create only one instance.
        @Synchronized
        fun get() : LoginModule{
            if (instance == null){
                instance = LoginModule()
            }
            return instance!!
        }
    }

    /**
     * Reset to INIT_NONE by `resetLoginState` on every logout.
     */
    var parkwayInitState = MutableStateFlow(ParkwayState.INIT_NONE)

    init {

        // Runs after every property initializer above, so the processor and interceptor lists
        // already exist when the collector starts.
        coroutineScope.launch(coroutineDispatcher) {
            // The processor callbacks do not suspend, so `collectLatest` cannot cut short a
            // dispatch already under way when a newer state arrives.
            loginStateFlow.collectLatest() {
                curLoginState = it
                if (it == LoginState.STATE_LOGIN) {
                    loginProcessors.forEach { processor ->
                        processor.didLogin()
                    }
                }

                if (it == LoginState.STATE_LOGOUT) {
                    loginProcessors.forEach { processor ->
                        processor.didLogout()
                    }
                }

                if (it == LoginState.STATE_SWITCH_ACCOUNT) {
                    loginProcessors.forEach { processor ->
                        processor.switchAccount()
                    }
                }
            }
        }
    }
}
