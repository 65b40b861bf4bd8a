/*
 * Maps InviteStatus to and from a JSON string made of the enum constant's name, letting payloads
 * carry the status as plain text.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.friend.api.InviteStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InviteStatusSerializer : KSerializer<InviteStatus> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("status", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: InviteStatus) {
        encoder.encodeString(value.name)
    }

    /**
     * Decoding has no fallback: valueOf throws IllegalArgumentException when the text names no
     * constant, including differences in case.
     */
    override fun deserialize(decoder: Decoder): InviteStatus =
        InviteStatus.valueOf(decoder.decodeString())
}
