/*
 * Uses the same layout for a list of sHeader tables: one vector field at slot 0, read element by
 * element through relative offsets. Each sHeader table must be finished before createHeadersVector
 * packs their offsets. The vector must be finished before createsCommonHeaders, or the start, add
 * and end steps, wrap it, because the builder cannot nest objects.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
class sCommonHeaders : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)

    fun __assign(_i: Int, _bb: ByteBuffer): sCommonHeaders {
        __init(_i, _bb)
        return this
    }

    fun headers(j: Int): sHeader? = headers(sHeader(), j)

    fun headers(obj: sHeader, j: Int): sHeader? {
        val o = __offset(4)
        return if (o != 0) {
            obj.__assign(__indirect(__vector(o) + j * 4), bb)
        } else {
            null
        }
    }

    val headersLength: Int
        get() {
            val o = __offset(4)
            return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssCommonHeaders(_bb: ByteBuffer): sCommonHeaders = getRootAssCommonHeaders(_bb, sCommonHeaders())

        @JvmStatic
        fun getRootAssCommonHeaders(_bb: ByteBuffer, obj: sCommonHeaders): sCommonHeaders {
            // Sets little-endian order on the caller's buffer itself, since FlatBuffers data is
            // little-endian. The int at the current position is the root table's offset relative
            // to that position.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsCommonHeaders(builder: FlatBufferBuilder, headersOffset: Int): Int {
            builder.startTable(1)
            // addOffset with default 0 drops a 0 offset, so passing 0 leaves headers absent and
            // headersLength reads 0.
            addHeaders(builder, headersOffset)
            return endsCommonHeaders(builder)
        }

        @JvmStatic
        fun startsCommonHeaders(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        fun addHeaders(builder: FlatBufferBuilder, headers: Int) = builder.addOffset(0, headers, 0)
        @JvmStatic
        fun createHeadersVector(builder: FlatBufferBuilder, data: IntArray): Int {
            builder.startVector(4, data.size, 4)
            // Reversed indices give the same back-to-front writing order as the other vector
            // helper, so data[0] becomes element 0.
            for (i in data.indices.reversed()) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }

        @JvmStatic
        fun startHeadersVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        @JvmStatic
        fun endsCommonHeaders(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
