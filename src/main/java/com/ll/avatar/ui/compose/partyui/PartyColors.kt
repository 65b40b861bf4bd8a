/*
 * Holds one shared background brush for this UI package.
 */
package com.ll.avatar.ui.compose.partyui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal object PartyColors {

    /**
     * The three colors are spaced evenly, so the two equal stops keep the first half flat before
     * it darkens.
     */
    val backGround = Brush.linearGradient(
        colors = listOf(
            Color(0xFFEEF1F5),
            Color(0xFFEEF1F5),
            Color(0xFFE6E9F0),
        ),
    )
}
