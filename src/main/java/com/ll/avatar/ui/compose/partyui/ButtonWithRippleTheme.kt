/*
 * Provides a RippleTheme whose ripple color is fixed, white by default. The ripple's alpha comes
 * from Material's standard values for the current content color and whether the palette is light.
 */
@file:Suppress("DEPRECATION_ERROR") // RippleTheme: still read by the fallback ripple

package com.ll.avatar.ui.compose.partyui

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ButtonWithRippleTheme(private val rippleColor: Color = Color.White) : RippleTheme {
    @Composable
    override fun defaultColor(): Color = rippleColor

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(LocalContentColor.current, MaterialTheme.colors.isLight)
}
