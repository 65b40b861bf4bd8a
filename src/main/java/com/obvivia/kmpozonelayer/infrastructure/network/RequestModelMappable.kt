/*
 * Converts values in both directions between request models, JSON trees and plain Kotlin maps.
 * toMap encodes a RequestModel with JSON into a JsonObject, then flattens it into nested maps and
 * lists. toJsonString turns such a map back into a JSON body string.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

inline fun <reified T : RequestModel> T.toMap(): Map<String, Any> {
    val jsonElement = JSON.encodeToJsonElement(this).jsonObject
    return jsonObjectToMap(jsonElement)
}

/**
 * Object keys whose value is JSON null are left out, so {"a":null,"b":1} becomes {b="1"}.
 */
fun jsonObjectToMap(element: JsonObject): Map<String, Any> {
    return element.mapNotNull { (key, value) ->
        val converted = extractValue(value)
        if (converted != null) key to converted else null
    }.toMap()
}

/**
 * A primitive always comes back as its string content, so 1 becomes "1" and true becomes "true".
 * Null array elements stay in the list as nulls.
 */
private fun extractValue(value: JsonElement): Any? {
    return when (value) {
        is JsonNull -> null
        is JsonPrimitive -> value.content
        is JsonArray -> value.map { extractValue(it) }
        is JsonObject -> jsonObjectToMap(value)
    }
}

/**
 * Accepts only String, Number, Boolean, Map and List, and anything else throws
 * IllegalArgumentException. Map keys are cast to String. Null entries inside maps and lists are
 * skipped.
 */
private fun toJsonElement(value: Any?): JsonElement = when (value) {
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> buildJsonObject {
        value.forEach { (key, mapValue) ->
            if (mapValue != null) {
                put(key as String, toJsonElement(mapValue))
            }
        }
    }

    is List<*> -> buildJsonArray {
        value.forEach { item ->
            if (item != null) {
                add(toJsonElement(item))
            }
        }
    }

    else -> throw IllegalArgumentException("Unsupported data type for Json conversion.")
}

/**
 * 轉換 Json Body
 */
fun Map<String, Any?>.toJsonString(): String = buildJsonObject {
    // A null top-level value reaches the else branch of toJsonElement and throws.
    forEach { (key, v) ->
        put(key, toJsonElement(v))
    }
}.toString()
