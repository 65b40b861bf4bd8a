/*
 * Reads and writes SquadMemberChangeEventEnum as a JSON string containing the constant's name, so
 * each change event travels as plain text.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.squad.SquadMemberChangeEventEnum
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SquadEventSerializer : KSerializer<SquadMemberChangeEventEnum> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("change_type", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SquadMemberChangeEventEnum) {
        encoder.encodeString(value.name)
    }

    /**
     * The incoming text must equal a constant name character for character, or valueOf throws
     * IllegalArgumentException and the event cannot be read.
     */
    override fun deserialize(decoder: Decoder): SquadMemberChangeEventEnum =
        SquadMemberChangeEventEnum.valueOf(decoder.decodeString())
}
