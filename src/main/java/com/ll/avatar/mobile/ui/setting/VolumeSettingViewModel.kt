/*
 * Applies and saves three audio levels: music, sound effects and voice. Each setter launches a
 * coroutine in viewModelScope. It first sends the level to the Unity audio service as a fraction,
 * then stores the integer in the logged-in user's MMKV store. The companion getters read those
 * entries back, defaulting to 80. getVolumeData bundles the three current values into a
 * VolumesModel.
 */
package com.ll.avatar.mobile.ui.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.service.AudioVCAType
import kotlinx.coroutines.launch

class VolumeSettingViewModel : ViewModel() {

    fun setBackgroundVolume(volume: Int) {
        viewModelScope.launch {
            // The integer level is scaled to a float, so 80 becomes 0.8f. The value is encoded
            // only after this call completes, so if it throws, nothing is saved.
            UnityModule.serverService.setAudioVolume(
                AudioVCAType.MUSIC,
                volume / 100f
            )
            ProfileModule.mmkvWithLoginUser.encode(BACKGROUND_VOLUME, volume)
        }
    }

    fun setEffectVolume(volume: Int) {
        viewModelScope.launch {
            UnityModule.serverService.setAudioVolume(
                AudioVCAType.SFX,
                volume / 100f
            )
            ProfileModule.mmkvWithLoginUser.encode(EFFECT_VOLUME, volume)
        }
    }

    fun setVoiceoverVolume(volume: Int) {
        viewModelScope.launch {
            UnityModule.serverService.setAudioVolume(
                AudioVCAType.VOICE,
                volume / 100f
            )
            ProfileModule.mmkvWithLoginUser.encode(VOICEOVER_VOLUME, volume)
        }
    }

    /**
     * Each value is decoded fresh from storage, so the result reflects the last completed save, or
     * 80 for any level never saved.
     */
    fun getVolumeData(): VolumesModel {
        return VolumesModel(
            background = backgroundVolume,
            voiceover = voiceoverVolume,
            effect = effectVolume
        )
    }

    companion object {
        private const val BACKGROUND_VOLUME = "background_volume"// 背景音乐

        /**
         * This is a getter, not a stored field, so every access decodes again from the current
         * login user's store.
         */
        val backgroundVolume: Int
            get() = ProfileModule.mmkvWithLoginUser.decodeInt(BACKGROUND_VOLUME, 80)

        private const val EFFECT_VOLUME = "effect_volume"//音效

        val effectVolume: Int
            get() = ProfileModule.mmkvWithLoginUser.decodeInt(EFFECT_VOLUME, 80)

        private const val VOICEOVER_VOLUME = "voiceover_volume"//解说

        val voiceoverVolume: Int
            get() = ProfileModule.mmkvWithLoginUser.decodeInt(VOICEOVER_VOLUME, 80)
    }
}
