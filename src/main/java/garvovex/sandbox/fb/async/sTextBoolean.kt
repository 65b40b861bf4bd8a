/*
 * Reads and writes a FlatBuffers table with two fields: an optional string in slot 0 and a boolean
 * in slot 1. Readers wrap a buffer with getRootAssTextBoolean and read `str` and `b` lazily from
 * it. Writers create the string first, then call start, the adders and end in that order, or
 * createsTextBoolean in one step.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * A string with a boolean, e.g. a user id and its mute flag.
 */
@Suppress("unused")
class sTextBoolean : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sTextBoolean {
        __init(_i, _bb)
        return this
    }
    val str: String?
        get() {
            // Vtable entry 4 is slot 0; an offset of 0 means the field was never written, so the
            // getter returns null.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val b: Boolean
        get() {
            val o = __offset(6)
            // An absent field reads as false, the same default addB passes, so a written false and
            // an omitted field read the same.
            return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssTextBoolean(_bb: ByteBuffer): sTextBoolean = getRootAssTextBoolean(_bb, sTextBoolean())
        @JvmStatic
        fun getRootAssTextBoolean(_bb: ByteBuffer, obj: sTextBoolean): sTextBoolean {
            // This sets the byte order of the caller's buffer itself, not of a copy.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The first int at the buffer's position is the root table's offset relative to that
            // position; adding the position gives the table's absolute index.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsTextBoolean(builder: FlatBufferBuilder, strOffset: Int, b: Boolean): Int {
            // The string offset must already exist here, because FlatBuffers forbids creating
            // objects while a table is open.
            builder.startTable(2)
            addStr(builder, strOffset)
            addB(builder, b)
            return endsTextBoolean(builder)
        }
        @JvmStatic
        fun startsTextBoolean(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addStr(builder: FlatBufferBuilder, str: Int) = builder.addOffset(0, str, 0)
        @JvmStatic
        fun addB(builder: FlatBufferBuilder, b: Boolean) = builder.addBoolean(1, b, false)
        @JvmStatic
        fun endsTextBoolean(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
