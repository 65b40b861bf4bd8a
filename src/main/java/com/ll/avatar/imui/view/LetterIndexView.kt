/*
 * Splits the view's height into one equal band per letter, both to draw each letter centred in its
 * band and to map a touch's y back to a letter. A touch reports a letter only when it differs from
 * the current selection, and setSelect repaints the highlight before the listener hears of it.
 * Lifting or cancelling calls onCancel.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ll.avatar.imui.utils.DeviceUtils

/**
 * A column of index letters beside a list: touching a letter reports it, the letter of the list's
 * first row is highlighted.
 */
class LetterIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnTouchingLetterChangedListener {
        fun onHit(letter: String?)
        fun onCancel()
    }

    /**
     * Empty until setLetters: nothing is drawn and touches are not consumed.
     */
    private var letters: Array<String> = emptyArray()
    private var selected: String? = null
    private var listener: OnTouchingLetterChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DeviceUtils.dp2px(11f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    fun setLetters(letters: Array<String>) {
        this.letters = letters
        invalidate()
    }

    fun setSelect(letter: String?) {
        if (selected != letter) {
            selected = letter
            invalidate()
        }
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (letter == selected) Color.WHITE else Color.GRAY
            // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so
            // the glyph's middle sits on the band's centre.
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Example: with height 520 px and 26 letters, a touch at y 130 gives 6.5, so index
                // 6; a drag above or below the view is clamped to the first or last letter.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                val letter = letters[index]
                if (letter != selected) {
                    setSelect(letter)
                    listener?.onHit(letter)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onCancel()
        }
        // Consuming the down event keeps the rest of the gesture coming to this view.
        return true
    }
}
