package com.ll.avatar.anlytics

import android.app.Activity
import androidx.core.app.FrameMetricsAggregator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.sentry.IHub
import io.sentry.ITransaction
import io.sentry.android.core.SentryAndroidOptions
import java.util.WeakHashMap

/**
 * Traces each fragment from resume to pause as a Sentry transaction named after its class, and
 * records the activity's slow (over 16 ms) and frozen (over 700 ms) frames drawn meanwhile.
 */
class SentryFragmentLifecycleCallback(
    private val activity: Activity,
    private val frameMetricsAggregator: FrameMetricsAggregator,
    private val hub: IHub,
    private val options: SentryAndroidOptions,
) : FragmentManager.FragmentLifecycleCallbacks() {

    private val transactions = WeakHashMap<Fragment, Pair<ITransaction, IntArray>>()

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (!options.isTracingEnabled) return
        transactions[f] = hub.startTransaction(f.javaClass.simpleName, "ui.fragment") to frameCounts()
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        val (transaction, start) = transactions.remove(f) ?: return
        val end = frameCounts()
        transaction.setMeasurement("frames_slow", end[0] - start[0])
        transaction.setMeasurement("frames_frozen", end[1] - start[1])
        transaction.finish()
    }

    /** Slow and frozen frame counts of the activity so far. */
    private fun frameCounts(): IntArray {
        val counts = IntArray(2)
        val durations = frameMetricsAggregator.metrics?.getOrNull(FrameMetricsAggregator.TOTAL_INDEX) ?: return counts
        for (i in 0 until durations.size()) {
            val millis = durations.keyAt(i)
            if (millis > 16) counts[0] += durations.valueAt(i)
            if (millis > 700) counts[1] += durations.valueAt(i)
        }
        return counts
    }
}
