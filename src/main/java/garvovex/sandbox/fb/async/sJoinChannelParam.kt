/*
 * Reads and writes a FlatBuffers table with two strings and two boolean flags. Reading starts at
 * getRootAssJoinChannelParam, which points a table view at the root inside a little-endian buffer.
 * The getters then look up each field through the vtable and fall back to null or true when a
 * field is absent. Writing goes either through createsJoinChannelParam in one call, or through
 * startsJoinChannelParam, the add methods and endsJoinChannelParam in that order. The string
 * offsets must be created beforehand.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sJoinChannelParam : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sJoinChannelParam {
        __init(_i, _bb)
        return this
    }

    val name: String?
        get() {
            // Vtable entry 4 is field 0, and __offset gives 0 when the field was never written,
            // which is how a missing name comes back as null.
            val o: Int = __offset(4)
            return if (o != 0) {
                __string(o + bb_pos)
            } else {
                null
            }
        }
    /**
     * Wraps the stored bytes of name without decoding them; the 1 is the element size in bytes.
     */
    val nameAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun nameInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val token: String?
        get() {
            val o: Int = __offset(6)
            return if (o != 0) {
                __string(o + bb_pos)
            } else {
                null
            }
        }
    val tokenAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun tokenInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    val autoSubscribeAudio: Boolean
        get() {
            // An absent flag reads as true, matching the default passed in addAutoSubscribeAudio,
            // because the builder leaves out a value equal to its default.
            val o: Int = __offset(8)
            return if (o != 0) {
                0.toByte() != bb.get(o + bb_pos)
            } else {
                true
            }
        }

    val publishMicrophoneTrack: Boolean
        get() {
            val o: Int = __offset(10)
            return if (o != 0) {
                0.toByte() != bb.get(o + bb_pos)
            } else {
                true
            }
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssJoinChannelParam(_bb: ByteBuffer): sJoinChannelParam =
            getRootAssJoinChannelParam(_bb, sJoinChannelParam())

        @JvmStatic
        fun getRootAssJoinChannelParam(_bb: ByteBuffer, obj: sJoinChannelParam): sJoinChannelParam {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The int at the buffer's position is the root table's offset relative to that
            // position; for example, position 0 holding 12 puts the table at byte 12. The byte
            // order is set on the caller's own buffer.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsJoinChannelParam(
            builder: FlatBufferBuilder,
            nameOffset: Int,
            tokenOffset: Int,
            autoSubscribeAudio: Boolean,
            publishMicrophoneTrack: Boolean
        ): Int {
            builder.startTable(4)
            // Both 4-byte offsets go in before the 1-byte flags, which lets the builder pack the
            // table with less padding. The strings behind tokenOffset and nameOffset must be
            // finished before startTable.
            addToken(builder, tokenOffset)
            addName(builder, nameOffset)
            addPublishMicrophoneTrack(builder, publishMicrophoneTrack)
            addAutoSubscribeAudio(builder, autoSubscribeAudio)
            return endsJoinChannelParam(builder)
        }

        @JvmStatic
        fun startsJoinChannelParam(builder: FlatBufferBuilder) = builder.startTable(4)

        @JvmStatic
        fun addName(builder: FlatBufferBuilder, name: Int) =
            builder.addOffset(0, name, 0)

        @JvmStatic
        fun addToken(builder: FlatBufferBuilder, token: Int) =
            builder.addOffset(1, token, 0)

        /**
         * Passing true as the default means a true value is not written unless the builder forces
         * defaults, and the reader then supplies true.
         */
        @JvmStatic
        fun addAutoSubscribeAudio(builder: FlatBufferBuilder, autoSubscribeAudio: Boolean) =
            builder.addBoolean(2, autoSubscribeAudio, true)

        @JvmStatic
        fun addPublishMicrophoneTrack(builder: FlatBufferBuilder, publishMicrophoneTrack: Boolean) =
            builder.addBoolean(3, publishMicrophoneTrack, true)

        @JvmStatic
        fun endsJoinChannelParam(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
