/*
 * Watches for the Unity engine module's destroy callback, which the code treats as an engine
 * crash, and restores the voice layer. It logs the channel in use at crash time. If the channel
 * was Connected or Connecting, it emits a Disconnected state so listeners move to Disconnected. It
 * then registers a one-time action that, on reconnect, re-initializes the voice SDK with the
 * constructor's map serialized to JSON.
 */
package com.ll.avatar.mobile.unity.voice

import com.galnotra.avatar.unity.models.UnityChannelState
import com.galnotra.avatar.unity.models.UnityChannelStateInfo
import com.galnotra.avatar.unity.voice.VoiceEvent
import com.ll.avatar.mobile.unity.UnityModule

class EngineRecoveryWatcher(private val voice: AgoraVoice, private val map: Map<String, String>) {
    suspend fun watch() {
        UnityModule.get().apply {
            doOnDestroy {
                // Read into a local at crash time, so the reconnect log shows this channel even if
                // the stored value changes later.
                val lastChannelId: String? = voice.channelId
                voice.xLog.i("Engine crash, lastChannelId: $lastChannelId, channelState=${voice.currentVoiceState.channelState}")
                /* 引擎崩溃回调，在Connected或Connecting状态的时候，抛出Disconnected事件，让上层将状态转为Disconnected */
                if (voice.currentVoiceState.channelState == UnityChannelState.Connected ||
                    voice.currentVoiceState.channelState == UnityChannelState.Connecting) {
                    // Any other state is left alone, so an already Disconnected channel gets no
                    // second Disconnected event.
                    voice.emitVoiceState(
                        UnityChannelStateInfo(channelState = UnityChannelState.Disconnected)
                    )
                }
                /* 引擎崩溃后重新连接成功时再次初始化语音SDK */
                doOnceConnect {
                    UnityModule.serverService.requestVoiceOperation(VoiceEvent.VoiceSDKInitialize.value,
                        voice.gson.toJson(map)
                    )
                    voice.xLog.i("Engine reconnected, try to rejoin channel: $lastChannelId")
                }
            }
        }
    }
}
