/*
 * Serializable list of conversations kept as untyped JSON objects; null when absent.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LIMConvObjList (
    val conv_list: List<JsonObject>? = null
)
