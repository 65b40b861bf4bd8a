/*
 * Holds one AggregationAnalytics and returns that same object as IAnalytics on every call.
 */
package com.ll.avatar.anlytics

import com.ll.avatar.anlytics.internal.AggregationAnalytics

object AvatarAnalytics {
    private val aggregationAnalytics = AggregationAnalytics()

    fun instance(): IAnalytics {
        return aggregationAnalytics
    }
}
