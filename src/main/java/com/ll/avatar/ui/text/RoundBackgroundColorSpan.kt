/*
 * Draws a span of text on a rounded background rectangle, with its own text size and colors, in
 * place of the normal text. getSize reports the width that draw then fills: the text is measured
 * at the span's text size, with horizontal padding on both sides and an outer margin on both
 * sides.
 */
package com.ll.avatar.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 圆角的背景颜色span
 */
class RoundBackgroundColorSpan(
    private val bgColor: Int,
    private val textColor: Int,
    private val textSize: Float,
    private val radius: Float = 0f,
    private val paddingVertical: Float = 0f,
    private val paddingHorizontal: Float = 0f,
    private val margin: Float = 0f
) : ReplacementSpan() {

    /**
     * Width is the text width plus padding and margin on both sides, measured with the paint
     * passed in at this span's text size.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The caller's text size is saved and put back, so measuring at the span's size leaves the
        // shared paint unchanged for the text that follows.
        val oldTextSize = paint.textSize
        paint.textSize = textSize
        val textWidth = paint.measureText(text, start, end)
        paint.textSize = oldTextSize
        return (textWidth + paddingHorizontal * 2 + margin * 2).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.textSize = textSize
        paint.color = bgColor
        // The rectangle runs from the line's top to its bottom and leaves out the margins. For
        // text 40 wide, padding 6 and margin 2, getSize returns 56 and the rectangle spans x+2 to
        // x+54.
        val rect = RectF(
            x + margin,
            top.toFloat(),
            x + margin + paint.measureText(text, start, end) + paddingHorizontal * 2,
            bottom.toFloat()
        )
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = textColor
        // The text starts after the margin and padding, on the line's baseline y, and is drawn
        // with the same paint set to the span's text size.
        canvas.drawText(text ?: "", start, end, x + margin + paddingHorizontal, y.toFloat(), paint)
    }
}
