/*
 * Holds a pushed event: its code, optional error text and untyped JSON data; every field has a
 * default, so missing keys still decode.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LIMEventPush(
    val evt_code: Int = 0,
    val err: String? = null,
    val err_msg: String? = null,
    val data: JsonObject? = null
)
