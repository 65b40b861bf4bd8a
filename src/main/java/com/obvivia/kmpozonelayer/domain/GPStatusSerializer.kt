/*
 * Converts GPStatus to its constant name on output and back from that name on input, so renaming a
 * constant changes the wire text.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.room.api.GPStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GPStatusSerializer : KSerializer<GPStatus> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("gp_status", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: GPStatus) {
        encoder.encodeString(value.name)
    }

    /**
     * Decoding only works when the incoming text equals a constant name exactly; anything else
     * makes valueOf throw IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): GPStatus =
        GPStatus.valueOf(decoder.decodeString())
}
