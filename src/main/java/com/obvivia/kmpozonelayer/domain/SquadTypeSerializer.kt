/*
 * Stores SquadType as a JSON string of the enum constant's name and restores it by name, so both
 * sides must share the same spellings.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SquadTypeSerializer : KSerializer<SquadType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("team_type", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SquadType) {
        encoder.encodeString(value.name)
    }

    /**
     * Text that names no declared constant, or differs only in case, makes valueOf throw
     * IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): SquadType =
        SquadType.valueOf(decoder.decodeString())
}
