/*
 * Holds a timestamp as a Long in code and as text on the wire: serialize formats it with
 * timestampToRtc3339 and deserialize parses it back with rtc3339ToTimestamp, so both helpers must
 * agree on the same text format for values to round-trip.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.rtc3339ToTimestamp
import com.obvivia.kmpozonelayer.timestampToRtc3339
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

@OptIn(InternalSerializationApi::class)
object InstantTimestampSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("InstantTimestamp", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeString(timestampToRtc3339(value))
    }

    /**
     * A failure while reading the string is logged under this tag and swallowed, and the fallback
     * text still goes through rtc3339ToTimestamp, so the caller gets whatever that helper returns
     * for it rather than an exception.
     */
    override fun deserialize(decoder: Decoder): Long {
        val rtc3339: String = try {
            decoder.decodeString()
        } catch (e: Exception) {
            KotLog.e(
                tag = "InstantTimestampSerializer",
                "deserialize",
                throwable = e
            )

            ""
        }

        return rtc3339ToTimestamp(rtc3339)
    }
}
