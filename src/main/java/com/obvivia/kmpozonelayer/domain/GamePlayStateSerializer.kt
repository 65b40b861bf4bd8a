/*
 * Carries GamePlayState as a JSON string holding the constant's name, so a constant named X
 * round-trips as the text X.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.domain.match.api.GamePlayState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GamePlayStateSerializer : KSerializer<GamePlayState> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("game_play_state", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: GamePlayState) {
        encoder.encodeString(value.name)
    }

    /**
     * Input must match a declared constant name with the same casing, or valueOf throws
     * IllegalArgumentException instead of returning a default.
     */
    override fun deserialize(decoder: Decoder): GamePlayState =
        GamePlayState.valueOf(decoder.decodeString())
}
