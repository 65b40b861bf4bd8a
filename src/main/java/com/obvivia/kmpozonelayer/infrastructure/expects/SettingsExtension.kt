/*
 * Stores and reads kotlinx-serializable values in a Settings store as JSON strings under a key,
 * using the default Json instance and a serializer resolved from the reified type.
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

import com.russhwolf.settings.Settings
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

inline fun <reified T> Settings.putSerializable(
    key: String,
    value: T
) {
    val serializer = Json.serializersModule.serializer<T>()
    putString(key, Json.encodeToString(serializer, value))
}

inline fun <reified T> Settings.getSerializableOrNull(
    key: String
): T? {
    return getStringOrNull(key)?.let {
        val serializer = Json.serializersModule.serializer<T>()
        // A stored string that is malformed or of another shape makes decoding throw rather than
        // return null.
        Json.decodeFromString(serializer, it)
    }
}

inline fun <reified T> Settings.getSerializable(
    key: String,
    defaultValue: T
): T {
    // The default applies when the key is absent, or when a nullable T decodes to null.
    return getStringOrNull(key)?.let {
        val serializer = Json.serializersModule.serializer<T>()
        Json.decodeFromString(serializer, it)
    } ?: defaultValue
}
