package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * A horizontal dotted line: one dot of half a step's width at the start of every step.
 */
data class DottedShape(val step: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val stepPx = with(density) { step.toPx() }
        val path = Path()
        var x = 0f
        while (stepPx > 0f && x < size.width) {
            path.addRect(Rect(x, 0f, minOf(x + stepPx / 2, size.width), size.height))
            x += stepPx
        }
        return Outline.Generic(path)
    }
}
