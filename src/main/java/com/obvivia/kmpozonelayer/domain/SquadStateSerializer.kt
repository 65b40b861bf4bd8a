/*
 * Converts SquadState to its constant name for output and back from that name for input, so the
 * wire spelling is tied to the enum.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SquadStateSerializer : KSerializer<SquadState> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("change_type", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SquadState) {
        encoder.encodeString(value.name)
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException on any name with no matching
     * constant.
     */
    override fun deserialize(decoder: Decoder): SquadState =
        SquadState.valueOf(decoder.decodeString())
}
