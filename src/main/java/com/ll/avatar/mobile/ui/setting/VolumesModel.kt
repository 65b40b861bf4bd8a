/*
 * Holds the three saved volume levels as integers, as built by
 * VolumeSettingViewModel.getVolumeData.
 */
package com.ll.avatar.mobile.ui.setting

data class VolumesModel(
    val background: Int,
    val voiceover: Int,
    val effect: Int
)
