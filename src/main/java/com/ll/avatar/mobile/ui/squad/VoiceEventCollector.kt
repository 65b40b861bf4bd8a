/*
 * Collects voice events for the squad panel, turning microphone checks into a one-time permission
 * guide and join results into toasts. The fragment's joinFailed flag carries state between events,
 * so a success toast only follows an earlier failure. Each event is handled inside a try block, so
 * an error is logged instead of escaping emit.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.unity.voice.VoiceError
import com.ll.avatar.mobile.voice.entity.VoiceCheckMic
import com.ll.avatar.mobile.voice.entity.VoiceEvent
import com.ll.avatar.mobile.voice.entity.VoiceJoinFail
import com.ll.avatar.mobile.voice.entity.VoiceJoinSuccess
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

private class VoiceEventCollector(
    private val fragment: SquadBottomPanelFragment
) : FlowCollector<VoiceEvent> {

    override suspend fun emit(voiceEvent: VoiceEvent) {
        try {
            when (voiceEvent) {
                is VoiceCheckMic -> {
                    LoggerUtil.info(
                        fragment.TAG,
                        "handleVoiceEvent >>> VoiceCheckMic"
                    )
                    // The flag is stored in the logged-in user's store, so the guide is requested
                    // at most once per user while that flag stays set.
                    val hasRequestedMic = ProfileModule.mmkvWithLoginUser.decodeBool("KeyMicRequested", false)
                    if (!fragment.hasMicrophonePermission() && !hasRequestedMic) {
                        ProfileModule.mmkvWithLoginUser.encode("KeyMicRequested", true)
                        fragment.showMicrophoneRequestGuide()
                    }
                }
                is VoiceJoinSuccess -> {
                    LoggerUtil.info(
                        fragment.TAG,
                        "handleVoiceEvent >>> VoiceJoinSuccess"
                    )
                    // Comparing with true shows the reconnect toast only after a recorded failure.
                    // For example, Timeout followed by success gives one failure toast and one
                    // success toast.
                    if (fragment.joinFailed == true) {
                        ToastUtils.normal(
                            fragment.requireContext(),
                            fragment.getString(R.string.partyRemind_voice_connection_success)
                        )
                    }
                    // Resetting the flag keeps later successes silent.
                    fragment.joinFailed = false
                }
                is VoiceJoinFail -> {
                    LoggerUtil.info(
                        fragment.TAG,
                        "handleVoiceEvent >>> VoiceJoinFail. error=${voiceEvent.error}"
                    )
                    // Only Timeout and InternalError count as failures for the user; other errors
                    // are just logged and leave joinFailed unchanged.
                    if (
                        voiceEvent.error == VoiceError.Timeout ||
                        voiceEvent.error == VoiceError.InternalError
                    ) {
                        fragment.joinFailed = true
                        ToastUtils.normal(
                            fragment.requireContext(),
                            fragment.getString(R.string.partyRemind_voice_connection_failed)
                        )
                    } else {
                        LoggerUtil.error(
                            fragment.TAG,
                            "joinChannel joinError=${voiceEvent.error}"
                        )
                    }
                }
                else -> {
                    // Other event types are only logged.
                    LoggerUtil.info(fragment.TAG, "handleVoiceEvent >>> $voiceEvent")
                }
            }
        } catch (e: Exception) {
            LoggerUtil.error(fragment.TAG, "handleVoiceEvent >>> error!", e)
        }
    }
}
