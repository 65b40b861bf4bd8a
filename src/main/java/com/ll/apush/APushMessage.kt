/*
 * Immutable value handed to onPushArrived and onPushOpened; all four fields are non-null strings.
 */
package com.ll.apush

data class APushMessage(val deeplink: String, val pushId: String, val pushContent: String, val extras: String)
