/*
 * Serializable connection event whose event code is handed to LIMEvent's constructor.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class ConnectEvent(
    private val code: LIMEventCode,
) : LIMEvent(
    code
)
