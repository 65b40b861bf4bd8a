/*
 * Wraps a single boolean in its own FlatBuffers table. It is read through getRootAssBoolean and
 * the value property, and built either with createsBoolean or with startsBoolean, addValue and
 * endsBoolean in order on one builder, which returns the table offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sBoolean : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sBoolean {
        __init(_i, _bb)
        return this
    }

    val value: Boolean
        get() {
            val o = __offset(4)
            return if (0 != o) {
                // Any nonzero byte reads as true, not only 1.
                0 != bb.get(o + bb_pos).toInt()
            } else {
                false
            }
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssBoolean(_bb: ByteBuffer): sBoolean = getRootAssBoolean(_bb, sBoolean())

        @JvmStatic
        fun getRootAssBoolean(_bb: ByteBuffer, obj: sBoolean): sBoolean {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb!!))
        }

        @JvmStatic
        fun createsBoolean(builder: FlatBufferBuilder, value: Boolean): Int {
            builder.startTable(1)
            // false equals the default and is not stored, so a false value yields a table with no
            // fields, and the reader falls back to false.
            addValue(builder, value)
            return endsBoolean(builder)
        }

        @JvmStatic
        fun startsBoolean(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        fun addValue(builder: FlatBufferBuilder, value: Boolean) = builder.addBoolean(0, value, false)
        @JvmStatic
        fun endsBoolean(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
