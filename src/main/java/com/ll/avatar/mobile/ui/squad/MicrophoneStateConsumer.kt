/*
 * Redraws the squad panel's microphone button from each voice status, then asks the fragment to
 * update its buttons. Cases are tried in order: channel not connected, then self-muted or blocked,
 * else open. Each case sets the activated flag, the icon text and the click listener.
 */
package com.ll.avatar.mobile.ui.squad

import com.galnotra.avatar.unity.models.UnityChannelState
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.voice.entity.VoiceStatus

internal class MicrophoneStateConsumer(
    private val fragment: SquadPanelFragment
) : (VoiceStatus) -> Unit {
    override fun invoke(voiceStatus: VoiceStatus) {
        LoggerUtil.info(
            fragment.TAG,
            "voiceStateFlow >>> channelState=${voiceStatus.voiceState}, muteSelf=${voiceStatus.muteSelf}"
        )
        val imageView = fragment.mViewBinding.tvMicrophone
        when {
            // This case is checked first, so a disconnected channel shows muted even when muteSelf
            // is false. Its empty listener makes taps do nothing.
            voiceStatus.voiceState != UnityChannelState.Connected -> {
                imageView.isActivated = true
                imageView.text = fragment.getString(R.string.svg_microoff) // 麦克风按钮 ，显示禁麦状态
                imageView.setOnClickListener { }
            }

            voiceStatus.muteSelf || !fragment.hasMicrophonePermission() || fragment.mViewModel.isSquadPlaying() -> {
                imageView.isActivated =
                    true // 麦克风按钮，false 麦克风没激活(开麦状态)
                imageView.text = fragment.getString(R.string.svg_microoff) // 麦克风按钮 ，显示禁麦状态
                imageView.setOnClickListener(MicrophoneOffClickListener(fragment))
            }

            else -> {
                imageView.isActivated = false
                imageView.text = fragment.getString(R.string.svg_microon) // 麦克风按钮 ，显示开麦状态
                imageView.setOnClickListener(MicrophoneOnClickListener(fragment))
            }
        }
        // Runs after every branch, so the dependent buttons see the new microphone state.
        fragment.decideButtonState()
    }
}
