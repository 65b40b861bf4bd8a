/*
 * Converts an IMMsg to and from a fixed structure of 13 indexed elements, as a hand-written
 * kotlinx.serialization KSerializer. The descriptor, serialize and deserialize all address
 * elements by the same indices 0 to 12, so the three must stay in step. When writing, the
 * serializer for the content field is chosen from the runtime class of the content. When reading,
 * the content is first held as a raw JsonObject. Once every element has been read, the content is
 * decoded into a concrete class chosen by msg_type, using LimSDK.limJson.
 */
package com.ll.imlibrary.model.serializer

import com.ll.imlibrary.db.entity.AudioMessageContent
import com.ll.imlibrary.db.entity.CustomContent
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.ImageMessageContent
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonObject

class IMMsgSerializer : KSerializer<IMMsg> {
    /**
     * The position of each element here is the index that serialize and deserialize use for it, so
     * reordering or inserting an element shifts every index after it. Optional elements may be
     * missing from the input, in which case deserialize keeps its defaults.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("IMMsg") {
            element("conv_id", Long.serializer().descriptor)
            element("conv_type", Int.serializer().descriptor)
            element("local_msg_index", Long.serializer().descriptor)
            element("msg_id", Long.serializer().descriptor)
            element("msg_type", Int.serializer().descriptor)
            element("local_nonce", Long.serializer().descriptor)
            element("timestamp", Long.serializer().descriptor)
            element("sender_id", Long.serializer().descriptor)
            element("local_sender_name", String.serializer().descriptor, isOptional = true)
            element("local_status", Int.serializer().descriptor)
            element("error_text", String.serializer().descriptor, isOptional = true)
            element(
                "extra",
                LIMMsgExtra.serializer().descriptor,
                isOptional = true
            )
            element("content", MessageContent.serializer().descriptor, isOptional = true)
        }

    /**
     * Every local starts at a default (0, empty string or null), so any element missing from the
     * input leaves that default in the returned IMMsg.
     */
    override fun deserialize(decoder: Decoder): IMMsg {
        var conv_id = 0L
        var conv_type = 0

        var local_msg_index = 0L
        var msg_id = 0L
        var msg_type = 0

        var local_nonce = 0L
        var timestamp = 0L
        var sender_id = 0L

        var local_sender_name = ""
        var error_text: String? = null
        var extra: LIMMsgExtra? = null
        var content: MessageContent? = null
        var local_status: IMMessageStatus? = null
        // The content is kept as raw JSON because msg_type may appear after content in the input,
        // so the concrete content class can only be picked after the loop has finished. Reading a
        // JsonObject requires a JSON decoder, so content can only be decoded from JSON.
        var contentJsonStr: JsonObject? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                // decodeElementIndex reports the next element present, in input order, or
                // DECODE_DONE when the structure ends. Any index outside 0..12 stops decoding with
                // an error.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        conv_id = decodeLongElement(descriptor, index)
                    }
                    1 -> {
                        conv_type = decodeIntElement(descriptor, index)
                    }
                    2 -> {
                        local_msg_index = decodeLongElement(descriptor, index)
                    }
                    3 -> {
                        msg_id = decodeLongElement(descriptor, index)
                    }
                    4 -> {
                        msg_type = decodeIntElement(descriptor, index)
                    }
                    5 -> {
                        local_nonce = decodeLongElement(descriptor, index)
                    }
                    6 -> {
                        timestamp = decodeLongElement(descriptor, index)
                    }
                    7 -> {
                        sender_id = decodeLongElement(descriptor, index)
                    }
                    8 -> {
                        local_sender_name = decodeStringElement(descriptor, index)
                    }
                    9 -> {
                        // The stored status is the integer code, which parseValue maps back to an
                        // IMMessageStatus.
                        local_status = IMMessageStatus.parseValue(decodeIntElement(descriptor, index))
                    }

                    10 -> {
                        error_text = decodeStringElement(descriptor, index)
                    }
                    11 -> {
                        extra = decodeSerializableElement(
                            descriptor, index,
                            LIMMsgExtra.serializer()
                        )
                    }

                    12 -> {
                        contentJsonStr = decodeSerializableElement(
                            descriptor,
                            index,
                            JsonObject.serializer()
                        )
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index: $index")
                }
            }
            // The concrete content class is chosen by msg_type
            if (contentJsonStr != null) {
                // Text and Notification both decode as TextMessageContent. For example, if
                // msg_type equals LIMMsgContentType.Image.value, the buffered JSON is decoded as
                // ImageMessageContent. An unrecognised msg_type yields an empty MessageContent and
                // drops the JSON fields. If no content element was read, content stays null.
                content = if (msg_type == LIMMsgContentType.Text.value || msg_type == LIMMsgContentType.Notification.value) {
                    LimSDK.limJson.decodeFromJsonElement(
                        TextMessageContent.serializer(),
                        contentJsonStr!!
                    )
                } else if (msg_type == LIMMsgContentType.Image.value) {
                    LimSDK.limJson.decodeFromJsonElement(
                        ImageMessageContent.serializer(),
                        contentJsonStr!!
                    )
                } else if (msg_type == LIMMsgContentType.Audio.value) {
                    LimSDK.limJson.decodeFromJsonElement(
                        AudioMessageContent.serializer(),
                        contentJsonStr!!
                    )
                } else if (msg_type == LIMMsgContentType.Share.value) {
                    LimSDK.limJson.decodeFromJsonElement(
                        CustomContent.serializer(),
                        contentJsonStr!!
                    )
                } else {
                    MessageContent()
                }
            }
        }
        // extra is not a constructor argument here, so it is assigned on the built object through
        // apply.
        return IMMsg(
            conv_id = conv_id,
            conv_type = conv_type,
            local_msg_index = local_msg_index,
            msg_id = msg_id,
            local_nonce = local_nonce,
            timestamp = timestamp,
            sender_id = sender_id,
            local_sender_name = local_sender_name,
            msg_type = msg_type,
            content = content,
            local_status = local_status,
            error_text = error_text
        ).apply {
            this.extra = extra
        }
    }

    /**
     * Elements 0 to 11 are always written, including the optional ones. Element 12 is written only
     * when content is present.
     */
    override fun serialize(encoder: Encoder, value: IMMsg) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.conv_id)
            encodeIntElement(descriptor, 1, value.conv_type)

            encodeLongElement(descriptor, 2, value.local_msg_index)
            encodeLongElement(descriptor, 3, value.msg_id)
            encodeIntElement(descriptor, 4, value.msg_type)

            encodeLongElement(descriptor, 5, value.local_nonce)
            encodeLongElement(descriptor, 6, value.timestamp)
            encodeLongElement(descriptor, 7, value.sender_id)

            // A null sender name is written as an empty string, which deserialize would also use
            // as its default.
            encodeStringElement(descriptor, 8, value.local_sender_name ?: "")
            // A null status is written as 0, so it reads back as whatever parseValue returns for
            // 0.
            val status = value.local_status?.value ?: 0
            encodeIntElement(descriptor, 9, status)
            // A null error_text is written as an empty string, so after a round trip it reads back
            // as "" rather than null.
            encodeStringElement(descriptor, 10, value.error_text ?: "")
            // A null extra is handed to the encoder as null. Whether a null is actually emitted
            // depends on the encoder's configuration.
            encodeNullableSerializableElement(
                descriptor,
                11,
                LIMMsgExtra.serializer(),
                value.extra
            )
            // On reading, the content class is chosen from msg_type rather than from the class
            // written here. The two must therefore agree for a round trip to give back the same
            // type. For example, an ImageMessageContent stored on a message whose msg_type is Text
            // would be decoded as TextMessageContent.
            if (value.content != null) {
                if (value.content is TextMessageContent) {
                    encodeSerializableElement(
                        descriptor,
                        12,
                        TextMessageContent.serializer(),
                        value.content!! as TextMessageContent
                    )
                } else if (value.content is ImageMessageContent) {
                    encodeSerializableElement(
                        descriptor,
                        12,
                        ImageMessageContent.serializer(),
                        value.content!! as ImageMessageContent
                    )
                } else if (value.content is AudioMessageContent) {
                    encodeSerializableElement(
                        descriptor,
                        12,
                        AudioMessageContent.serializer(),
                        value.content!! as AudioMessageContent
                    )
                } else if (value.content is CustomContent) {
                    encodeSerializableElement(
                        descriptor,
                        12,
                        CustomContent.serializer(),
                        value.content!! as CustomContent
                    )
                } else {
                    // Any content class not matched above is written with the MessageContent
                    // serializer.
                    encodeSerializableElement(
                        descriptor,
                        12,
                        MessageContent.serializer(),
                        value.content!!
                    )
                }
            }
        }
    }
}
