/*
 * Reads and writes a FlatBuffers table with one optional string field, gameid. A reader passes a
 * buffer to getRootAssPakFileDownloadedInfo, which switches it to little-endian and points the
 * table at the root offset; the getters then find the field through the table's vtable. A writer
 * first creates the string, then calls startsPakFileDownloadedInfo, addGameid and
 * endsPakFileDownloadedInfo, or createsPakFileDownloadedInfo in one call. The writer gets back the
 * table offset, which is used to finish the buffer.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sPakFileDownloadedInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sPakFileDownloadedInfo {
        __init(_i, _bb)
        return this
    }
    val gameid : String?
        get() {
            // Vtable entry 4 is field index 0. A result of 0 means gameid was never written, so
            // the getter returns null instead of reading a string.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val gameidAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    fun gameidInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssPakFileDownloadedInfo(_bb: ByteBuffer): sPakFileDownloadedInfo = getRootAssPakFileDownloadedInfo(_bb, sPakFileDownloadedInfo())
        @JvmStatic
        fun getRootAssPakFileDownloadedInfo(_bb: ByteBuffer, obj: sPakFileDownloadedInfo): sPakFileDownloadedInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The int at the buffer's position is the table's offset relative to that position.
            // For example, position 0 holding 12 puts the table at byte 12.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        fun startsPakFileDownloadedInfo(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        fun addGameid(builder: FlatBufferBuilder, gameid: Int) = builder.addOffset(0, gameid, 0)
        @JvmStatic
        fun endsPakFileDownloadedInfo(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
        @JvmStatic
        fun createsPakFileDownloadedInfo(builder: FlatBufferBuilder, gameidOffset: Int) : Int {
            builder.startTable(1)
            addGameid(builder, gameidOffset)
            return endsPakFileDownloadedInfo(builder)
        }
    }
}
