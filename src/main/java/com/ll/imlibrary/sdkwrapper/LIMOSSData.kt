/*
 * Serializable wrapper for an optional OSSToken, which defaults to null when absent.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMOSSData(
    val data: OSSToken? = null
)
