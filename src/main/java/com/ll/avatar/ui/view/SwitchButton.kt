package com.ll.avatar.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch: a rounded track (dark when on, grey when off) with a white thumb at the end
 * of its state. A tap flips the state and tells the listener; setSwitchState sets it quietly.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun interface OnSwitchListener {
        fun onStateChange(currentState: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var listener: OnSwitchListener? = null

    var isOpen: Boolean = false
        private set

    init {
        setOnClickListener {
            isOpen = !isOpen
            invalidate()
            listener?.onStateChange(isOpen)
        }
    }

    fun setOnSwitchListener(listener: OnSwitchListener?) {
        this.listener = listener
    }

    fun setSwitchState(open: Boolean) {
        if (isOpen != open) {
            isOpen = open
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        rect.set(0f, 0f, width.toFloat(), h)
        paint.color = if (isOpen) Color.parseColor("#FF1E2024") else Color.parseColor("#FFD5D9E0")
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        val radius = h / 2 - h / 10
        canvas.drawCircle(if (isOpen) width - h / 2 else h / 2, h / 2, radius, paint)
    }
}
