/*
 * Pushes the three stored volume settings (music, effects, voice) to the Unity audio service once
 * the Unity module reports ready.
 */
package com.ll.avatar.mobile

import com.ll.avatar.mobile.ui.setting.VolumeSettingViewModel
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.service.AudioVCAType

// Volumes are stored as percentages; Unity expects a 0..1 factor.
internal suspend fun initAudioVolumes() {
    // The settings are read when the ready callback runs, not when this function is called; for
    // example, a stored 75 is sent as 0.75.
    UnityModule.get().doOnReady {
        UnityModule.serverService.setAudioVolume(
            AudioVCAType.MUSIC,
            VolumeSettingViewModel.backgroundVolume.div(100f)
        )
        UnityModule.serverService.setAudioVolume(
            AudioVCAType.SFX,
            VolumeSettingViewModel.effectVolume.div(100f)
        )
        UnityModule.serverService.setAudioVolume(
            AudioVCAType.VOICE,
            VolumeSettingViewModel.voiceoverVolume.div(100f)
        )
    }
}
