/*
 * Stores a MessageContent, which can be one of several subclasses, as a JSON string column.
 * Decoding first parses the text into a JsonObject and then picks the concrete serializer. It uses
 * the numeric contentType field when that is positive, and otherwise infers the class from which
 * keys are present. Any exception while decoding gives an empty MessageContent, so a corrupt row
 * does not fail the whole query. Encoding branches on the runtime subclass so each object is
 * written with its own subclass serializer.
 */
package com.ll.imlibrary.db.adapter

import com.ll.imlibrary.db.entity.AudioMessageContent
import com.ll.imlibrary.db.entity.CustomContent
import com.ll.imlibrary.db.entity.ImageMessageContent
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.db.entity.parseCustomType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

class MsgContentAdapter : ColumnAdapter<MessageContent, String> {
    override fun decode(databaseValue: String): MessageContent {
        if (databaseValue.isBlank()) {
            return MessageContent()
        } else {
            return try {
                val jsonObject = LimSDK.limJson.decodeFromString<JsonObject>(databaseValue)
                // A missing contentType gives 0 and sends decoding to key inference. A non-integer
                // or non-primitive value throws, and the catch below turns that into an empty
                // MessageContent.
                val contentType = jsonObject["contentType"]?.jsonPrimitive?.int ?: 0
                if (contentType > 0) {
                    when (contentType) {
                        // Text, Notification and Revoked payloads are all decoded with the
                        // TextMessageContent serializer.
                        LIMMsgContentType.Text.value,
                        LIMMsgContentType.Notification.value,
                        LIMMsgContentType.Revoked.value -> {
                            return LimSDK.limJson.decodeFromJsonElement(
                                TextMessageContent.serializer(),
                                jsonObject
                            )
                        }
                        LIMMsgContentType.Image.value -> {
                            return LimSDK.limJson.decodeFromJsonElement(
                                ImageMessageContent.serializer(),
                                jsonObject
                            )
                        }
                        LIMMsgContentType.Audio.value -> {
                            return LimSDK.limJson.decodeFromJsonElement(
                                AudioMessageContent.serializer(),
                                jsonObject
                            )
                        }
                        LIMMsgContentType.Share.value -> {
                            return LimSDK.limJson.decodeFromJsonElement(
                                CustomContent.serializer(),
                                jsonObject
                            )
                        }
                        else -> {
                            // A positive contentType that matches none of the listed types falls
                            // back to the base MessageContent serializer.
                            return LimSDK.limJson.decodeFromJsonElement(
                                MessageContent.serializer(),
                                jsonObject
                            )
                        }
                    }
                } else {
                    // No content type stored: infer the content class from the fields present
                    if (jsonObject["type"] != null || (jsonObject["title"] != null && jsonObject["detail"] != null)) {
                        // The order of these checks decides ties. For example,
                        // {"title":"a","detail":"b","url":"u"} becomes CustomContent rather than
                        // audio, and a payload with both "text" and "width" becomes text.
                        return LimSDK.limJson.decodeFromJsonElement(
                            CustomContent.serializer(),
                            jsonObject
                        )

                    } else if (jsonObject["text"] != null) {
                        return LimSDK.limJson.decodeFromJsonElement(
                            TextMessageContent.serializer(),
                            jsonObject
                        )
                    } else if (jsonObject["width"] != null) {
                        // "width" marks an image even when "url" is also present. Only payloads
                        // with a url and no width reach the audio branch.
                        return LimSDK.limJson.decodeFromJsonElement(
                            ImageMessageContent.serializer(),
                            jsonObject
                        )
                    } else if (jsonObject["url"] != null) {
                        return LimSDK.limJson.decodeFromJsonElement(
                            AudioMessageContent.serializer(),
                            jsonObject
                        )
                    }
                    // Reached when no known key is present. For example, {} decodes as a plain
                    // MessageContent.
                    return LimSDK.limJson.decodeFromJsonElement(MessageContent.serializer(), jsonObject)
                }
            } catch (e: Exception) {
                // Malformed JSON, a top-level value that is not an object, and serializer failures
                // all end here.
                MessageContent()
            }

        }

    }

    override fun encode(value: MessageContent): String {
        // Each branch smart-casts value, so encodeToString picks up that subclass's serializer.
        // The else branch uses the MessageContent serializer.
        return when (value) {
            is TextMessageContent -> LimSDK.limJson.encodeToString(value)
            is AudioMessageContent -> LimSDK.limJson.encodeToString(value)
            is ImageMessageContent -> LimSDK.limJson.encodeToString(value)
            is CustomContent -> {
                // A negative type is replaced with the result of parseCustomType() in a copy. The
                // caller's object is left unchanged and only the stored JSON carries the resolved
                // type.
                if (value.type < 0) {
                    LimSDK.limJson.encodeToString(value.copy(type = value.parseCustomType()))
                } else {
                    LimSDK.limJson.encodeToString(value)

                }
            }
            else -> LimSDK.limJson.encodeToString(value)
        }

    }
}
