/*
 * Parses JSON into a Lua event message.
 */
package com.galnotra.avatar.unity.models

import com.google.gson.Gson

/**
 * Lua event message, parsed from JSON
 */
data class LuaData(
    val eventKey: String,
    val eventData: Map<String, Any>? = mapOf(),
    val gameTag: String = "3D_Hub"
) {
    companion object {
        /**
         * Gson returns null for empty input or a literal JSON null, and the assertion then throws.
         */
        fun from(string: String): LuaData = Gson().fromJson(string, LuaData::class.java)!!
    }
}
