/*
 * Reports the height of a screen's cutout area to a NotchCallback: the status bar height when a
 * cutout exists, and 0 otherwise. On Android P and later, checkNotch installs a window-insets
 * listener on the decor view, and onApplyInsets answers from the insets' display cutout. On older
 * versions it chooses a manufacturer-specific probe from the lowercase manufacturer name, using a
 * system feature, a system property or reflection on vendor classes. The shared notchChecked flag,
 * set by checkNotch and cleared by onApplyInsets, limits the inset path to one report per
 * checkNotch call.
 */
package com.galnotra.sdk

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.galnotra.sdk.common.util.LLog
import java.util.Locale

/**
 * 挖孔屏幕的适配工具类
 *
 */
object NotchUtil {

    /**
     * True means the next inset dispatch still has to report, so checkNotch must set it before the
     * listener runs.
     */
    private var notchChecked = true

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        // Looks up the platform's status_bar_height dimension. An identifier of 0 means the
        // dimension is missing, and any lookup failure also yields 0.
        var statusBarHeight = 0
        try {
            val resourceId = activity.applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeight = if (resourceId > 0) {
                activity.applicationContext.resources.getDimensionPixelSize(resourceId)
            } else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return statusBarHeight
    }


    /**
     * Each probe returns false when its feature, class, method or property cannot be read, because
     * the exception is caught and the default is returned.
     */
    private fun hasOppoNotch(activity: Activity): Boolean {
        var support = false
        try {
            support = activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            return support
        }
    }

    fun hasVivoNotch(): Boolean {
        var ret = false
        try {
            val ftFeature = Class.forName("android.util.FtFeature")
            val methodHasNotch = ftFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            // Invoked statically with a fixed feature flag, and the Boolean result is the answer.
            ret = methodHasNotch.invoke(ftFeature, 0x00000020) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            return ret
        }
    }

    fun hasXiaomiNotch(activity: Activity): Boolean {
        try {
            val c = activity.classLoader.loadClass("android.os.SystemProperties")
            val get = c.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            // Defaults to 0 when the property is absent, so only a value of exactly 1 counts as a
            // notch.
            val hasNotch = get.invoke(c, "ro.miui.notch", 0) as Int
            LLog.d("acme_notch", "xm notch $hasNotch")
            return hasNotch == 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun hasHuaweiNotch(activity: Activity): Boolean {
        var ret = false
        try {
            // The vendor class is loaded through the activity's class loader. Where it does not
            // exist, loading throws and false is returned.
            val c = activity.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = c.getMethod("hasNotchInScreen")
            val notch = get.invoke(c) as Boolean
            LLog.d("acme_notch", "hw notch $notch")
            ret = get.invoke(c) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            return ret
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun onApplyInsets(listener: NotchCallback, activity: Activity, v: View, insets: WindowInsets): WindowInsets {
        // Only the first dispatch after checkNotch calls the listener; later dispatches just pass
        // the insets on.
        if (notchChecked) {
            notchChecked = false
            val cutout = insets.displayCutout
            // apply yields the cutout itself, so isNotch is null exactly when there is no cutout,
            // and the next line then reports 0.
            val isNotch = cutout?.apply {
                listener.onInsetResult(getStatusBarHeight(activity))
            }
            isNotch ?: listener.onInsetResult(0)
            // Delegates to the view's own inset handling, so the insets are still applied as
            // usual.
            return v.onApplyWindowInsets(insets)
        } else {
            return v.onApplyWindowInsets(insets)
        }
    }

    /**
     * 用回调接口的返回 刘海区域的高度
     *
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun checkNotch(activity: Activity, listener: NotchCallback) {
        try {
            //android p
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Re-arms the one-time report, so each checkNotch call gets a result the next time
                // insets are dispatched.
                notchChecked = true
                activity.window.decorView.setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
                    onApplyInsets(listener, activity, v, insets)
                }
            } else {
                // Lowercased so that the contains checks below ignore case. A null or empty
                // manufacturer becomes null.
                val manufacturer = Build.MANUFACTURER?.takeIf { it.isNotEmpty() }?.lowercase(Locale.getDefault())
                manufacturer?.apply {
                    var flag = manufacturer.let {
                        LLog.d("acme_notch", "branch is ${this@NotchUtil}")

                        // && short-circuits, so each reflective probe runs only when the
                        // manufacturer name contains its token.
                        val hasHuaweiNotch = it.contains("huawei") && hasHuaweiNotch(activity)
                        val hasXmNotch = it.contains("xiaomi") && hasXiaomiNotch(activity)
                        val hasOppoNotch = it.contains("oppo") && hasOppoNotch(activity)
                        val hasVivoNotch = it.contains("vivo") && hasVivoNotch()

                        hasHuaweiNotch || hasXmNotch || hasOppoNotch || hasVivoNotch
                    }

                    if (flag) {
                        val height = getStatusBarHeight(activity)
                        listener.onInsetResult(height)
                    } else {
                        listener.onInsetResult(0)
                    }
                }
                // Reports 0 when no manufacturer name is available, since the apply block above is
                // then skipped.
                manufacturer ?: listener.onInsetResult(0)

            }
        } catch (e: Exception) {
            LLog.e("acme_notch", e.message)
            e.printStackTrace()
            // Any exception raised in this method answers the callback with 0.
            listener.onInsetResult(0)
        }

    }

    /**
     * 刘海区域大小对应回调接口
     */
    interface NotchCallback {
        fun onInsetResult(height: Int)
    }
}
