/*
 * Wraps a FlatBuffers table whose only field is a float value. It is read through getRootAssFloat
 * and value, and written with createsFloat or with startsFloat, addValue and endsFloat.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
public class sFloat : Table() {

    public fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }
    public fun __assign(_i: Int, _bb: ByteBuffer) : sFloat {
        __init(_i, _bb)
        return this
    }
    public val value : Float
        get() {
            val o = __offset(4)
            // An absent field reads as 0.0f, so a stored zero and a missing field cannot be told
            // apart.
            return if(o != 0) bb.getFloat(o + bb_pos) else 0.0f
        }
    public companion object {
        @JvmStatic
        public fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        public fun getRootAssFloat(_bb: ByteBuffer): sFloat = getRootAssFloat(_bb, sFloat())
        @JvmStatic
        public fun getRootAssFloat(_bb: ByteBuffer, obj: sFloat): sFloat {
            // Sets the caller's buffer to little-endian, as FlatBuffers data requires, before the
            // root offset is read.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        public fun createsFloat(builder: FlatBufferBuilder, value: Float) : Int {
            builder.startTable(1)
            addValue(builder, value)
            return sFloat.endsFloat(builder)
        }
        @JvmStatic
        public fun startsFloat(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        public fun addValue(builder: FlatBufferBuilder, value: Float) = builder.addFloat(0, value, 0.0)
        @JvmStatic
        public fun endsFloat(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
