/*
 * JPush-backed receiver: initialize starts the SDK, reports any registration ID it already has,
 * and installs a default notification style; clearAllNotifications hands off to the SDK.
 */
package com.ll.apush

import android.content.Context
import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.PushNotificationBuilder

class JPushReceiver: APushReceiver() {
    init {
        pushMode = PushMode.JPUSH
    }
    override fun initialize(context: Context): Boolean {
        JPushInterface.setDebugMode(true)
        JPushInterface.init(context)
        val registrationID: String? = JPushInterface.getRegistrationID(context)
        // Only a non-empty ID reaches the handler and token; if the ID is null or empty, nothing
        // is reported here.
        registrationID?.takeIf { it.isNotEmpty() }?.let {
            eventHandler?.onNewToken(it, pushMode)
            token = it
        }
        val builder = BasicPushNotificationBuilder(context)

        builder.statusBarDrawable =R.drawable.ic_jpush_notification

        JPushInterface.setDefaultPushNotificationBuilder(builder as PushNotificationBuilder)
        // Always returns true, since there is no availability check like the Firebase receiver
        // has.
        return true;
    }

    override fun destroy() {

    }

    override fun clearAllNotifications(context: Context) {
        JPushInterface.clearAllNotifications(context)
    }
}
