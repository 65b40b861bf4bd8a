/*
 * Analytics contract: initialize supplies the base fields from ReportBasicInfo, and clicks, page
 * switches and named events are each reported with an optional map of extra fields.
 */
package com.ll.avatar.anlytics

import com.ll.avatar.mobile.models.ReportBasicInfo

interface IAnalytics {
    /**
     * 埋点上报信息必传的字段
     */
    fun initialize(basicInfo: ReportBasicInfo)

    /**
     * 点击动作
     */
    fun onClick(iconId: String, pageId: String, customContent: Map<String, Any>? = null)

    /**
     * 页面切换
     */
    fun onPageShow(pageId: String, lastPageId: String, customContent: Map<String, Any>? = null)

    /**
     * 其他事件
     */
    fun onEvent(eventName: String, customContent: Map<String, Any>? = null)
}
