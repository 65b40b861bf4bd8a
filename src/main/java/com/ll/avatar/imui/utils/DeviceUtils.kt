/*
 * Stateless helpers that read screen metrics and platform dimension resources and give haptic
 * feedback. longClickVibrate tries the window's own haptic feedback first and falls back to
 * vibrate, which returns quietly when the device has no vibrator.
 */
package com.ll.avatar.imui.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants

/**
 * Screen sizes and haptic feedback used by the chat and floating views.
 */
object DeviceUtils {

    /**
     * Rounds to nearest by adding 0.5 before truncating, using the system's display density. At
     * density 2.75, 11 dp gives 30.25 + 0.5 = 30.75, so 30 px.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Vibrates for [millis] ms. */
    fun vibrate(context: Context, millis: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** The short tick of a click. */
    fun clickVibrate(context: Context) = vibrate(context, 20)

    /** The feedback of a long press. */
    fun longClickVibrate(activity: Activity) {
        // A missing window or decor view counts as not done, so the 50 ms vibration runs instead.
        val done = activity.window?.decorView?.performHapticFeedback(
            HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        ) ?: false
        if (!done) vibrate(activity, 50)
    }

    fun getNavigationHeight(context: Context): Int {
        val res = context.resources
        // getIdentifier gives 0 when the platform has no such dimen, and the height is then 0.
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun getStatusBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** The full height of the display, system bars included. */
    @Suppress("DEPRECATION")
    fun getRealHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        // getRealMetrics includes the system bar areas that the plain display metrics leave out.
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    fun isScreenLandScape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun getDeviceBrand(): String = Build.BRAND ?: ""
}
