/*
 * Renders a scrolling waveform of vertical bars, one per sample, laid out left to right from the
 * start padding. addSample appends a value, drops the oldest once the list holds more bars than
 * fit in the padded width, then invalidates. draw maps each value to a bar height relative to
 * sampleMaxValue and centres it vertically. Color, bar width, gap and max value come from XML
 * attributes, and preview values are added only in the layout editor.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galnotra.sdk.R
import com.ll.avatar.ui.utils.dp2pix
import kotlin.math.max

class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    var sampleWidth = 2.5f.dp2pix(context)
    var sampleSpace = 3.5f.dp2pix(context)
    var sampleMaxValue = 1f
    var sampleColor = ContextCompat.getColor(context, R.color.white)
        set(value) {
            // Keeps the shared paint in step with the color; the assignment in init also creates
            // the lazy paint.
            field = value
            defaultPaint.color = value
        }

    private val samples = mutableListOf<Float>()
    private var capacity: Int = 0
    /**
     * Added to every bar's left x; it stays -1, so all bars are shifted one pixel left.
     */
    private var animationMoveX = -1f
    private var animationPendingSample = -1f
    private val defaultPaint: Paint by lazy {
        Paint().apply {
            color = sampleColor
        }
    }

    init {
        // Preview samples shown in the layout editor
        if (isInEditMode) {
            samples.add(0.6f)
            samples.add(0.8f)
            samples.add(0.75f)
            samples.add(0.72f)
            samples.add(0.6f)
            samples.add(0.7f)
            samples.add(0.65f)
            samples.add(0.1f)
            samples.add(0.1f)
            samples.add(0.2f)
            samples.add(0.0f)
            samples.add(0.3f)
            samples.add(0.2f)
            samples.add(0.1f)
        }

        val typedArray = context.obtainStyledAttributes(attrs, com.ll.avatar.mobile.R.styleable.SoundWaveView)
        sampleColor = typedArray.getColor(
            com.ll.avatar.mobile.R.styleable.SoundWaveView_sw_sample_color,
            ContextCompat.getColor(context, R.color.white)
        )
        sampleWidth = typedArray.getDimension(com.ll.avatar.mobile.R.styleable.SoundWaveView_sw_sample_width, 2.5f.dp2pix(context))
        sampleSpace = typedArray.getDimension(com.ll.avatar.mobile.R.styleable.SoundWaveView_sw_sample_space, 3.5f.dp2pix(context))
        sampleMaxValue = typedArray.getFloat(com.ll.avatar.mobile.R.styleable.SoundWaveView_sw_sample_max_value, 1f)
        typedArray.recycle()
    }

    /**
     * Counts the bars that fit when every bar after the first needs width plus gap: 300 px wide
     * with width 7.5 and gap 10.5 gives 310 / 18 = 17. Both sides are truncated to Int, so a width
     * plus gap below one pixel divides by zero, and before layout (width 0) the result is 0.
     */
    private fun getCapacity(): Int {
        return ((width - paddingStart - paddingEnd) + sampleSpace).toInt() /
                (sampleWidth + sampleSpace).toInt()
    }

    fun addSample(sampleValue: Float) {
        samples.add(sampleValue)
        removeFirstIfOverflow()
        invalidate()
    }

    fun clearSamples() {
        samples.clear()
        invalidate()
    }

    private fun removeFirstIfOverflow() {
        // Removes at most one sample per call, so after the view shrinks the list loses only one
        // extra bar per new sample; before layout each added sample is dropped at once.
        if (samples.size > getCapacity()) {
            samples.removeAt(0)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        samples.forEachIndexed { index, d ->
            drawOnSample(canvas, d, index)
        }
    }

    private fun drawOnSample(canvas: Canvas?, sampleValue: Float, index: Int) {
        canvas ?: return
        val selfWidth = width - paddingStart - paddingEnd
        val selfHeight = height - paddingTop - paddingBottom
        val startX = paddingStart
        val stepOffset = sampleWidth + sampleSpace
        val valueHeight = selfHeight * (samples[index] / sampleMaxValue)
        // Bar height is a fraction of the padded height: 0.6 of max in a 100 px area gives 60 px.
        // Values above max are not clamped, and quiet samples still get a 2dp stub.
        val rectHeight = max(valueHeight, 2f.dp2pix(context))
        val rectLeftX = startX + stepOffset * index + animationMoveX
        val top = (paddingTop + selfHeight / 2f - rectHeight / 2).toInt()
        canvas.drawRect(
            Rect(rectLeftX.toInt(), top, (rectLeftX + sampleWidth).toInt(), (top + rectHeight).toInt()),
            defaultPaint
        )
    }

}
