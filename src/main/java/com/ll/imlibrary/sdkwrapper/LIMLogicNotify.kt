/*
 * Serializable notification pairing an integer type, defaulting to 0, with a required raw JSON
 * object payload.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LIMLogicNotify (val _type: Int = 0, val biz_obj: JsonObject)
