/*
 * Serializable request envelope pairing a function name with a typed params payload.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMReq<T>(
    val func: String,
    val params: T,
)
