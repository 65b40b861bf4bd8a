/*
 * Serializable holder of one optional string; the null default lets decoding omit it.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMCommonMsg(
    val data: String? = null
)
