/*
 * Sentry integration that attaches a FrameMetricsAggregator and fragment lifecycle callbacks to
 * each activity created after register, plus the activity held by AppManager. register must run
 * before any activity callback fires, because those callbacks use the lateinit hub. close undoes
 * the lifecycle registration. The map ties each activity to its aggregator until
 * onActivityDestroyed removes it.
 */
package com.ll.avatar.anlytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.app.FrameMetricsAggregator
import androidx.fragment.app.FragmentActivity
import com.ll.avatar.mobile.utils.AppManager
import io.sentry.IHub
import io.sentry.Integration
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import java.io.Closeable
import java.util.HashMap

class SentryFragmentIntegration(
    private val application: Application,
    private val sentryAndroidOptions:SentryAndroidOptions
) : Application.ActivityLifecycleCallbacks, Integration, Closeable {
    private lateinit var hub: IHub
    private lateinit var options: SentryOptions
    private val activityFrameMetricsMap: MutableMap<Activity, FrameMetricsAggregator> = HashMap()

    override fun register(hub: IHub, options: SentryOptions) {
        this.hub = hub
        this.options = options
        application.registerActivityLifecycleCallbacks(this)
        options.logger.log(SentryLevel.DEBUG, "SentryFragmentIntegration installed.")
        // The activity held by AppManager.activityFlow may have been created before the
        // registration above, so it is set up by hand here unless the map already has it.
        val activity = AppManager.activityFlow.value
        if (activity != null && activityFrameMetricsMap[activity] == null) {
            onActivityCreated(activity,null)
        }
    }

    override fun close() {
        application.unregisterActivityLifecycleCallbacks(this)
        // options is only set by register, so calling close before register skips logging instead
        // of throwing.
        if (::options.isInitialized) {
            options.logger.log(SentryLevel.DEBUG, "SentryFragmentIntegration removed.")
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val frameMetricsAggregator = FrameMetricsAggregator()
        frameMetricsAggregator.add(activity)
        activityFrameMetricsMap[activity] = frameMetricsAggregator
        (activity as? FragmentActivity)?.let {
            val fragmentManager = it.supportFragmentManager
            // The true flag makes the callback also cover nested child fragments.
            fragmentManager?.registerFragmentLifecycleCallbacks(
                SentryFragmentLifecycleCallback(
                    activity,
                    frameMetricsAggregator,
                    hub,
                    sentryAndroidOptions
                ), true
            )
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // not implement
    }

    override fun onActivityResumed(activity: Activity) {
        // not implement
    }

    override fun onActivityPaused(activity: Activity) {
        // not implement
    }

    override fun onActivityStopped(activity: Activity) {
        // not implement
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // not implement
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Dropping the entry stops the map holding the activity, and remove stops the aggregator
        // tracking it.
        val frameMetricsAggregator = activityFrameMetricsMap.remove(activity)
        frameMetricsAggregator?.remove(activity)
    }
}
