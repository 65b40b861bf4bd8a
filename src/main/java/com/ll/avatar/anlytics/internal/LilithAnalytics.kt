/*
 * Reports analytics events as JSON through LilithSDK. initialize turns ReportBasicInfo into a
 * header map by a Gson round trip. onEvent merges those headers with custom fields and sends the
 * result at once. onPageShow and onClick build their default fields and send them through onEvent
 * under fixed event names.
 */
package com.ll.avatar.anlytics.internal

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnotra.sdk.LilithSDK
import com.ll.avatar.anlytics.IAnalytics
import com.ll.avatar.anlytics.PartyDefaultContentKey
import com.ll.avatar.anlytics.PartyEventAction
import com.ll.avatar.mobile.models.ReportBasicInfo

class LilithAnalytics() : IAnalytics {
    val gson = Gson()
    /**
     * Stays empty until initialize runs, so events sent earlier carry only their own fields.
     */
    var headers: MutableMap<String, Any> = mutableMapOf()

    override fun initialize(basicInfo: ReportBasicInfo) {
        val type = object : TypeToken<Map<String, Any>>() {}.type
        // Gson reads numbers into an untyped map as Double, so an integer field such as 3 arrives
        // as 3.0.
        val map: Map<String, Any> = gson.fromJson(gson.toJson(basicInfo), type)
        headers = map.toMutableMap()
    }

    override fun onEvent(eventName: String, customContent: Map<String, Any>?) {
        val params = mutableMapOf<String, Any>()
        params.putAll(headers)
        // Custom fields are put after the headers, so a custom key with a header's name replaces
        // that header value.
        customContent?.let { params.putAll(it) }
        val json = gson.toJson(params)
        LilithSDK.getInstance().reportJsonToLilithImmediate(eventName, json)
    }

    override fun onPageShow(pageId: String, lastPageId: String, customContent: Map<String, Any>?) {
        val params = mutableMapOf<String, Any>()
        params[PartyDefaultContentKey.PageId.value] = pageId
        params[PartyDefaultContentKey.LatestPageId.value] = lastPageId
        // Caller content is merged last and can override the default page keys.
        customContent?.let { params.putAll(it) }
        onEvent(PartyEventAction.PartyShow.value, params)
    }

    override fun onClick(iconId: String, pageId: String, customContent: Map<String, Any>?) {
        val params = mutableMapOf<String, Any>()
        params[PartyDefaultContentKey.IconId.value] = iconId
        params[PartyDefaultContentKey.PageId.value] = pageId
        customContent?.let { params.putAll(it) }
        onEvent(PartyEventAction.PartyClick.value, params)
    }
}
