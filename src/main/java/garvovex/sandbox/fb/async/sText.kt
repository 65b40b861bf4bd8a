/*
 * Wraps a single-string FlatBuffers table. getRootAssText and value read it, while createsText, or
 * else startsText, addValue and endsText, write it once the string has been created.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * One string value.
 */
@Suppress("unused")
class sText : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sText {
        __init(_i, _bb)
        return this
    }
    val value: String?
        get() {
            val o = __offset(4)
            // Slot 0 sits at vtable offset 4. A zero from __offset means no value was written,
            // which gives null rather than an empty string.
            return if (o != 0) __string(o + bb_pos) else null
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssText(_bb: ByteBuffer): sText = getRootAssText(_bb, sText())
        @JvmStatic
        fun getRootAssText(_bb: ByteBuffer, obj: sText): sText {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsText(builder: FlatBufferBuilder, valueOffset: Int): Int {
            // The offset passed in must come from an earlier createString on the same builder,
            // made before this table is started.
            builder.startTable(1)
            addValue(builder, valueOffset)
            return endsText(builder)
        }
        @JvmStatic
        fun startsText(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        fun addValue(builder: FlatBufferBuilder, value: Int) = builder.addOffset(0, value, 0)
        @JvmStatic
        fun endsText(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
