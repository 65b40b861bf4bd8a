/*
 * Maps animation progress to a spring-like curve, with factor setting the oscillation period.
 */
package com.ll.avatar.mobile.ui.homepage

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

class SpringScalingInterpolator(private val factor: Float) : Interpolator {
    // Exponentially damped sine: overshoots and settles at 1.
    override fun getInterpolation(input: Float): Float {
        // At input 0 the phase is -π/2, so the curve starts at 0.
        return (2.0.pow(input * -10.0) * sin((input - factor / 4) * (2 * PI) / factor) + 1).toFloat()
    }
}
