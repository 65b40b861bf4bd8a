/*
 * Carries RoomMemberStatus on the wire as a JSON string equal to the constant's name, converting
 * in both directions by exact name match.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.room.api.RoomMemberStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RoomMemberStatusSerializer : KSerializer<RoomMemberStatus> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("online_status", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RoomMemberStatus) {
        encoder.encodeString(value.name)
    }

    /**
     * valueOf matches names exactly; adding a status on the server side without a matching
     * constant here makes this throw IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): RoomMemberStatus =
        RoomMemberStatus.valueOf(decoder.decodeString())
}
