/*
 * Reads and writes a FlatBuffers table with no fields, so the message carries no data beyond its
 * type. getRootAssLANGetServerList only locates the root in a little-endian buffer. Building is a
 * startsLANGetServerList call followed directly by endsLANGetServerList, which returns the table's
 * offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sLANGetServerList : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sLANGetServerList {
        __init(_i, _bb)
        return this
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssLANGetServerList(_bb: ByteBuffer): sLANGetServerList =
            getRootAssLANGetServerList(_bb, sLANGetServerList())

        @JvmStatic
        fun getRootAssLANGetServerList(_bb: ByteBuffer, obj: sLANGetServerList): sLANGetServerList {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        /**
         * Zero field slots give a table with an empty vtable, and nothing is added between start
         * and end.
         */
        @JvmStatic
        fun startsLANGetServerList(builder: FlatBufferBuilder) = builder.startTable(0)

        @JvmStatic
        fun endsLANGetServerList(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
