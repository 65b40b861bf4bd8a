/*
 * Drives the splash screen's decisions and publishes every result through LiveData with postValue,
 * so callers may run on background threads. Server selection goes from fetchServerListV2 to a
 * local or remote RemoteServerList, then to generateAllServerList, which posts the combined list
 * and then the filtered favourites. The device check first uses a cached MMKV verdict. Otherwise
 * it reads a minimum score from remote client config and compares it with the GPU score that the
 * SDK reports through an observer callback. That observer is registered before the score is
 * requested.
 */
package com.ll.avatar.mobile.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnotra.sdk.SDKObserver
import com.galnotra.sdk.base.model.MobileScoreInfo
import com.obvivia.kmpozonelayer.domain.config.api.AppClientConfig
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.utils.KeyStorage
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.server.LocalChooseServerUtils
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.splash_new.ToLoginData
import com.ll.avatar.mobile.ui.dev.DevDataSource
import com.ll.avatar.mobile.utils.FlavorUtils
import com.tencent.mmkv.MMKV
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : ViewModel() {

    private val TAG = "SplashViewModel"

    companion object {
        /**
         * Stored in default MMKV under "firstLogin"; it reads true until something stores false,
         * so a fresh install counts as a first login.
         */
        var firstLogin: Boolean
            get() = KeyStorage.defaultMMKV.getBoolean("firstLogin", true)
            set(value) {
                KeyStorage.defaultMMKV.putBoolean("firstLogin", value)
            }

    }

    // 去登录 or 游戏
    var toLoginData = MutableLiveData<ToLoginData>()

    // ozone 设备低端检测
    val deviceScorePass = MutableLiveData<Boolean>()

    /**
     * Holds the full combined server list; favouriteServerList is always derived from the same
     * list in the same call.
     */
    val serverListData = MutableLiveData<List<ServerListItem>>()
    val favouriteServerList = MutableLiveData<List<ServerListItem>>()

    /**
     * Fed by showRetryDialog and hideRetryDialog; the show flag tells observers whether the dialog
     * should be visible.
     */
    val showRetryDialogData = MutableLiveData<DialogInfo>()

    /**
     * 应不应该显示选服界面
     * 1. 首先通过 DevDataSource 开关判断能否直接显示选服界面
     * 2. 如果（1）没开启，则看本地选服开关是否开启，并尝试是否有本地 mock 列表，有的话则渲染选服界面，否则不显示
     * @param context
     */
    fun shouldShowChooseServer(context: Context): Boolean {
        var devMenuShowChooseServer = DevDataSource.showChooseServer
        var localServerChooseEnable =
            LocalChooseServerUtils.localServerChooseEnable(context)
        // The local switch counts only when a local list actually exists, so an enabled switch
        // with no local list yields false unless the dev menu flag is set.
        if (localServerChooseEnable) {
            // 看有没有本地配置 mock 列表，没有的话【关闭】本地选服开关
            val serverList = LocalChooseServerUtils.getLocalServerList(context)
            localServerChooseEnable = serverList != null
        }
        LoggerUtil.info(
            TAG,
            "shouldShowChooseServer devMenuShowChooseServer:$devMenuShowChooseServer, localServerChooseEnable:$localServerChooseEnable"
        )
        return devMenuShowChooseServer || localServerChooseEnable
    }

    /**
     * 获取服务器列表
     */
    fun fetchServerListV2(context: Context) {
        viewModelScope.launch {
            var remoteServerList: RemoteServerList? = null
            // With the local switch off, the remote list is always used; with it on, a local list
            // wins and a null local list falls back to the remote fetch.
            if (!LocalChooseServerUtils.localServerChooseEnable(context)) {
                remoteServerList = fetchRemoteServerList()
            } else {
                remoteServerList =
                    LocalChooseServerUtils.getLocalServerList(context) ?: fetchRemoteServerList()
            }
            // When no list is available, nothing is posted, so observers keep their previous
            // values.
            if (remoteServerList == null)
                return@launch
            generateAllServerList(remoteServerList!!)
        }
    }

    private suspend fun fetchRemoteServerList(): RemoteServerList? {
        // The blocking OkHttp execute runs on the IO dispatcher so the calling coroutine's thread
        // is not blocked.
        return withContext(Dispatchers.IO) {
            var url = ServerUtils.getServerListUrlV2()
            LoggerUtil.debug(TAG, "fetchRemoteServerList url:$url")
            val request = Request.Builder()
                .url(url)
                .build()
            try {
                val response = com.ll.avatar.mobile.request.Request.httpClient.newCall(request).execute()
                // A non-success response is closed and mapped to null, the same outcome as a
                // missing list.
                if (!response.isSuccessful) {
                    response.close()
                    return@withContext null
                }
                // Gson returns null for null JSON input, so a missing body also ends as null.
                val json = response.body?.string()
                val type = object : TypeToken<RemoteServerList>() {}.type
                Gson().fromJson<RemoteServerList>(json, type)
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "fetchRemoteServerList >>> error!", e)
                null
            }
        }
    }

    private fun generateAllServerList(remoteServerList: RemoteServerList) {
        // Entries from env_list come before those from private_list, e.g. env [a, b] and private
        // [c] give [a, b, c].
        val serverList: DefaultServerList = remoteServerList.default
        val itemsPrivate = serverList.env_list
        val itemsDefault = serverList.private_list
        val combinedItems = mutableListOf<ServerListItem>()
        combinedItems.addAll(itemsPrivate)
        combinedItems.addAll(itemsDefault)

        serverListData.postValue(combinedItems)
        generateFavouriteServerList(combinedItems)
    }

    private fun generateFavouriteServerList(serverList: List<ServerListItem>) {
        // Keeps only items whose id is exactly dev, alpha, beta or prod, in combined-list order;
        // duplicate ids are kept.
        val favouriteList = serverList.filter {
            it.id == "dev" || it.id == "alpha" || it.id == "beta" || it.id == "prod"
        }
        favouriteServerList.postValue(favouriteList)
    }

    fun shouldShowChooseCharacter(): Boolean {
        val user = LoginModule.get().currentUser
        // A null user makes the safe call null, and isNullOrEmpty then returns true, so character
        // choice is shown with no user or an empty dress list.
        return user?.avatarDressList.isNullOrEmpty()
    }

    fun showRetryDialog(message: String = "") {
        // The default empty message is replaced with the localized no-network text.
        val text = if (message.isEmpty()) {
            val context = MainApplication.app.applicationContext
            context.getString(R.string.loadpage_no_network)
        } else {
            message
        }
        showRetryDialogData.postValue(
            DialogInfo(
                message = text,
                show = true
            )
        )
    }

    fun hideRetryDialog() {
        showRetryDialogData.postValue(
            DialogInfo(
                message = "",
                show = false
            )
        )
    }

    /**
     * 评分检测
     */
    suspend fun checkDeviceScore() {
        val deviceScoreKey = "DEVICE_SCORE_PASS_KEY"
        // A cached verdict skips everything else; it is only written when the SDK reported a
        // gflops value, so paths that pass by default are checked again on the next call.
        if (MMKV.defaultMMKV().containsKey(deviceScoreKey)) {
            val pass = MMKV.defaultMMKV().decodeBool(deviceScoreKey, true)
            deviceScorePass.postValue(pass)
            XLog.d("checkDeviceScore by mmkv pass: $pass")
            return
        }
        val oz = OzoneLayer.configService
        val version = "${AppUtils.getAppVersionName()}.${AppUtils.getAppVersionCode()}"
        val result = oz.getAppClientConfig("Android", version)

        val clientConfig: AppClientConfig? = result.value
        val passScore =
            clientConfig?.update?.lowestMachineScore
        // A missing config or missing lowestMachineScore counts as a pass and is not cached.
        if (passScore == null) {
            deviceScorePass.postValue(true)
            XLog.d("checkDeviceScore api resp is null")
            return
        }
        // The verdict reaches observers only through deviceScorePass inside the callback; this
        // function returns before the score arrives.
        var pass = false
        FlavorUtils.getLilithSDK().addSDKObserver(object : SDKObserver() {
            override fun mobileScoreCall(mobileScoreInfo: MobileScoreInfo?) {
                // 取不到 gpu_gflops 时视为通过
                val deviceScore = mobileScoreInfo?.firstMobileScoreMap?.get("gpu_gflops")?.toFloatOrNull()
                if (deviceScore == null) {
                    pass = true
                    XLog.d("checkDeviceScore sdk gflops is null")
                } else {
                    // The comparison is inclusive: a score of 3.0 against a threshold of 3.0
                    // passes, and 2.9 fails.
                    pass = deviceScore >= passScore
                    MMKV.defaultMMKV().encode(deviceScoreKey, pass)
                    XLog.d("checkDeviceScore deviceScore: $deviceScore passScore: $passScore pass: $pass")
                }
                deviceScorePass.postValue(pass)
            }
        })
        // Requested after the observer is added, so the observer is already in place when the
        // score is delivered.
        FlavorUtils.getLilithSDK().getMobileScore()
    }
}
