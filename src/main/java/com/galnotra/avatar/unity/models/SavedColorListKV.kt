/*
 * Pairs saved color entries with a minimum avatar system version number.
 */
package com.galnotra.avatar.unity.models

data class SavedColorListKV(
    val minAvatarSysVersion: Int,
    val colorList: List<SavedColorItem>
)
