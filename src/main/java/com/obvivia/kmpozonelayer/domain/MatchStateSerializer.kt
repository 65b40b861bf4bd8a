/*
 * Writes MatchState as its constant name and reads it back by that name, so server text and enum
 * constants must use identical spelling.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.match.api.MatchState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MatchStateSerializer : KSerializer<MatchState> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("match_state", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: MatchState) {
        encoder.encodeString(value.name)
    }

    /**
     * An unexpected or differently cased value makes valueOf throw IllegalArgumentException, which
     * leaves deserialize without a result.
     */
    override fun deserialize(decoder: Decoder): MatchState =
        MatchState.valueOf(decoder.decodeString())
}
