/*
 * Sends a squad join-channel request to the engine and suspends until something resumes the
 * continuation parked on voice.mJoinChannelContinuation. The value it is resumed with is written
 * into the shared voiceError reference. If joinChannelRequesting is already false, run sends
 * nothing and sets Canceled instead.
 */
package com.ll.avatar.mobile.unity.voice

import com.galnotra.avatar.unity.voice.VoiceEvent
import com.ll.avatar.mobile.unity.UnityModule
import kotlin.collections.mapOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

class JoinChannelRequest(
    private val voice: AgoraVoice,
    private val voiceError: Ref.ObjectRef<VoiceError>,
    private val agoraToken: AgoraVoice.AgoraToken,
    private val subscribeAudio: Boolean,
    private val publishMicrophone: Boolean
) {
    suspend fun run() {
        // Checked before suspending, so a cancellation that came in earlier ends the call without
        // a request.
        if (!voice.joinChannelRequesting) {
            voice.xLog.i("joinChannel >>> request canceled by other biz.")
            voiceError.element = VoiceError.Canceled
            return
        }
        voiceError.element = suspendCancellableCoroutine {
            // Stored before the request goes out, so a reply that arrives at once can still find
            // the continuation.
            voice.mJoinChannelContinuation = it
            val map = mapOf(
                "channelId" to agoraToken.channelId, // 频道ID
                "token" to agoraToken.token, // 声音Token
                "subscribeAudio" to subscribeAudio, // 是否订阅远程音频流
                "publishMicrophone" to publishMicrophone // 是否发布本地音频流
            )
            voice.xLog.i("joinChannelOperation")
            UnityModule.serverService.requestVoiceOperation(VoiceEvent.SquadJoinChannel.value,
                voice.gson.toJson(
                    map
                )
            )
        }
    }
}
