/*
 * Forwards every analytics call, with its arguments unchanged, to each backend in the analytics
 * list. That list holds one LilithAnalytics. Each backend gets its own initialize call before its
 * events carry header fields.
 */
package com.ll.avatar.anlytics.internal

import com.ll.avatar.anlytics.IAnalytics
import com.ll.avatar.mobile.models.ReportBasicInfo
import java.util.concurrent.ConcurrentHashMap

class AggregationAnalytics : IAnalytics {
    private val pageMap = ConcurrentHashMap<String, Long>()

    /**
     * Backends receive each call in this list's order. Adding an entry makes that backend receive
     * all four calls.
     */
    val analytics = listOf<IAnalytics>(
        LilithAnalytics(),
    )

    override fun initialize(basicInfo: ReportBasicInfo) {
        analytics.forEach { it.initialize(basicInfo) }
    }

    override fun onEvent(eventName: String, customContent: Map<String, Any>?) {
        analytics.forEach { it.onEvent(eventName, customContent) }
    }

    override fun onPageShow(pageId: String, lastPageId: String, customContent: Map<String, Any>?) {
        analytics.forEach { it.onPageShow(pageId, lastPageId, customContent) }
    }

    override fun onClick(iconId: String, pageId: String, customContent: Map<String, Any>?) {
        analytics.forEach { it.onClick(iconId, pageId, customContent) }
    }
}
