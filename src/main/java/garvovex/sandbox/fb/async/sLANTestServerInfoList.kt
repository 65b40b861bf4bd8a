/*
 * Wraps a FlatBuffers table whose single field is a vector of sLANTestServerInfo tables. Reading
 * goes from getRootAssLANTestServerInfoList to serverListLength, then to serverList(j) for each
 * index. Writing builds every element table first, packs their offsets with
 * createServerListVector, and only then adds that vector to the list table.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * The LAN test servers found.
 */
@Suppress("unused")
class sLANTestServerInfoList : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sLANTestServerInfoList {
        __init(_i, _bb)
        return this
    }
    fun serverList(j: Int): sLANTestServerInfo? = serverList(sLANTestServerInfo(), j)
    fun serverList(obj: sLANTestServerInfo, j: Int): sLANTestServerInfo? {
        val o = __offset(4)
        // Each vector entry is a 4-byte relative offset, so element j starts at __vector(o) + j *
        // 4, and __indirect follows that offset to the table. Nothing checks j against
        // serverListLength, so callers must keep j in 0 until that length.
        return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null
    }
    val serverListLength: Int
        get() {
            val o = __offset(4)
            return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssLANTestServerInfoList(_bb: ByteBuffer): sLANTestServerInfoList = getRootAssLANTestServerInfoList(_bb, sLANTestServerInfoList())
        @JvmStatic
        fun getRootAssLANTestServerInfoList(_bb: ByteBuffer, obj: sLANTestServerInfoList): sLANTestServerInfoList {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsLANTestServerInfoList(builder: FlatBufferBuilder, serverListOffset: Int): Int {
            builder.startTable(1)
            addServerList(builder, serverListOffset)
            return endsLANTestServerInfoList(builder)
        }
        @JvmStatic
        fun startsLANTestServerInfoList(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        fun addServerList(builder: FlatBufferBuilder, serverList: Int) = builder.addOffset(0, serverList, 0)
        @JvmStatic
        fun createServerListVector(builder: FlatBufferBuilder, data: IntArray): Int {
            // Elements are 4-byte offsets aligned to 4. The builder writes back to front, so
            // adding from the last index down leaves data[0] as element 0.
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        @JvmStatic
        fun startServerListVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        @JvmStatic
        fun endsLANTestServerInfoList(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
