/*
 * Forwards Lua events and clothes preload requests to an injected Unity server service, handing
 * each call to the coroutine scope's launchWhenReady. setRealService stores the target. While no
 * service is set, or it is set to null, the launched blocks skip the call because of the safe call
 * on mService. Lua events are turned into JSON with Gson and logged before they are sent.
 */
package com.ll.avatar.mobile.unity.impl

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.galnotra.avatar.unity.IUnityServerService
import com.galnotra.avatar.unity.models.ClothesParam
import com.galnotra.avatar.unity.models.LuaData
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.unity.service.LuaService
import com.ll.avatar.mobile.unity.utils.UnityCoroutineScope

/**
 * Forwards Lua calls to the Unity server service once the coroutine scope is ready.
 */
class UnityLuaProxy(private val coroutineScope: UnityCoroutineScope) : LuaService {
  private val TAG: String = "UnityLuaProxy"
  /**
   * This field is read inside each launched block when the block runs, so it holds whatever
   * setRealService last stored at that time.
   */
  private var mService: IUnityServerService? = null
  private val gson = Gson()

  internal fun setRealService(service: IUnityServerService?) {
    mService = service
  }

  override fun sendLuaEvent(luaData: LuaData) {
    try {
      coroutineScope.launchWhenReady {
        val luaJson = gson.toJson(luaData)
        // Only the first 3000 characters of long payloads are logged
        if (luaJson.length > 3000) {
          XLog.tag("LuaModule").d("sendLuaEvent: ${luaJson.substring(0, 3000)}")
        } else {
          XLog.tag("LuaModule").d("sendLuaEvent: $luaJson")
        }
        // The full JSON is always sent, even when the log was cut. For a 5000-character payload,
        // only characters 0 to 2999 are logged.
        mService?.luaEvent(luaJson)
      }

    } catch (e: Exception) {
      LoggerUtil.error("$TAG >>> error!", e)
    }
  }

  override fun preloadClothesResource(list: List<ClothesParam>) {
    try {
      coroutineScope.launchWhenReady {
        XLog.tag("LuaModule").d("preloadClothesResource")
        // The list is passed on unchanged and is not logged.
        mService?.preloadClothesResource(list)
      }
    } catch (e: Exception) {
      LoggerUtil.error("$TAG >>> error!", e)
    }
  }

}
