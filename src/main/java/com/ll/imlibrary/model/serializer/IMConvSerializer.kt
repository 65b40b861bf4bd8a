/*
 * Converts an IMConversation to and from a flat 21-element structure for kotlinx.serialization.
 * The element order in the descriptor, the index cases in deserialize and the indices written in
 * serialize must stay in step. serialize writes null strings as empty strings and turns the
 * LIMMsgExtra payload into a nested JSON string through LimSDK.limJson, leaving it out when null.
 * deserialize accepts elements in any order, parses that nested string back, and logs a failing
 * element without stopping, so the result keeps defaults for anything it could not read.
 */
package com.ll.imlibrary.model.serializer

import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class IMConvSerializer : KSerializer<IMConversation> {
    private val TAG = "IMConvSerializer"

    /**
     * Each element's position is the index that both methods use. Inserting or reordering an
     * element shifts every later index, so the when cases and the encode calls must change with
     * it. Only the string elements are optional, so a decoder may omit them from the input.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("IMConversation") {
            element<Long>("conv_id")
            element<Int>("conv_type")
            element<String>("name", isOptional = true)
            element<String>("avatar", isOptional = true)
            element<Long>("base_msg_id")
            element<Int>("flags")
            element<Int>("sub_type")
            element<Int>("unread_count")
            element<Int>("pinned")
            element<Int>("mute")
            element<Int>("visible")
            element<Int>("kicked")
            element<String>("last_msg_content", isOptional = true)
            element<Int>("last_msg_content_type")
            element<Long>("last_msg_ts")
            element<Long>("last_msg_id")
            element<Long>("last_msg_index")
            element<Long>("last_sender_id")
            element<String>("last_sender_name", isOptional = true)
            element<Long>("last_read_msg_id")
            element<String>("ext_content", isOptional = true)
        }

    override fun deserialize(decoder: Decoder): IMConversation {
        val composite = decoder.beginStructure(
            descriptor
        )

        // These starting values are what the result gets for elements missing from the input or
        // failing to decode. visible starts at 1; every other field starts at 0 or null.
        var conv_id: Long = 0L
        var conv_type: Int = 0
        var name: String? = null
        var avatar: String? = null
        var base_msg_id: Long = 0L
        var flags: Int = 0
        var sub_type: Int = 0
        var unread_count: Int = 0
        var pinned: Int = 0
        var mute: Int = 0
        var visible: Int = 1
        var kicked: Int = 0
        var last_msg_content: String? = null
        var last_msg_content_type: Int = 0
        var last_msg_ts: Long = 0L
        var last_msg_id: Long = 0L
        var last_msg_index: Long = 0L
        var last_sender_id: Long = 0L
        var last_sender_name: String? = null
        var last_read_msg_id: Long = 0L
        var ext_content: LIMMsgExtra? = null

        while (true) {
            // -2 matches no element index and is not DECODE_DONE (-1). If it is still -2 in the
            // catch block, decodeElementIndex itself threw rather than a value read.
            var index = -2
            // A failure on one element is logged and decoding goes on with the next one
            try {
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> conv_id = composite.decodeLongElement(descriptor, index)
                    1 -> conv_type = composite.decodeIntElement(descriptor, index)
                    2 -> name = composite.decodeStringElement(descriptor, index)
                    3 -> avatar = composite.decodeStringElement(descriptor, index)
                    4 -> base_msg_id = composite.decodeLongElement(descriptor, index)
                    5 -> flags = composite.decodeIntElement(descriptor, index)
                    6 -> sub_type = composite.decodeIntElement(descriptor, index)
                    7 -> unread_count = composite.decodeIntElement(descriptor, index)
                    8 -> pinned = composite.decodeIntElement(descriptor, index)
                    9 -> mute = composite.decodeIntElement(descriptor, index)
                    10 -> visible = composite.decodeIntElement(descriptor, index)
                    11 -> kicked = composite.decodeIntElement(descriptor, index)
                    12 -> last_msg_content = composite.decodeStringElement(descriptor, index)
                    13 -> last_msg_content_type = composite.decodeIntElement(descriptor, index)
                    14 -> last_msg_ts = composite.decodeLongElement(descriptor, index)
                    15 -> last_msg_id = composite.decodeLongElement(descriptor, index)
                    16 -> last_msg_index = composite.decodeLongElement(descriptor, index)
                    17 -> last_sender_id = composite.decodeLongElement(descriptor, index)
                    18 -> last_sender_name = composite.decodeStringElement(descriptor, index)
                    19 -> last_read_msg_id = composite.decodeLongElement(descriptor, index)
                    20 -> {
                        val extContentStr = composite.decodeStringElement(descriptor, index)
                        // A blank string leaves ext_content null instead of passing empty text to
                        // the JSON parser.
                        if (extContentStr.isNotBlank()) {
                            ext_content = LimSDK.limJson.decodeFromString(
                                LIMMsgExtra.serializer(),
                                extContentStr
                            )
                        }
                    }
                    // DECODE_DONE (-1) ends the loop normally. An index with no case throws, and
                    // the catch block below logs it and asks for the next index.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index: $index")
                }
            } catch (e: Exception) {
                // The logged index tells which element failed. A value of -2 means the index could
                // not be read at all.
                e.printStackTrace()
                LoggerUtil.error(TAG, "deserialize >>> error! index=$index", e)
                // Only a failure in decodeElementIndex stops the loop. A failure while reading one
                // value keeps that field at its default, and reading goes on. For example, bad
                // JSON at index 20 leaves ext_content null while the other fields are still
                // filled.
                if (index == -2) break
            }
        }

        // Only conv_id and conv_type go through the constructor. Every other field is set
        // afterwards as a property.
        val result = IMConversation(
            conv_id = conv_id, conv_type = conv_type,
        )
        result.name = name
        result.avatar = avatar
        result.base_msg_id = base_msg_id
        result.flags = flags
        result.sub_type = sub_type
        result.unread_count = unread_count
        result.pinned = pinned
        result.mute = mute
        result.visible = visible
        result.kicked = kicked
        result.last_msg_content = last_msg_content
        result.last_msg_content_type = last_msg_content_type
        result.last_msg_ts = last_msg_ts
        result.last_msg_id = last_msg_id
        result.last_msg_index = last_msg_index
        result.last_sender_id = last_sender_id
        result.last_sender_name = last_sender_name
        result.last_read_msg_id = last_read_msg_id
        result.ext_content = ext_content

        // This also runs after the loop was left through the catch block, so the structure is
        // closed on both paths.
        composite.endStructure(descriptor)
        return result
    }

    override fun serialize(encoder: Encoder, value: IMConversation) {
        val composite = encoder.beginStructure(descriptor)
        // Elements are written in descriptor order, 0 through 20, with the same indices that
        // deserialize matches on.
        composite.encodeLongElement(descriptor, 0, value.conv_id)
        composite.encodeIntElement(descriptor, 1, value.conv_type)
        // A null name is written as "", and deserialize reads it back as "", not null. The same
        // holds for avatar, last_msg_content and last_sender_name.
        composite.encodeStringElement(descriptor, 2, value.name ?: "")
        composite.encodeStringElement(descriptor, 3, value.avatar ?: "")
        composite.encodeLongElement(descriptor, 4, value.base_msg_id)
        composite.encodeIntElement(descriptor, 5, value.flags)
        composite.encodeIntElement(descriptor, 6, value.sub_type)
        composite.encodeIntElement(descriptor, 7, value.unread_count)
        composite.encodeIntElement(descriptor, 8, value.pinned)
        composite.encodeIntElement(descriptor, 9, value.mute)
        composite.encodeIntElement(descriptor, 10, value.visible)
        composite.encodeIntElement(descriptor, 11, value.kicked)
        composite.encodeStringElement(descriptor, 12, value.last_msg_content ?: "")
        composite.encodeIntElement(descriptor, 13, value.last_msg_content_type)
        composite.encodeLongElement(descriptor, 14, value.last_msg_ts)
        composite.encodeLongElement(descriptor, 15, value.last_msg_id)
        composite.encodeLongElement(descriptor, 16, value.last_msg_index)
        composite.encodeLongElement(descriptor, 17, value.last_sender_id)
        composite.encodeStringElement(descriptor, 18, value.last_sender_name ?: "")
        composite.encodeLongElement(descriptor, 19, value.last_read_msg_id)
        // When ext_content is null, element 20 is not written at all, and deserialize then keeps
        // its null default. Otherwise the payload is encoded to JSON text and stored as a single
        // string element, which deserialize parses back with the same limJson instance.
        if (value.ext_content != null) {
            composite.encodeStringElement(
                descriptor, 20, LimSDK.limJson.encodeToString(
                    LIMMsgExtra.serializer().nullable, value.ext_content
                )
            )
        }
        // This closes the structure opened above, after all elements have been written.
        composite.endStructure(descriptor)
    }
}
