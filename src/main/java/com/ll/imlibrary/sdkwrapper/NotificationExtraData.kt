/*
 * Serializable extra data for a notification, holding an optional name that defaults to null.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class NotificationExtraData(val name: String? = null)
