/*
 * Lets a String property accept any JSON value by keeping the element's raw JSON text, so an
 * object such as {"a":1} is read as the string {"a":1}.
 */
package com.obvivia.kmpozonelayer.domain

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * 把任意 JSON 元素 (例如一个 map 结构) 原样转成字符串来读取,
 * 不需要为它的内容单独定义类型.
 */
object AsStringSerializer :
    JsonTransformingSerializer<String>(tSerializer = String.serializer()) {
    /**
     * Only reading is changed, so on output the string is written as an ordinary JSON string and
     * not as the parsed structure.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
        JsonPrimitive(value = element.toString())
}
