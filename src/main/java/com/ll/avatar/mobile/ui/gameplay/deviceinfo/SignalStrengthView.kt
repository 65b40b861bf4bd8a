/*
 * Shows either a telephony or a Wi-Fi signal indicator, each made of a "none" marker and three
 * bars. updateNetworkMode decides which group is visible. updatePhoneSignalLevel and
 * updateWifiSignalLevel repaint their own group whether or not it is shown, so both stay current
 * and switching mode needs no repaint. The level fields keep the last values passed in.
 */
package com.ll.avatar.mobile.ui.gameplay.deviceinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutSignalStrengthViewBinding

class SignalStrengthView : ConstraintLayout {

    private lateinit var binding: LayoutSignalStrengthViewBinding
    /**
     * Defaults to Telephony, but group visibility is only set once updateNetworkMode is called;
     * until then the layout's own visibility applies.
     */
    var networkMode = NetworkMode.Telephony
    var phoneSignalLevel = SignalLevel.None
    var wifiSignalLevel = SignalLevel.None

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

    /**
     * Every constructor runs this, so binding is ready before any update method is called.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_signal_strength_view, this)
        binding = LayoutSignalStrengthViewBinding.bind(this)
    }

    /**
     * After this call exactly one group is visible; any mode other than Telephony shows the Wi-Fi
     * group.
     */
    fun updateNetworkMode(mode: NetworkMode) {
        networkMode = mode

        if (networkMode == NetworkMode.Telephony) {
            binding.clTelephonySignal.visibility = View.VISIBLE
            binding.clWifiSignal.visibility = View.GONE
        } else {
            binding.clTelephonySignal.visibility = View.GONE
            binding.clWifiSignal.visibility = View.VISIBLE
        }
    }

    /**
     * Bars fill cumulatively because >= compares enum entries by declaration order, None < Poor <
     * Medium < Great. For example, Medium paints bars 0 and 1 with colour a1 and bar 2 with a4,
     * while None paints all three with a4 and also shows the none marker.
     */
    fun updatePhoneSignalLevel(level: SignalLevel) {
        phoneSignalLevel = level

        // -1 = none
        if (phoneSignalLevel == SignalLevel.None) {
            binding.tvPhoneSignalNone.visibility = View.VISIBLE
        } else {
            binding.tvPhoneSignalNone.visibility = View.GONE
        }

        // 0 = poor
        binding.tvPhoneSignal0.setTextColor(
            ContextCompat.getColor(
                context,
                if (phoneSignalLevel >= SignalLevel.Poor) R.color.a1 else R.color.a4
            )
        )

        // 1 = medium
        binding.tvPhoneSignal1.setTextColor(
            ContextCompat.getColor(
                context,
                if (phoneSignalLevel >= SignalLevel.Medium) R.color.a1 else R.color.a4
            )
        )

        // 2 = great
        binding.tvPhoneSignal2.setTextColor(
            ContextCompat.getColor(
                context,
                if (phoneSignalLevel >= SignalLevel.Great) R.color.a1 else R.color.a4
            )
        )
    }

    /**
     * Mirrors updatePhoneSignalLevel for the Wi-Fi group, with the same cumulative bar rule.
     */
    fun updateWifiSignalLevel(level: SignalLevel) {
        wifiSignalLevel = level

        // -1 = none
        if (wifiSignalLevel == SignalLevel.None) {
            binding.tvWifiSignalNone.visibility = View.VISIBLE
        } else {
            binding.tvWifiSignalNone.visibility = View.GONE
        }

        // 0 = poor
        binding.tvWifiSignal0.setTextColor(
            ContextCompat.getColor(
                context,
                if (wifiSignalLevel >= SignalLevel.Poor) R.color.a1 else R.color.a4
            )
        )

        // 1 = medium
        binding.tvWifiSignal1.setTextColor(
            ContextCompat.getColor(
                context,
                if (wifiSignalLevel >= SignalLevel.Medium) R.color.a1 else R.color.a4
            )
        )

        // 2 = great
        binding.tvWifiSignal2.setTextColor(
            ContextCompat.getColor(
                context,
                if (wifiSignalLevel >= SignalLevel.Great) R.color.a1 else R.color.a4
            )
        )
    }
}
