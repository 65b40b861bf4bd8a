package com.ll.avatar.imui.chat.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The bubble of a chat message: its content is clipped to a rounded rectangle whose four corner
 * radii are set per message, so bubbles of one session join with smaller corners.
 */
class ChatContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The corner radii: left = top-left, top = top-right, right = bottom-right, bottom = bottom-left. */
    var radius: RectF = RectF()
        private set

    private val path = Path()
    private val rect = RectF()

    init {
        setWillNotDraw(false)
    }

    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radius = RectF(topLeft, topRight, bottomRight, bottomLeft)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(
            rect,
            floatArrayOf(
                radius.left, radius.left, radius.top, radius.top,
                radius.right, radius.right, radius.bottom, radius.bottom
            ),
            Path.Direction.CW
        )
        val save = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
