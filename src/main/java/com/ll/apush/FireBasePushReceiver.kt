/*
 * Firebase-backed receiver: initialize checks Play services, then fetches the token asynchronously
 * and reports it to eventHandler, and destroy deletes the token.
 */
package com.ll.apush

import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.messaging.FirebaseMessaging

class FireBasePushReceiver: APushReceiver() {
    init {
        pushMode = PushMode.FIREBASE
    }
    
    override fun initialize(context: Context): Boolean {
        val availability = GoogleApiAvailabilityLight.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(context)
        // Returns false without requesting a token when Play services is missing or unusable.
        if (resultCode != ConnectionResult.SUCCESS) {
            return false
        }

        // The listener runs later, so initialize returns true before any token arrives; failed
        // tasks are dropped silently.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            Log.d("=====> ", "firebase token: ${task.result}")
            // Null or empty results are discarded, so no callback fires and token keeps its old
            // value.
            val token = task.result?.takeIf { it.isNotEmpty() }
            // 通知并存下token
            token?.let {
                eventHandler?.onNewToken(it, pushMode)
                this.token = token
            }
        }

        return true
    }

    override fun destroy() {
        FirebaseMessaging.getInstance().deleteToken()
    }

    override fun clearAllNotifications(context: Context) {
        
    }
}
