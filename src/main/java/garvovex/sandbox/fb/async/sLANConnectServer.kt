/*
 * Reads and writes a FlatBuffers table carrying one string, the server address.
 * getRootAssLANConnectServer locates the root in a little-endian buffer, and serverAddr then reads
 * the string, or returns null when it was not written. To build one, create the string in the
 * builder first. Then pass its offset to createsLANConnectServer, or to addServerAddr between the
 * start and end calls.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sLANConnectServer : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sLANConnectServer {
        __init(_i, _bb)
        return this
    }

    val serverAddr: String?
        get() {
            // Vtable entry 4 is field 0; a zero from __offset means the address was left out.
            val o: Int = __offset(4)
            return if (o != 0) {
                __string(o + bb_pos)
            } else {
                null
            }
        }
    val serverAddrAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    /**
     * Repositions the supplied buffer to span the string's bytes instead of allocating a new view,
     * so callers can keep using one buffer.
     */
    fun serverAddrInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssLANConnectServer(_bb: ByteBuffer): sLANConnectServer =
            getRootAssLANConnectServer(_bb, sLANConnectServer())

        @JvmStatic
        fun getRootAssLANConnectServer(_bb: ByteBuffer, obj: sLANConnectServer): sLANConnectServer {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsLANConnectServer(builder: FlatBufferBuilder, serverAddrOffset: Int): Int {
            builder.startTable(1)
            addServerAddr(builder, serverAddrOffset)
            return endsLANConnectServer(builder)
        }

        @JvmStatic
        fun startsLANConnectServer(builder: FlatBufferBuilder) = builder.startTable(1)

        @JvmStatic
        fun addServerAddr(builder: FlatBufferBuilder, serverAddr: Int) =
            builder.addOffset(0, serverAddr, 0)

        @JvmStatic
        fun endsLANConnectServer(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
