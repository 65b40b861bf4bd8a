/*
 * Battery widget that inflates a layout holding a BatteryBar and a charging label. It forwards
 * level and charging updates to the bar and shows the label only while charging. Every constructor
 * runs init, so binding is set before any update call.
 */
package com.ll.avatar.mobile.ui.gameplay.deviceinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutBatteryViewBinding
import kotlin.math.max
import kotlin.math.min

class BatteryView : ConstraintLayout {

    private lateinit var binding: LayoutBatteryViewBinding
    var power = 0
    var isCharging = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // Passing this as the root attaches the inflated views to this layout, which is what lets
        // the binding bind to this.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_view, this)
        binding = LayoutBatteryViewBinding.bind(this)
    }

    fun updateBatteryPower(batteryPower: Int) {
        // The value is clamped here and again inside BatteryBar; 150 is stored as 100.
        power = min(100, max(0, batteryPower))
        binding.batteryBar.updateBatteryPower(power)
    }

    fun updateChargingState(charging: Boolean) {
        isCharging = charging
        binding.batteryBar.updateChargingState(isCharging)
        if (isCharging) {
            binding.tvCharging.visibility = View.VISIBLE
        }
        else {
            binding.tvCharging.visibility = View.GONE
        }
    }
}
