/*
 * Serves one JavaScript entry point, call, which picks a native action from the params and answers
 * through the callback. Navigation and dialogs use static state that ReactNativeFragment sets in
 * onCreateView, so that view must exist before such calls arrive. LAN server lists flow back
 * separately, as a device event sent by emitLanServerInfoList.
 */
package com.ll.avatar.mobile.ui.reactnative

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.galnotra.avatar.unity.models.UnityLanServerInfo
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LocaleUtils
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragmentArgs
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.utils.LocaleHelper
import com.ll.avatar.ui.demo.AlertDialogFragment
import com.ll.avatar.ui.utils.ToastUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BridgeModule(reactContext :ReactApplicationContext ) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "BridgeModule"
    }

    @ReactMethod
    fun call(params: ReadableMap, callback: Callback) {
        val source = params.getString("source")
        val action = params.getString("action")
        if (source == "workshop" && action == "open") {
            // 打开游戏详情页
            val gameId = params.getString("gameId") ?: return
            // React methods run off the main thread, so navigation is posted to the fragment's
            // lifecycle scope on Main.
            ReactNativeFragment.scope.launch(Dispatchers.Main) {
                ReactNativeFragment.navController.navigate(
                    R.id.navigation_game_detail_page,
                    GameDetailPageFragmentArgs(gameId).toBundle(),
                    NavUtils.navOptions
                )
            }
        } else if (action == "back") {
            // 返回上一页
            ReactNativeFragment.scope.launch(Dispatchers.Main) {
                ReactNativeFragment.navController.popBackStack()
            }
        } else if (action == "alert") {
            // 提示框
            val alertName = params.getString("title")
            val alertContent = params.getString("content") ?: ""
            // With no live fragment, nothing is shown and the callback is never called. On
            // confirm, the callback receives the original params map.
            ReactNativeFragment.instance?.let {
                AlertDialogFragment(alertName, alertContent, confirmAction =  {
                    callback.invoke(params)
                }, cancelText = "").show(it.requireFragmentManager(),"")
            }
        } else if (action == "runGameWithIp") {
            // 运行开发者测试游戏
            val ip = params.getString("ip") ?: return
            // States before Ready mean the engine is still loading, so the game is not started and
            // the user is asked to retry.
            if (UnityModule.get().stateFlow.value < UnityState.Ready) {
                ToastUtils.normal(reactApplicationContext,
                    "引擎正在加载中，请稍候重试"
                )
                return
            }
            UnityModule.gameService.playGameWithIPAddressForDeveloper(ip)
        } else if (action == "getKVStorage") {
            // 本地存储取值
            val key = params.getString("key") ?: return
            // An absent key yields an empty string, so JavaScript cannot tell a missing entry from
            // a stored empty value.
            callback.invoke(
                MMKV.defaultMMKV().getString(key, "")
            )
        } else if (action == "setKVStorage") {
            // 本地存储存值
            val key = params.getString("key") ?: return
            val value = params.getString("value") ?: return
            MMKV.defaultMMKV()
                .putString(key, value)
                .commit()
            callback.invoke("ok")
        } else if (action == "locale") {
            // Answers with the language code of the current locale after LocaleUtils maps it to a
            // country locale.
            callback.invoke(
                LocaleUtils.toCountryLocale(
                    MainApplication.app,
                    LocaleHelper.getCurrentLocale().locale
                ).language
            )
        } else if (action == "toast") {
            val content = params.getString("content") ?: return
            val type = params.getString("type")
            // Any type other than "success" or "fail", including none, gives a normal toast.
            if (type == "success") {
                ToastUtils.success(reactApplicationContext, content)
            } else if (type == "fail") {
                ToastUtils.fail(reactApplicationContext, content)
            } else {
                ToastUtils.normal(reactApplicationContext, content)
            }
            callback.invoke("success")
        } else if (action == "getWorkShopList") {
            // 请求局域网服务器列表
            GlobalScope.launch(Dispatchers.Main) {
                // The result is not returned here; it reaches JavaScript through the
                // serverListData observer in ReactNativeFragment, which calls
                // emitLanServerInfoList.
                UnityModule.lanService.requestLANServerList()
            }
        } else {
            callback.invoke("unknown call to android")
        }
    }

    companion object {
        /**
         * Builds one map per server and emits {list: [...]} on the sLanServerInfoList event. The
         * keys, including severName and severAccountName as spelled, form the event's shape.
         */
        fun emitLanServerInfoList(data : List<UnityLanServerInfo>){
            val array = Arguments.createArray()
            for (serverInfo in data){
                val map = Arguments.createMap()
                map.putString("ip", serverInfo.ip)
                map.putString("severName", serverInfo.serverName)
                map.putString("severAccountName", serverInfo.serverAccountName)
                map.putString("email", serverInfo.email)
                array.pushMap(map)
            }
            val context = MainApplication.app.reactNativeHost
                ?.reactInstanceManager
                ?.currentReactContext
            // Without a current React context, the list is dropped, not queued.
            if (context != null) {
                val value = Arguments.createMap()
                value.putArray("list", array)
                context
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("sLanServerInfoList", value)
            }
        }
    }

}
