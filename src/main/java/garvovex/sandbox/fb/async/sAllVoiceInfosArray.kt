/*
 * Holds one channel's voice infos as a FlatBuffers table: a channel id string, two byte fields and
 * a vector of sAllVoiceInfos tables. Reading starts at getRootAssAllVoiceInfosArray, and
 * content(j) then walks the vector up to contentLength. When writing, the inner tables, their
 * vector and the id string must all be finished first. Only after that come
 * startsAllVoiceInfosArray, the add methods and endsAllVoiceInfosArray.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sAllVoiceInfosArray : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sAllVoiceInfosArray {
        __init(_i, _bb)
        return this
    }

    val channelId: String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val channelIdAsByteBuffer: ByteBuffer
        get() {
            return __vector_as_bytebuffer(4, 1)
        }

    fun channelIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val channelState: Byte
        get() {
            val o = __offset(6)
            // An absent byte field reads as 0, the same default that addChannelState and
            // addChannelType skip writing.
            return if (o != 0) bb!!.get(o + bb_pos) else 0
        }

    val channelType: Byte
        get() {
            val o = __offset(8)
            return if (o != 0) bb!!.get(o + bb_pos) else 0
        }

    fun content(j: Int): sAllVoiceInfos? {
        return content(sAllVoiceInfos(), j)
    }

    /**
     * The vector holds 4-byte relative offsets, so element j sits at __vector(o) + j * 4, and
     * __indirect turns that into the table's absolute index. j ranges from 0 until contentLength.
     * Passing obj reuses one accessor instead of allocating a new one.
     */
    fun content(obj: sAllVoiceInfos, j: Int): sAllVoiceInfos? {
        val o = __offset(10)
        return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null
    }

    val contentLength: Int
        get() {
            val o = __offset(10)
            // An absent vector counts as empty, so a loop over contentLength runs zero times.
            return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() {
            Constants.FLATBUFFERS_2_0_0()
        }
        @JvmStatic
        fun getRootAssAllVoiceInfosArray(_bb: ByteBuffer): sAllVoiceInfosArray {
            return getRootAssAllVoiceInfosArray(_bb, sAllVoiceInfosArray())
        }

        @JvmStatic
        fun getRootAssAllVoiceInfosArray(_bb: ByteBuffer, obj: sAllVoiceInfosArray): sAllVoiceInfosArray {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsAllVoiceInfosArray(
            builder: FlatBufferBuilder, channelIdOffset: Int, channelState: Byte, channelType: Byte,
            contentOffset: Int
        ): Int {
            // The offsets are added before the two single bytes, which keeps the 4-byte fields
            // aligned with less padding.
            builder.startTable(4)
            addContent(builder, contentOffset)
            addChannelId(builder, channelIdOffset)
            addChannelType(builder, channelType)
            addChannelState(builder, channelState)
            return endsAllVoiceInfosArray(builder)
        }

        @JvmStatic
        fun startsAllVoiceInfosArray(builder: FlatBufferBuilder) {
            builder.startTable(4)
        }

        @JvmStatic
        fun addChannelId(builder: FlatBufferBuilder, channelId: Int) {
            builder.addOffset(0, channelId, 0)
        }

        @JvmStatic
        fun addChannelState(builder: FlatBufferBuilder, channelState: Byte) {
            builder.addByte(1, channelState, 0)
        }

        @JvmStatic
        fun addChannelType(builder: FlatBufferBuilder, channelType: Byte) {
            builder.addByte(2, channelType, 0)
        }

        @JvmStatic
        fun addContent(builder: FlatBufferBuilder, content: Int) {
            builder.addOffset(3, content, 0)
        }

        @JvmStatic
        fun createContentVector(builder: FlatBufferBuilder, data: IntArray): Int {
            builder.startVector(4, data.size, 4)
            // The builder writes back to front, so offsets are prepended starting from the last
            // one; data[0] then ends up as element 0. Each entry must be an offset returned by
            // endsAllVoiceInfos.
            for (i in data.indices.reversed()) builder.addOffset(data[i])
            return builder.endVector()
        }

        @JvmStatic
        fun startContentVector(builder: FlatBufferBuilder, numElems: Int) {
            // Element size 4 and alignment 4 fit one offset per element. The caller then adds
            // numElems offsets, last one first, and closes the vector with builder.endVector().
            builder.startVector(4, numElems, 4)
        }

        @JvmStatic
        fun endsAllVoiceInfosArray(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
