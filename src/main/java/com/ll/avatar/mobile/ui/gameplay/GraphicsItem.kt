package com.ll.avatar.mobile.ui.gameplay

import com.galnotra.avatar.unity.models.GameGraphicsQuality

/**
 * 选项的UI对象
 */
data class GraphicsItem (val quality: GameGraphicsQuality, val  checked: Boolean = false, val recommend: Boolean = false)
