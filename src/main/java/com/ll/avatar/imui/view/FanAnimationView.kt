/*
 * Draws a black disc at alpha 127, centred on the view's bottom-left corner and large enough to
 * cover the view, with a hole of radius aniR cut out of it. show resets to full cover when given a
 * url different from the stored one. hide animates the hole from zero to the full radius and the
 * alpha down to 0 over 100 ms, so the cover opens outward like a fan while fading. hide reads r,
 * which onSizeChanged sets.
 */
package com.ll.avatar.imui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import kotlin.math.sqrt

/**
 * here are an animation like fan for blur
 */
class FanAnimationView : View {
    
    var w = 0
    var h = 0
    /**
     * r is the view's diagonal. For a 300x400 view it is 500, so a circle of this radius at the
     * bottom-left corner reaches the top-right corner.
     */
    var r = 0F
    var aniR = 0F
    val color = 0
    var paint: Paint = Paint()
    var rectF: RectF = RectF()
    var alpha = 127
    val duration = 100L
    var url: String? = ""

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    constructor(context: Context?) : this(context!!, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
        this.r = sqrt(w.toDouble() * w + h * h).toFloat()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer confines the SRC_OUT erase to this view's own drawing, not the
        // content beneath it.
        val layer = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        // The origin moves to the bottom-left corner, so both circles are centred there.
        canvas.translate(0F, h.toFloat())
        paint.alpha = alpha
        rectF.set(-r, -r, r, r)
        canvas.drawArc(rectF, 0F, 360F, false, paint)
        // With SRC_OUT the result is source alpha times one minus destination alpha. Source alpha
        // 0 clears every pixel inside the inner circle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        rectF.set(-aniR, -aniR, aniR, aniR)
        paint.alpha = 0
        canvas.drawArc(rectF, 0F, 360F, false, paint)
        // The xfermode is reset so the next frame's outer disc draws normally.
        paint.xfermode = null
        canvas.restoreToCount(layer)
    }

    fun show(url: String?) {
        // An equal url does nothing. Null and the initial empty string count as different values.
        if (this.url != url) {
            this.url = url
            alpha = 127
            aniR = 0F
            invalidate()
        }
    }

    fun hide() {
        // r is truncated to Int. If r is still 0 because no size has been set, the hole stays at
        // 0.
        val valueAnimator = ValueAnimator.ofInt(0, r.toInt())
        valueAnimator.interpolator = PathInterpolatorCompat.create(0f, 0f, 0.03f, 1f)
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener {
            aniR = (it.animatedValue as Int).toFloat()
            invalidate()
        }
        valueAnimator.start()

        // The fade starts from the current alpha. Both animators share the curve and duration, and
        // each one invalidates on every update.
        val alphaAnimator = ValueAnimator.ofInt(alpha, 0)
        alphaAnimator.interpolator = PathInterpolatorCompat.create(0f, 0f, 0.03f, 1f)
        alphaAnimator.duration = duration
        alphaAnimator.addUpdateListener {
            alpha = it.animatedValue as Int
            invalidate()
        }
        alphaAnimator.start()
    }
}
