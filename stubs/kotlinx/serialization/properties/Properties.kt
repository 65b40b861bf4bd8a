// Stand-in for kotlinx-serialization-properties' Properties (not served here): encodeToMap only,
// flattening a value into "a.b" / "list.0" keys as that format does, nulls left out.
package kotlinx.serialization.properties

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

object Properties {
    fun <T> encodeToMap(serializer: SerializationStrategy<T>, value: T): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        // Whole numbers come back as Long and fractions as Double here, where the library keeps
        // each value's declared type, so an Int property gives an Int.
        flatten("", Json.encodeToJsonElement(serializer, value), result)
        return result
    }

    private fun flatten(prefix: String, element: JsonElement, out: MutableMap<String, Any>) {
        fun key(k: String) = if (prefix.isEmpty()) k else "$prefix.$k"
        when (element) {
            is JsonObject -> element.forEach { (k, v) -> flatten(key(k), v, out) }
            is JsonArray -> element.forEachIndexed { i, v -> flatten(key(i.toString()), v, out) }
            JsonNull -> {}
            is JsonPrimitive -> out[prefix] = if (element.isString) element.content
                else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
        }
    }
}
