/*
 * Text span that switches the paint to one typeface for both drawing and measuring, so measured
 * widths match what is drawn.
 */
package com.ll.avatar.mobile.ui.squad.list

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class MyTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(drawState: TextPaint) {
        apply(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        var oldTfStyle = paint.typeface?.style ?: 0
        // Bits the old style had but the new typeface lacks are faked: old BOLD_ITALIC (3) with a
        // NORMAL (0) typeface gives 3, so bold and skew are both applied.
        val fake = oldTfStyle and (typeface.style.inv())
        if ((fake and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true
        }

        if ((fake and Typeface.ITALIC) != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }
}
