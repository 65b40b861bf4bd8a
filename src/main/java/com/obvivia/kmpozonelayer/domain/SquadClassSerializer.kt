/*
 * Encodes SquadClass as the enum constant's name in a JSON string and decodes by looking that name
 * up, so the wire values are the constant names.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.squad.api.SquadClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SquadClassSerializer : KSerializer<SquadClass> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("team_class", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SquadClass) {
        encoder.encodeString(value.name)
    }

    /**
     * Lookup is exact and case-sensitive, and any unmatched text makes valueOf throw
     * IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): SquadClass =
        SquadClass.valueOf(decoder.decodeString())
}
