/*
 * Routes push notifications by the path of their deeplink to the first registered interceptor
 * whose match accepts it. This happens once when a push arrives and once when it is opened.
 * Opening also reports a "party_push" click event keyed by that path. A deeplink without a path is
 * matched as an empty string. get() hands out one shared instance.
 */
package com.ll.avatar.mobile.utils.push

import android.net.Uri
import com.ll.apush.APushMessage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.utils.push.interceptor.APushInterceptor

class APushCallBackHandler {
    private val pushInterceptor: MutableList<APushInterceptor> = mutableListOf()

    companion object {
        private var handler: APushCallBackHandler? = null
        // Creates the shared instance on the first call and returns that same object on later
        // calls.
        fun get(): APushCallBackHandler {
            if (handler == null) {
                handler = APushCallBackHandler()
            }
            return handler!!
        }
    }

    fun handlePushArrived(message: APushMessage) {
        val uri = Uri.parse(message.deeplink)
        val path = uri.path ?: ""
        LoggerUtil.info("APushCallBackHandler ==> handlePushArrived path=$path")
        pushInterceptor.firstOrNull { it.match(path) }?.handlePushArrived(message)
    }

    fun handlePushOpenedWithRoute(message: APushMessage) {
        val uri = Uri.parse(message.deeplink)
        val path = uri.path ?: ""
        LoggerUtil.info("APushCallBackHandler ==> handlePushOpenedWithRoute path=$path")
        AvatarAnalytics.instance().onEvent("party_push", mapOf("push_type" to path, "action" to "click"))
        pushInterceptor.firstOrNull { it.match(path) }?.handlePushOpened(message)
    }
}
