/*
 * Pairs a login strategy with a weak reference to the activity it runs in, so this holder does not
 * keep that activity alive.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import java.lang.ref.WeakReference

/**
 * 持有使用Activity上下文执行策略
 */
class ActivityStrategyHolder(activity: Activity, var strategy: BaseLoginStrategy? = null) {

    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    fun getActivity(): Activity? {
        val activity = activityRef.get()
        // A destroyed activity counts as absent, so callers get null.
        return if (activity == null || activity.isDestroyed) {
            null
        } else {
            activity
        }
    }

}
