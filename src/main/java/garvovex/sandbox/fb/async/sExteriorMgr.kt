/*
 * Reads and writes a two-field FlatBuffers table of a type string and a value string. Readers get
 * a view with getRootAssExteriorMgr and read each string from the shared buffer when it is
 * accessed. Writers build both strings first, then call either createsExteriorMgr or the start,
 * add and end methods, in that order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * A dress-up (exterior manager) message: its type name and JSON value.
 */
@Suppress("unused")
class sExteriorMgr : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sExteriorMgr {
        __init(_i, _bb)
        return this
    }
    val type: String?
        get() {
            // Field slot 0 sits at vtable offset 4, and __offset gives 0 when the writer left the
            // field out, so an absent type reads as null.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val value: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssExteriorMgr(_bb: ByteBuffer): sExteriorMgr = getRootAssExteriorMgr(_bb, sExteriorMgr())
        @JvmStatic
        fun getRootAssExteriorMgr(_bb: ByteBuffer, obj: sExteriorMgr): sExteriorMgr {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The buffer starts with the root table's offset from position, so a stored 12 at
            // position 0 places the table at byte 12. This call also changes the byte order of the
            // caller's buffer.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsExteriorMgr(builder: FlatBufferBuilder, typeOffset: Int, valueOffset: Int): Int {
            builder.startTable(2)
            addValue(builder, valueOffset)
            addType(builder, typeOffset)
            return endsExteriorMgr(builder)
        }
        @JvmStatic
        fun startsExteriorMgr(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addType(builder: FlatBufferBuilder, type: Int) = builder.addOffset(0, type, 0)
        @JvmStatic
        fun addValue(builder: FlatBufferBuilder, value: Int) = builder.addOffset(1, value, 0)
        @JvmStatic
        fun endsExteriorMgr(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
