/*
 * Lets a page expose an analytics panel ID and extra log parameters; both default to none.
 */
package com.ll.avatar.anlytics

interface AnalyticsPage {
    /**
     * page的标识
     */
    val analyticsPanelId: String?
        get() = null
    /**
     * logmap中的额外参数
     */
    fun getAnalyticsParams(): Map<String, Any> {
        return emptyMap()
    }
}
