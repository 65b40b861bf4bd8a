/*
 * Forwards each refreshed Firebase token to the current APush receiver's event handler, tagged
 * FIREBASE mode; nothing happens when no receiver or handler is set.
 */
package com.ll.apush.service

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.ll.apush.APush
import com.ll.apush.PushMode

internal class AFirebaseMessagingService: FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.d("[FBMessagingService]", "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        APush.currentReceiver()?.eventHandler?.onNewToken(token, pushMode = PushMode.FIREBASE)
    }

}
