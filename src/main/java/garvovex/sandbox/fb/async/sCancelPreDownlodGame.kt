/*
 * Defines a FlatBuffers table with no fields, so a buffer conveys it only by the table being
 * present. It is read from a buffer's root offset like the other tables here. It is built only by
 * calling startsCancelPreDownlodGame and then endsCancelPreDownlodGame on the same builder, which
 * returns the offset for a parent or for finishing.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sCancelPreDownlodGame : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sCancelPreDownlodGame {
        __init(_i, _bb)
        return this
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssCancelPreDownlodGame(_bb: ByteBuffer): sCancelPreDownlodGame =
            getRootAssCancelPreDownlodGame(_bb, sCancelPreDownlodGame())

        @JvmStatic
        fun getRootAssCancelPreDownlodGame(_bb: ByteBuffer, obj: sCancelPreDownlodGame): sCancelPreDownlodGame {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb!!))
        }

        @JvmStatic
        fun startsCancelPreDownlodGame(builder: FlatBufferBuilder) = builder.startTable(0)
        @JvmStatic
        fun endsCancelPreDownlodGame(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
