/*
 * Draws a circular progress indicator: a full ring in circleColor, then either a clockwise arc
 * (STROKE) or a filled pie slice (FILL) covering progress/max of the circle, with a bold
 * percentage in the middle for the STROKE style. Colors, sizes, max, starting progress, cap shape
 * and style are read from XML attributes at construction. setProgress is the only public way to
 * change progress: it clamps to max, can hide the view once full, and schedules a redraw that
 * onDraw renders from the current fields.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.ll.avatar.mobile.R

// 下面两个参数中所定义的格式要与attrs.xml文件中的格式相同
class RoundProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {


    /**
     * One Paint is reused for ring, text and arc, so each stage must set its own color, width and
     * style before it draws.
     */
    private val paint = Paint()

    private val oval = RectF()

    // 描边的颜色
    var circleColor = 0
    // 描边进度的颜色
    var circleProgressColor = 0
    // 中间进度百分比的字符串的颜色
    var textColor = 0
    // 中间进度百分比的字符串的字体
    var textSize = 0f
    // 圆环的宽度
    private var roundWidth = 0f
    // 最大进度
    var max = 1
        set(max) {
            require(max >= 0) { "max not less than 0" }
            field = max
        }

    // 当前进度
    var progress = 0
        /**
         * After construction only setProgress changes this; the XML value read in init is stored
         * without clamping.
         */
        private set

    private var arcRoundCap = false

    // 是否显示中间的进度
    val textIsDisplayable: Boolean

    // 进度的风格，实心或者空心
    private val style: Int

    companion object {
        const val STROKE = 0
        const val FILL = 1
    }

    init {
        val mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar)

        // 获取自定义属性和默认值
        circleColor = mTypeArray.getColor(R.styleable.RoundProgressBar_circle_background_color, Color.RED)
        circleProgressColor = mTypeArray.getColor(R.styleable.RoundProgressBar_circle_progress_color, Color.GREEN)
        textColor = mTypeArray.getColor(R.styleable.RoundProgressBar_text_color, Color.GREEN)
        textSize = mTypeArray.getDimension(R.styleable.RoundProgressBar_text_size, 15f)
        roundWidth = mTypeArray.getDimension(R.styleable.RoundProgressBar_round_width, 5f)
        max = mTypeArray.getInteger(R.styleable.RoundProgressBar_max, 100)
        progress = mTypeArray.getInteger(R.styleable.RoundProgressBar_progress, 0)
        arcRoundCap = mTypeArray.getBoolean(R.styleable.RoundProgressBar_arc_round_cap, true)
        textIsDisplayable = mTypeArray.getBoolean(R.styleable.RoundProgressBar_text_is_displayable, true)
        style = mTypeArray.getInt(R.styleable.RoundProgressBar_style, 0)
        mTypeArray.recycle()
    }

    //上面的代码在获取自定义属性和默认值，和Android中的View是一样的 下面是代码是绘制 这里就是按出来的效果 一点点在分析
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //最里面的圆
        var centre = width / 2
        //圆环的半径
        var radius = (centre - roundWidth / 2f).toInt()
        // With centre taken from width and radius = centre - roundWidth/2, the stroke stays inside
        // the view edge: width 100 and roundWidth 5 give centre 50 and radius 47.
        paint.color = circleColor
        //用于定义的圆环的形状
        paint.style = Paint.Style.STROKE
        //设置圆环的宽度
        paint.strokeWidth = roundWidth
        //消除锯齿
        paint.isAntiAlias = true
        //画出圆环
        canvas.drawCircle(centre.toFloat(), centre.toFloat(), radius.toFloat(), paint)
        Log.e("log","$centre")


        /**
         * 画进度百分比
         */

        paint.strokeWidth = 0f
        paint.color = textColor
        paint.textSize = textSize
        paint.typeface = Typeface.DEFAULT_BOLD
        // Example: progress 37 with max 100 gives percent 0.37, the text "37%" and a sweep of
        // 133.2 degrees.
        val percent = progress.toFloat() / max.toFloat()
        val percentInt = (percent * 100).toInt()
        val textWidth = paint.measureText("$percentInt%")
        // Text appears only for the STROKE style and nonzero progress; adding textSize/2 to the
        // baseline lowers it so the digits sit roughly on the centre.
        if (textIsDisplayable && percent != 0f && style == STROKE) {
            canvas.drawText("$percentInt%", centre - textWidth / 2, centre + textSize / 2, paint)
        }

        /**
         * 画圆弧 ，画圆环的进度
         */
        //设置进度是实心还是空心
        paint.strokeWidth = roundWidth // 设置圆环的宽度
        paint.color =circleProgressColor // 设置进度的颜色
        oval[(centre - radius).toFloat(), (centre - radius).toFloat(), (centre + radius).toFloat()] = (centre + radius).toFloat()

        // Both branches start at 0 degrees, the 3 o'clock position, and sweep clockwise; a style
        // value other than 0 or 1 draws no progress.
        when (style) {
            STROKE -> {
                paint.strokeCap = if (arcRoundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
                paint.style = Paint.Style.STROKE
                require(max >= 0) { "max not less than 0" }
                //根据进度画圆弧
                canvas.drawArc(oval, 0f, 360 * percent, false, paint)
            }
            FILL -> {
                paint.style = Paint.Style.FILL_AND_STROKE
                require(max >= 0) { "max not less than 0" }
                if (progress != 0) {
                    // useCenter = true joins the arc ends to the centre, giving a pie slice;
                    // nothing is drawn at zero progress.
                    canvas.drawArc(oval, 0f, 360 * percent, true, paint)
                }
            }
            else -> {}
        }
    }

    /**
     * Negative values throw IllegalArgumentException and values above max are clamped, so with max
     * 100 setProgress(120) stores 100. With autohide true the view goes GONE once progress reaches
     * max; postInvalidate lets this be called off the UI thread.
     */
    fun setProgress(progressvalue: Int, autohide: Boolean = true) {
        var progress = progressvalue
        require(progress >= 0) { "progress not less than 0" }
        if (progress > max) {
            progress = max
        }
        this.progress = progress
        visibility = if (progress < max || !autohide) VISIBLE else GONE
        //重新绘制界面
        postInvalidate()

    }

}
