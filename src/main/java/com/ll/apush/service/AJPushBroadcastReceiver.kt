/*
 * Receives JPush callbacks and passes registration IDs and arrived notifications to the current
 * APush receiver's event handler, with tokens tagged JPUSH mode. Events are dropped when no
 * receiver or handler is set.
 */
package com.ll.apush.service

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.ll.apush.APush
import com.ll.apush.APushMessage
import com.ll.apush.PushMode

class AJPushBroadcastReceiver : JPushMessageReceiver() {

    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        // Null or empty IDs are not passed on as tokens.
        if (registrationId.isNullOrEmpty()) {
            return
        }
        sendRegistrationToServer(registrationId)
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        // Null fields become empty strings, but a null message turns the ID into the text "null",
        // since toString on a nullable returns that.
        val message = APushMessage(
            notificationMessage?.deeplink ?: "",
            notificationMessage?.notificationId.toString(),
            notificationMessage?.notificationContent ?: "",
            notificationMessage?.notificationExtras ?: "",
        )
        APush.currentReceiver()?.eventHandler?.onPushArrived(message)
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)

    }

    private fun sendRegistrationToServer(registrationID: String) {
        APush.currentReceiver()?.eventHandler?.onNewToken(registrationID, pushMode = PushMode.JPUSH)
    }
}
