/*
 * Draws a battery fill whose width follows a 0–100 charge value, or spans the whole view while
 * charging. updateBatteryPower and updateChargingState both lead into updatePower, which picks the
 * fill colour and the right-edge slant, stores them in the shared paint and wOffset, and
 * invalidates so onDraw rebuilds the shape.
 */
package com.ll.avatar.mobile.ui.gameplay.deviceinfo

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.mobile.R
import kotlin.math.max
import kotlin.math.min

class BatteryBar : View {

    /**
     * Charge percentage, clamped to 0..100 by updateBatteryPower; onDraw scales the fill width by
     * it.
     */
    var power = 0
    var isCharging: Boolean = false
    /**
     * Pixels by which the top edge stops short of the bottom edge, giving the fill a slanted right
     * side; updatePower sets it to zero while charging or at 100.
     */
    var wOffset = ConvertUtils.dp2px(0.8f)
    private var powerPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private var powerColor = ContextCompat.getColor(context, R.color.battery_normal)
    private var powerPath = Path()
    private val pathEffect = CornerPathEffect(2f)

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        powerPaint.isAntiAlias = true
        powerPaint.style = Paint.Style.FILL
        powerPaint.pathEffect = pathEffect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Example: width 200 and power 30 give w = 200 * 30 / 100f = 60; the float divisor keeps
        // the fraction.
        val w = if (isCharging) {
            width.toFloat()
        } else {
            width * power / 100f
        }

        // The path is a trapezoid whose top edge ends at w - wOffset and whose bottom edge ends at
        // w; the max with 0 keeps a near-empty fill from crossing the left edge.
        powerPath.reset()
        powerPath.moveTo(0f, 0f)
        powerPath.lineTo(max(0f, w - wOffset), 0f)
        powerPath.lineTo(w, height.toFloat())
        powerPath.lineTo(0f, height.toFloat())
        powerPath.lineTo(0f, 0f)
        powerPath.lineTo(max(0f, w - wOffset), 0f)
        canvas.drawPath(powerPath, powerPaint)
    }

    fun updateBatteryPower(batteryPower: Int) {
        // The clamped level is stored even while charging, but the look is only refreshed when not
        // charging, since the charging look ignores the level.
        power = min(100, max(0, batteryPower))

        if (!isCharging) {
            updatePower()
        }
    }

    fun updateChargingState(charging: Boolean) {
        isCharging = charging
        updatePower()
    }

    private fun updatePower() {
        if (isCharging) {
            powerColor = ContextCompat.getColor(context, R.color.battery_charging)
            wOffset = ConvertUtils.dp2px(0f)
        } else if (power <= 20) {
            powerColor = ContextCompat.getColor(context, R.color.battery_low)
            wOffset = ConvertUtils.dp2px(0.8f)
        } else if (21 <= power && power < 100) {
            powerColor = ContextCompat.getColor(context, R.color.battery_normal)
            wOffset = ConvertUtils.dp2px(0.8f)
        } else {
            powerColor = ContextCompat.getColor(context, R.color.battery_normal)
            wOffset = ConvertUtils.dp2px(0f)
        }

        powerPaint.color = powerColor
        invalidate()
    }
}
