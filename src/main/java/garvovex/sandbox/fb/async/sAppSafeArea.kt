/*
 * Stores four int edge insets (left, top, right and bottom) as a FlatBuffers table.
 * getRootAssAppSafeArea points an accessor at the root table, and each getter reads its field when
 * called, returning 0 for any inset that was not written. createsAppSafeArea builds the whole
 * table in one call, and the start, add and end methods do the same work step by step.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sAppSafeArea : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sAppSafeArea {
        __init(_i, _bb)
        return this
    }

    val left: Int
        get() {
            val o = __offset(4)
            // Slot 4 holds field 0, and each later inset uses the next slot two bytes on, up to 10
            // for bottom.
            return if (o != 0) bb!!.getInt(o + bb_pos) else 0
        }

    val top: Int
        get() {
            val o = __offset(6)
            return if (o != 0) bb!!.getInt(o + bb_pos) else 0
        }

    val right: Int
        get() {
            val o = __offset(8)
            return if (o != 0) bb!!.getInt(o + bb_pos) else 0
        }

    val bottom: Int
        get() {
            val o = __offset(10)
            return if (o != 0) bb!!.getInt(o + bb_pos) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() {
            Constants.FLATBUFFERS_2_0_0()
        }

        @JvmStatic
        fun getRootAssAppSafeArea(_bb: ByteBuffer): sAppSafeArea {
            return getRootAssAppSafeArea(_bb, sAppSafeArea())
        }

        @JvmStatic
        fun getRootAssAppSafeArea(_bb: ByteBuffer, obj: sAppSafeArea): sAppSafeArea {
            // The root offset read at position is relative to position, so data that starts
            // partway into a larger buffer still resolves.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsAppSafeArea(builder: FlatBufferBuilder, left: Int, top: Int, right: Int, bottom: Int): Int {
            // All four fields are 4 bytes, so their order changes no padding; a zero inset is left
            // out and still reads back as 0.
            builder.startTable(4)
            addBottom(builder, bottom)
            addRight(builder, right)
            addTop(builder, top)
            addLeft(builder, left)
            return endsAppSafeArea(builder)
        }

        @JvmStatic
        fun startsAppSafeArea(builder: FlatBufferBuilder) {
            builder.startTable(4)
        }

        @JvmStatic
        fun addLeft(builder: FlatBufferBuilder, left: Int) {
            // Field index 0 here is the field the getter reads through slot 4, and the last
            // argument is the default value that is not written.
            builder.addInt(0, left, 0)
        }

        @JvmStatic
        fun addTop(builder: FlatBufferBuilder, top: Int) {
            builder.addInt(1, top, 0)
        }

        @JvmStatic
        fun addRight(builder: FlatBufferBuilder, right: Int) {
            builder.addInt(2, right, 0)
        }

        @JvmStatic
        fun addBottom(builder: FlatBufferBuilder, bottom: Int) {
            builder.addInt(3, bottom, 0)
        }

        @JvmStatic
        fun endsAppSafeArea(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
