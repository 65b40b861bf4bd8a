/*
 * Base for push backends, holding the handler, mode and last token that subclasses fill in; token
 * starts empty and mode starts UNKNOWN.
 */
package com.ll.apush

import android.content.Context

abstract class APushReceiver {

    var eventHandler: APushEventHandler? = null

    var pushMode = PushMode.UNKNOWN

    var token: String = ""

    abstract fun initialize(context: Context): Boolean

    abstract fun destroy()

    abstract fun clearAllNotifications(context: Context)
}
