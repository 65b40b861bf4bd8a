/*
 * Wraps one FlatBuffers table holding an optional string in slot 0 and an Int in slot 1. Writers
 * create the string in the builder first. They then call createsTextInt, or startsTextInt, the add
 * methods and endsTextInt, to get the table's offset. Readers call getRootAssTextInt, and each
 * getter then resolves its field through the vtable on every access.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
class sTextInt : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sTextInt {
        __init(_i, _bb)
        return this
    }

    val str: String?
        get() {
            val Str = __offset(4)
            return if (Str != 0) __string(Str + bb_pos) else null
        }
    val strAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(
            4,
            1
        )

    fun strInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(
            _bb,
            4,
            1
        )
    }

    val i: Int
        get() {
            val _o = __offset(6)
            // addI skips writing 0, so a stored 0 and a missing field both read back as 0.
            return if (_o != 0) bb.getInt(_o + bb_pos) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssTextInt(_bb: ByteBuffer): sTextInt = getRootAssTextInt(_bb, sTextInt())
        @JvmStatic
        fun getRootAssTextInt(_bb: ByteBuffer, obj: sTextInt): sTextInt {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The four bytes at the buffer's position hold the root offset relative to that
            // position; for example, position 8 with a stored 12 puts the table at 20.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsTextInt(builder: FlatBufferBuilder, strOffset: Int, i: Int): Int {
            builder.startTable(2)
            addI(builder, i)
            addStr(builder, strOffset)
            return endsTextInt(builder)
        }
        @JvmStatic
        fun startsTextInt(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addStr(builder: FlatBufferBuilder, str: Int) = builder.addOffset(0, str, 0)
        @JvmStatic
        fun addI(builder: FlatBufferBuilder, i: Int) = builder.addInt(1, i, 0)
        @JvmStatic
        fun endsTextInt(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
