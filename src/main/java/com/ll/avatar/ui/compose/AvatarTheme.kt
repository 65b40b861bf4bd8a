/*
 * Wraps content in a MaterialTheme that defaults to the enclosing theme's colors and shapes,
 * replacing only the background color and using partyTypography for text.
 */
package com.ll.avatar.ui.compose

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AvatarTheme(
    darkTheme: Boolean = false,
    colors: Colors = MaterialTheme.colors.copy(
        background = Color(0xD9ECEFF4)
    ),
    typography: Typography = partyTypography,
    shapes: Shapes = MaterialTheme.shapes,
    content: @Composable () -> Unit,
) {
    // Every argument passes straight through, so a caller that supplies its own colors also drops
    // the default background.
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content,
    )
}
