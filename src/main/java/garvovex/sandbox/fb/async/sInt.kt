/*
 * Wraps a FlatBuffers table holding one int field. It is read through getRootAssInt and the num
 * property, and written through createsInt or the startsInt/addNum/endsInt sequence.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * int
 */
class sInt : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sInt {
        __init(_i, _bb)
        return this
    }

    val num: Int
        get() {
            val o = __offset(4)
            // An absent field reads as 0. Because addNum uses default 0, writing 0 stores nothing
            // and still reads back as 0.
            return if (o != 0) bb.getInt(o + bb_pos) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssInt(_bb: ByteBuffer): sInt {
            return getRootAssInt(_bb, sInt())
        }

        @JvmStatic
        fun getRootAssInt(_bb: ByteBuffer, obj: sInt): sInt {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsInt(builder: FlatBufferBuilder, num: Int): Int {
            builder.startTable(1)
            addNum(builder, num)
            return endsInt(builder)
        }

        @JvmStatic
        fun startsInt(builder: FlatBufferBuilder) {
            builder.startTable(1)
        }

        @JvmStatic
        fun addNum(builder: FlatBufferBuilder, num: Int) {
            // createsInt(builder, 0) therefore leaves slot 0 empty, while createsInt(builder, 5)
            // stores 5 in it.
            builder.addInt(0, num, 0)
        }

        @JvmStatic
        fun endsInt(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
