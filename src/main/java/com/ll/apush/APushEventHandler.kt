/*
 * Callback interface that a receiver's eventHandler implements to get tokens and push events.
 */
package com.ll.apush

interface APushEventHandler {

    fun onNewToken(token: String, pushMode: PushMode)

    fun onPushArrived(message: APushMessage)

    fun onPushOpened(message: APushMessage)

}
