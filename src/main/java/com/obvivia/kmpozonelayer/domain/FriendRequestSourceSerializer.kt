/*
 * Reads and writes FriendRequestSource as a plain JSON string holding the enum constant's exact
 * name, so the wire text must match a declared constant.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FriendRequestSourceSerializer : KSerializer<FriendRequestSource> {
    /**
     * Kind STRING tells formats to treat the value as a primitive string and not as an object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("request_source", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: FriendRequestSource) {
        encoder.encodeString(value.name)
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for any unknown or differently
     * cased text, and that exception propagates out of deserialize.
     */
    override fun deserialize(decoder: Decoder): FriendRequestSource =
        FriendRequestSource.valueOf(decoder.decodeString())
}
