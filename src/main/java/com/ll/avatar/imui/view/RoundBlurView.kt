/*
 * Draws the blurred bitmap supplied by RealtimeBlurView clipped to a rounded rectangle whose radii
 * come from XML attributes. Each frame rebuilds the path for the current size, fills it with the
 * bitmap stretched to the view, then paints the overlay colour over the same shape.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.github.mmin18.widget.RealtimeBlurView
import com.ll.avatar.mobile.R

class RoundBlurView(context: Context, attrs: AttributeSet): RealtimeBlurView(context, attrs) {

    private var paint: Paint = Paint()
    private var rectF: RectF = RectF()
    private var path: Path = Path()
    /**
     * A positive value is used for all four corners, and the per-corner radii are then ignored.
     */
    private var cornerRadius: Float = 0.0f
    private var leftTopRadius: Float = 0.0f
    private var rightTopRadius: Float = 0.0f
    private var leftBottomRadius: Float = 0.0f
    private var rightBottomRadius: Float = 0.0f

    init {
        // Radii are read once here and have no setters, so they stay fixed for the view's
        // lifetime; any attribute left out defaults to 0.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundBlurView)
        cornerRadius = array.getDimension(R.styleable.RoundBlurView_cornerRadius, 0f)
        leftTopRadius = array.getDimension(R.styleable.RoundBlurView_leftTopRadius, 0f)
        rightTopRadius = array.getDimension(R.styleable.RoundBlurView_rightTopRadius, 0f)
        leftBottomRadius = array.getDimension(R.styleable.RoundBlurView_leftBottomRadius, 0f)
        rightBottomRadius = array.getDimension(R.styleable.RoundBlurView_rightBottomRadius, 0f)
        array.recycle()
    }

    override fun drawBlurredBitmap(
        canvas: Canvas,
        blurredBitmap: Bitmap?,
        overlayColor: Int,
    ) {

        // A null bitmap draws nothing, not even the overlay.
        blurredBitmap?.let {
            rectF.right = width.toFloat()
            rectF.bottom = height.toFloat()
            // Start from an empty path so shapes from earlier frames don't pile up
            path.reset()
            if (cornerRadius > 0) {
                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW)
            } else {
                // The array holds an x and y radius for each corner, in the order top-left,
                // top-right, bottom-right, bottom-left.
                path.addRoundRect(
                    rectF,
                    floatArrayOf(
                        leftTopRadius, leftTopRadius,
                        rightTopRadius, rightTopRadius,
                        rightBottomRadius, rightBottomRadius,
                        leftBottomRadius, leftBottomRadius),
                    Path.Direction.CCW
                )
            }
            // The same Paint is reused across frames and passes, so the reset drops the previous
            // shader or colour.
            paint.reset()
            paint.isAntiAlias = true
            val matrix = Matrix()
            val shader = BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // The scale stretches the bitmap to cover the view; a 100x50 bitmap in a 400x200 view
            // is scaled 4x on each axis.
            matrix.postScale(rectF.width() / blurredBitmap.width, rectF.height() / blurredBitmap.height)
            shader.setLocalMatrix(matrix)
            paint.shader = shader
            canvas.drawPath(path, paint)

            // The second pass tints the blur inside the same rounded shape, so the overlay never
            // spills past the corners.
            paint.reset()
            paint.isAntiAlias = true
            paint.color = overlayColor
            canvas.drawPath(path, paint)
        }
    }

}
