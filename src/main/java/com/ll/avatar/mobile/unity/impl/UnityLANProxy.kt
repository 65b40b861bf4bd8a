/*
 * Forwards LAN discovery and connect requests to the engine's remote service once the shared scope
 * reports a connection, and exposes LiveData holders for invitation and server list results. The
 * remote service is injected later through setRealService.
 */
package com.ll.avatar.mobile.unity.impl

import androidx.lifecycle.MutableLiveData
import com.galnotra.avatar.unity.IUnityServerService
import com.galnotra.avatar.unity.models.UnityLanServerInfo
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.unity.service.LANService
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import com.ll.avatar.mobile.unity.utils.UnityCoroutineScope

internal class UnityLANProxy(private val coroutineScope: UnityCoroutineScope) : LANService,
    UnityEventProcessor {
    private val TAG = "UnityLANProxy"

    /**
     * Null until setRealService runs; the null-safe calls then skip requests.
     */
    private var mService: IUnityServerService? = null

    override val invitationData: MutableLiveData<UnityLanServerInfo?> =
        MutableLiveData<UnityLanServerInfo?>()
    override val serverListData: MutableLiveData<List<UnityLanServerInfo?>?> =
        MutableLiveData<List<UnityLanServerInfo?>?>()

    internal fun setRealService(service: IUnityServerService?) {
        this.mService = service
    }

    override fun requestLANServerList() {
        try {
            // Waits only for a connection, not readiness, unlike the game proxy's calls.
            coroutineScope.launchWhenConnected {
                mService?.requestLANServerList()
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> requestLANServerList error!", e)
        }
    }

    override fun sendLANConnectServer(ip: String) {
        try {
            coroutineScope.launchWhenConnected {
                // The IP is passed through unchanged; no format check is done here.
                mService?.sendLANConnectServer(ip)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> sendLANConnectServer error!", e)
        }
    }
}
