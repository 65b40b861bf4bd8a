/*
 * Encodes and decodes a FlatBuffers table with two optional strings, userId in slot 0 and content
 * in slot 1. Reading starts at getRootAssDisplayGameInfos, which resolves the root offset. The
 * getters then consult the vtable and return null for fields that were not written. Writing needs
 * both string offsets created in the builder before startsDisplayGameInfos, and the add calls fill
 * the slots before endsDisplayGameInfos closes the table.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

class sDisplayGameInfos : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sDisplayGameInfos {
        __init(_i, _bb)
        return this
    }

    val userId: String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val userIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    /**
     * Positions and limits the given buffer around the userId bytes instead of using this table's
     * own buffer.
     */
    fun userIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val content: String?
        get() {
            // Offset 6 is 4 + 2*1, which is slot 1 as written by addContent.
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val contentAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun contentInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssDisplayGameInfos(_bb: ByteBuffer): sDisplayGameInfos {
            return getRootAssDisplayGameInfos(_bb, sDisplayGameInfos())
        }

        @JvmStatic
        fun getRootAssDisplayGameInfos(_bb: ByteBuffer, obj: sDisplayGameInfos): sDisplayGameInfos {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Adds the root offset to the buffer's current position, so a table embedded after a
            // prefix still resolves correctly.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsDisplayGameInfos(builder: FlatBufferBuilder, userIdOffset: Int, contentOffset: Int): Int {
            // Reserves two slots, matching the vtable offsets 4 and 6 read above.
            builder.startTable(2)
            addContent(builder, contentOffset)
            addUserId(builder, userIdOffset)
            return endsDisplayGameInfos(builder)
        }

        @JvmStatic
        fun startsDisplayGameInfos(builder: FlatBufferBuilder) {
            builder.startTable(2)
        }

        @JvmStatic
        fun addUserId(builder: FlatBufferBuilder, userId: Int) {
            // A zero offset equals the default, so the builder leaves the field out unless
            // defaults are forced.
            builder.addOffset(0, userId, 0)
        }

        @JvmStatic
        fun addContent(builder: FlatBufferBuilder, content: Int) {
            builder.addOffset(1, content, 0)
        }

        @JvmStatic
        fun endsDisplayGameInfos(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
