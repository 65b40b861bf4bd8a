/*
 * Generic serializable response envelope; seq is optional and defaults to null, while T sets the
 * payload type.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMObjectResponse<T>(
    val func: String,
    val msg: String,
    val code: Int,
    val seq: String? = null,
    val data: T
)
