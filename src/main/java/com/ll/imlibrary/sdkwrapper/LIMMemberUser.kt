/*
 * Serializable member entry; missing uid or role fields decode as 0.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMMemberUser(
    val uid: Long = 0,
    val role: Int = 0
)
