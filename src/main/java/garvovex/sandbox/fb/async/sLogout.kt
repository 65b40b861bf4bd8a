/*
 * Reads and writes a FlatBuffers table that has no fields. The companion opens and closes an empty
 * table on a builder, and getRootAssLogout binds a reader to the root of a finished buffer.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class sLogout : Table() {

    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sLogout {
        __init(_i, _bb)
        return this
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic

        fun getRootAssLogout(_bb: ByteBuffer): sLogout = getRootAssLogout(_bb, sLogout())
        @JvmStatic

        fun getRootAssLogout(_bb: ByteBuffer, obj: sLogout): sLogout {
        _bb.order(ByteOrder.LITTLE_ENDIAN)
        // The four bytes at the buffer's position hold the root offset, counted from that
        // position. For example, position 0 holding 12 puts the table at byte 12.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
         }
        @JvmStatic
        fun startsLogout(builder: FlatBufferBuilder) = builder.startTable(0)
        @JvmStatic
        fun endsLogout(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
