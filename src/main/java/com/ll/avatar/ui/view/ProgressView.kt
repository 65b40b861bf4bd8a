/*
 * Draws a flat progress bar from filled rectangles: a background rect in unProgressColor that
 * covers the view and, in normal mode, a progress rect in progressColor that grows from the left
 * edge. Colours and the round flag come from the ProgressView styleable attributes, and setting
 * progressColor, unProgressColor or curProgress triggers a redraw. The drawing size comes from
 * onSizeChanged or setWidthAndHeight. In round mode only the background is drawn, with its height
 * cut by the progress fraction.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ll.avatar.ui.R

class ProgressView : View {

    /**
     * Each setter stores the value and calls invalidate, so onDraw repaints using it.
     */
    var progressColor:Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var unProgressColor:Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var curProgress:Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Progress is drawn as the fraction curProgress / maxProgress; this property has no setter
     * hook, so changing it alone does not redraw.
     */
    var maxProgress = 100f
    var bgRect = RectF()
    val pgRect = RectF()

    var w = 0
    var h = 0

    private var bgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private var pgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    var isRound = false

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int):super(context, attributeSet, defStyleAttr){
        // With a null context no attributes are read and init is skipped, so both colours stay 0
        // and isRound stays false.
        context?.let { ctx ->
            val ta = ctx.obtainStyledAttributes(attributeSet, R.styleable.ProgressView)

            // When the attribute is absent, the colour resources m1 and c4 are used as defaults.
            progressColor = ta.getColor(R.styleable.ProgressView_progressColor, ContextCompat.getColor(ctx, R.color.m1))
            unProgressColor = ta.getColor(R.styleable.ProgressView_unProgressColor, ContextCompat.getColor(ctx, R.color.c4))

            isRound = ta.getBoolean(R.styleable.ProgressView_isRound, false)
            ta.recycle()

            init()
        }
    }

    private fun init(){
        bgPaint.style = Paint.Style.FILL
        pgPaint.style = Paint.Style.FILL

        pgPaint.color = progressColor
        bgPaint.color = unProgressColor
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero-size pass keeps the previous w, h and bgRect.
        if (w > 0 && h > 0) {
            this.w = w
            this.h = h
            this.bgRect.set(0f, 0f, w.toFloat(), h.toFloat())
        }
    }

    /**
     * Lets callers set the drawing size directly; it does not call invalidate.
     */
    fun setWidthAndHeight(w: Int, h: Int) {
        if (w > 0 && h > 0) {
            this.w = w
            this.h = h
            this.bgRect.set(0f, 0f, w.toFloat(), h.toFloat())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackGround(canvas)
        if(!isRound){
            drawProgress(canvas)
        }
    }

    private fun drawBackGround(canvas: Canvas) {
        // Paint colours are read from the fields on every draw, so init's assignment only seeds
        // them.
        bgPaint.color = unProgressColor
        if (this.isRound) {
            // In round mode the background shrinks from the bottom as progress grows.
            this.bgRect.bottom = this.h - this.h * this.curProgress / this.maxProgress
            // This overwrites bgRect.bottom, and it stays reduced until onSizeChanged or
            // setWidthAndHeight resets it; for example h=200 and curProgress=25 of 100 give bottom
            // 150.
            canvas.drawRoundRect(this.bgRect, 0f, 0f, this.bgPaint)
        } else {
            canvas.drawRoundRect(this.bgRect, 0f, 0f, this.bgPaint)
        }
    }

    private fun drawProgress(canvas: Canvas) {
        pgPaint.color = progressColor
        // For example, w=300 and curProgress=40 of 100 give right=120; the rect takes its top and
        // bottom from bgRect.
        val right = this.curProgress / this.maxProgress * this.w
        this.pgRect.set(this.bgRect.left, this.bgRect.top, right, this.bgRect.bottom)
        // Both corner radii are 0, so this draws a plain rectangle.
        canvas.drawRoundRect(this.pgRect, 0f, 0f, this.pgPaint)
    }
}
