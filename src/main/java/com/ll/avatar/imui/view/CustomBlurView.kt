/*
 * Draws a RealtimeBlurView's blurred bitmap stretched to the view's size. Over it go a rounded
 * rectangle in the overlay colour and, when the stroke width is positive, a rounded stroke border
 * in R.color.white30. Corner radius and stroke width come from the CustomBlurView styleable in
 * init, defaulting to 0dp and 1dp. The blur source root is the first ancestor tagged
 * "CustomBlurView", or this view if none is found.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.github.mmin18.widget.RealtimeBlurView
import com.ll.avatar.mobile.R

class CustomBlurView(context: Context, attributeSet: AttributeSet) :
    RealtimeBlurView(
        context,
        attributeSet
    ) {
    var mPaint: Paint
    var mRectF: RectF
    private val mRectSrc = Rect()
    private val mRectDst = Rect()
    private val VIEW_TAG = "CustomBlurView"
    private var mBgRadius = 0f
    /**
     * init replaces this with the styleable value, since init runs after the property
     * initializers.
     */
    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()

    override fun drawBlurredBitmap(canvas: Canvas, blurredBitmap: Bitmap?, overlayColor: Int) {
        val halfStrokeWidth = strokeWidth / 2
        if (blurredBitmap != null) {
            // Only right and bottom are set, and left and top stay 0. The source covers the whole
            // bitmap and the destination the whole view, so a smaller blurred bitmap is scaled up
            // to fill it.
            mRectSrc.right = blurredBitmap.width
            mRectSrc.bottom = blurredBitmap.height
            mRectDst.right = width
            mRectDst.bottom = height
            canvas.drawBitmap(
                blurredBitmap,
                mRectSrc,
                mRectDst,
                null
            )
        }
        mPaint.isAntiAlias = true
        mPaint.color = overlayColor
        // The overlay uses the same area as the bitmap destination and takes the configured corner
        // radius.
        mRectF = RectF(mRectDst)
        canvas.drawRoundRect(
            mRectF,
            mBgRadius,
            mBgRadius,
            mPaint
        )

        //border
        if (halfStrokeWidth > 0) {
            // The stroke is centred on its path, so the rectangle is inset by half the width to
            // keep it inside the view. For example, 3px gives a 1.5px inset.
            val borderRect: RectF = RectF(
                halfStrokeWidth,
                halfStrokeWidth,
                width - halfStrokeWidth,
                height - halfStrokeWidth
            )
            val borderPaint =
                Paint()
            borderPaint.style = Paint.Style.STROKE
            borderPaint.isAntiAlias = true
            borderPaint.strokeWidth = strokeWidth
            borderPaint.color = resources.getColor(R.color.white30)
            canvas.drawRoundRect(
                borderRect,
                mBgRadius,
                mBgRadius,
                borderPaint
            )
        }
    }

    override fun getActivityDecorView(): View? {
        return findRootParent(this)
    }

    /**
     * Each call checks the tag, then recurses into the parent. The cast throws once the parent is
     * null or not a View, and the catch then returns this view itself.
     */
    private fun findRootParent(mainView: View): View {
        return try {
            val viewTag = mainView.tag
            // The tag is compared with equals, so only a tag equal to the string "CustomBlurView"
            // matches.
            if (viewTag != null && viewTag == VIEW_TAG) {
                mainView
            } else findRootParent(mainView.parent as View)
        } catch (e: Exception) {
            this
        }
    }

    init {
        mPaint = Paint()
        mRectF = RectF()
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.CustomBlurView)
        // getDimension returns pixels. The defaults are converted from dp with the current display
        // metrics.
        mBgRadius = typedArray.getDimension(
            R.styleable.CustomBlurView_blur_corner,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                context.resources.displayMetrics
            )
        )
        strokeWidth =
            typedArray.getDimension(
                R.styleable.CustomBlurView_blur_strokeWidth,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    context.resources.displayMetrics
                )
            )
        // Both attributes have been read by this point; the TypedArray must not be used after
        // recycle.
        typedArray.recycle()
    }
}
