/*
 * Profile module for the logged-in user. On load it starts four badge sources, which a lazily
 * built RedBadgeManager registers. It also watches the current login user, publishing a
 * ProfileInfo, refreshing squad info and tagging Sentry for each non-null user. All background
 * work runs in one shared coroutine scope: unload cancels that scope's children and destroys the
 * sources, so load and unload are meant to alternate. The context is stored in load and read later
 * by the user watcher and the Sentry helpers, so none of them may run before load.
 */
package com.ll.avatar.mobile.profile

import android.app.ActivityManager
import android.content.Context
import com.elvishew.xlog.XLog
import com.ll.avatar.imui.chatlist.ConvNotificationGuideHelper
import com.ll.avatar.imui.utils.RequestUtil
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.ProfileInfo
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.profile.source.ConvNotifySource
import com.ll.avatar.mobile.profile.source.ConvUnreadSource
import com.ll.avatar.mobile.profile.source.InviteCodeNewSource
import com.ll.avatar.mobile.profile.source.NewFriendsUnreadSource
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.utils.ProcessUtils
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.sdk.common.util.DeviceUtils
import com.tencent.mmkv.MMKV
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.protocol.User as SentryUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class ProfileContainer : ProfileModule {
    private val TAG = "ProfileModule"
    private val profileLogger = XLog.tag(TAG)
    private lateinit var context: Context
    /**
     * Starts false, becomes true only at the end of a successful load and goes back to false in
     * unload.
     */
    private val initState = MutableStateFlow(false)
    /**
     * Declared before the badge sources so each receives an initialized scope when constructed;
     * unload cancels only its children, so the same scope serves every later load.
     */
    override var coroutineScope: CoroutineScope = CloseableCoroutineScope(TAG)

    /**
     * Uses a store keyed by the login user's ID and falls back to the default store when there is
     * no user, no ID, or the keyed lookup yields null.
     */
    override fun mmkvWithLoginUser(): MMKV {
        val loginUser = LoginModule.get().currentUser
        val userID = loginUser?.userID
        var mmkv: MMKV? =
            if (loginUser != null && userID != null) {
                MMKV.mmkvWithID(userID)
            } else {
                null
            }
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV()
        }
        return mmkv!!
    }

    /**
     * Evaluated on first access, by which point the four sources below already exist; they are
     * registered in this fixed order.
     */
    override val redBadgeManager: RedBadgeManager by lazy {
        val redBadgeManager = RedBadgeManager()
        redBadgeManager.registerSource(convUnreadSource)
        redBadgeManager.registerSource(convNotifySource)
        redBadgeManager.registerSource(newFriendsSource)
        redBadgeManager.registerSource(inviteCodeNewSource)
        redBadgeManager
    }

    private val newFriendsSource = NewFriendsUnreadSource(coroutineScope)
    private val inviteCodeNewSource = InviteCodeNewSource(coroutineScope)
    private val convUnreadSource = ConvUnreadSource(coroutineScope)
    private val convNotifySource = ConvNotifySource(coroutineScope)

    /**
     * Looked up by the "ProfileInfo" key; watchUserInfo emits into it.
     */
    private val profileFlow = MultiProcKit.obtainParcelableStateFlow("ProfileInfo", clazz = ProfileInfo::class.java)

    override suspend fun load(context: Context, paramsSupplier: ParamsSupplier?) {
        val uid = paramsSupplier?.getString(ProfileModule.PARAM_KEY_USER_ID)
        val numberID = paramsSupplier?.getString(ProfileModule.PARAM_KEY_NUMBER_ID)
        // A null or blank user ID or number ID is rejected here, outside the try, so this
        // exception reaches the caller unwrapped and nothing has been started yet.
        if (uid.isNullOrBlank() || numberID.isNullOrBlank()) {
            throw IllegalArgumentException("$TAG load params error! userId=$uid, numberId=$numberID")
        }
        profileLogger.i("$TAG >>> load userId=$uid")
        try {
            // Assigned first because the user collector and the Sentry helpers read this lateinit
            // field.
            this.context = context
            convUnreadSource.start()
            convNotifySource.start()
            newFriendsSource.start()
            inviteCodeNewSource.start()
            watchUserInfo()
            coroutineScope.launch {
                ConvNotificationGuideHelper.observeSendMsg()
            }
            initState.emit(true)
        } catch (e: Exception) {
            profileLogger.e("$TAG >>> load error! userId=$uid", e)
            // Any failure during startup is rethrown as ExceptionInInitializerError wrapping the
            // original cause.
            throw ExceptionInInitializerError(e)
        }
    }

    override suspend fun unload() {
        try {
            profileLogger.i("$TAG >>> unload Start.")
            // Stops the user watcher and the send-message observer launched in load while leaving
            // the scope open for a later load.
            coroutineScope.coroutineContext.cancelChildren()
            convUnreadSource.destroy()
            convNotifySource.destroy()
            newFriendsSource.destroy()
            inviteCodeNewSource.destroy()
            initState.emit(false)
        } catch (e: Exception) {
            profileLogger.e("$TAG >>> unload error!", e)
            throw RuntimeException(e)
        }
    }

    /**
     * collectLatest cancels unfinished work for an older user when a newer value arrives; a null
     * user publishes nothing and leaves earlier tags in place.
     */
    private fun watchUserInfo(): Job = coroutineScope.launch {
        LoginModule.get().currentUserData.collectLatest {
            if (it != null) {
                // The token has every "Bearer " substring removed, so "Bearer abc" becomes "abc";
                // the common headers are copied into a mutable map.
                profileFlow.emit(
                    ProfileInfo(
                        it,
                        TokenManager.getToken().replace("Bearer ", ""),
                        ServerUtils.getServerConfig().imEnv,
                        RequestUtil.getCommonHeaders(context).toMutableMap()
                    )
                )
                // Suspends inside the collector, so a newer user value can cancel it before Sentry
                // is tagged for this user.
                SquadModule.squadRepository.refreshSquadInfo()

                initSentryUserInfo(it)
            }
        }
    }

    /**
     * Writes identifying tags, the Sentry user and memory extras into the global Sentry scope;
     * this depends on the context stored by load for the process check and the memory lookup.
     */
    internal fun initSentryUserInfo(user: User) {
        Sentry.configureScope {
            it.setTag("userID", user.userID)
            it.setTag("numberID", user.numberID)
            it.setTag("imEnvId", ServerUtils.getServerConfig().imEnv)
            it.setTag("engineBranch", "release")
            it.setTag("engineVersion", "0.43.0.254482")
            val deviceBrand = DeviceUtils.getDeviceBrand()
            it.setTag("device_brand", deviceBrand)
            val deviceModel = DeviceUtils.getDeviceModel()
            it.setTag("device_model", deviceModel)
            // processName标签
            val processTag = if (ProcessUtils.isMainProcess(context)) "main" else "engine"
            it.setTag("processName", processTag)
            it.user =
                SentryUser().apply {
                    this.id = user.userID
                    this.username = user.numberID
                    this.others = mapOf("imEnvId" to ServerUtils.getServerConfig().imEnv)
                }
            reportMemoryInfo(it)
        }
    }

    /** 上报程序可用内存大小 */
    private fun reportMemoryInfo(sentryScope: IScope) {
        // Errors are logged and swallowed so the rest of the Sentry scope setup still completes.
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Both class values are megabyte heap limits; largeMemoryClass applies to apps that
            // request a large heap.
            val largeMemoryClass = activityManager.largeMemoryClass
            val memoryClass = activityManager.memoryClass
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            profileLogger.i("$TAG >>> reportMemoryInfo largeMemoryClass = $largeMemoryClass, memoryClass = $memoryClass")
            sentryScope.setExtra("largeMemorySize", "${largeMemoryClass}MB") // 大容量内存大小，单位MB
            sentryScope.setExtra("memorySize", "${memoryClass}MB") // 标准内存大小，单位MB
        } catch (e: Exception) {
            profileLogger.e("$TAG >>> reportMemoryInfo error!", e)
        }
    }
}
