/*
 * Contract for a push handler that is chosen by matching a deeplink path.
 */
package com.ll.avatar.mobile.utils.push.interceptor

import com.ll.apush.APushMessage

interface APushInterceptor {
    fun match(path: String): Boolean
    fun handlePushArrived(message: APushMessage)
    fun handlePushOpened(message: APushMessage)
}
