/*
 * Draws its text with an optional font size and colour and centres it vertically in the line.
 * getSize and draw both use the same adjusted paint from getCustomTextPaint, so the measured width
 * matches the drawn text.
 */
package com.ll.avatar.mobile.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

class VerticalAlignTextSpan(var fontSize: Float? = null, var color: Int? = null): ReplacementSpan() {
    /**
     * fm is left unchanged, so the line height still comes from the surrounding paint.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return getCustomTextPaint(paint).measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val customTextPaint = getCustomTextPaint(paint)
        val fontMetricsInt = customTextPaint.fontMetricsInt
        // Integer offset between the glyph centre and the line centre; e.g. y=40, ascent=-20,
        // descent=5, top=10, bottom=50 gives 65/2-30=2, so the baseline moves to 38.
        val transY = (y + fontMetricsInt.ascent + y + fontMetricsInt.descent) / 2 - (top + bottom) / 2
        if (text != null) {
            canvas.drawText(text, start, end, x, (y - transY).toFloat(), customTextPaint)
        }
    }

    private fun getCustomTextPaint(srcPaint: Paint): TextPaint {
        // Works on a copy so the shared paint stays unchanged; null fields keep the source values.
        return TextPaint(srcPaint).also {
            fontSize?.let { fontSize ->
                it.textSize = fontSize
            }
            color?.let { color->
                it.color = color
            }
        }
    }
}
