/*
 * Reads and writes a FlatBuffers table of four optional string fields kept in a little-endian
 * ByteBuffer. A reader is placed with getRootAssConnectRoomInfo, which follows the root offset to
 * the table. Each getter then looks its field up through the table's vtable and returns null when
 * the field was not written. Writers must build every string first, then call
 * startsConnectRoomInfo, the add methods and endsConnectRoomInfo, or call createsConnectRoomInfo,
 * which runs those three steps.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

class sConnectRoomInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Repoints this object at a new table start, so one instance can be reused across tables
     * without allocating.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sConnectRoomInfo {
        __init(_i, _bb)
        return this
    }

    val roomHost: String?
        get() {
            // Vtable offset 4 is slot 0, the slot addRoomHost writes; an offset of 0 means the
            // field is absent.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    /**
     * Returns the string's raw UTF-8 bytes without decoding them, with an element size of 1 byte.
     */
    val roomHostAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun roomHostInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val roomToken: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val roomTokenAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun roomTokenInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    val extraData: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val extraDataAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(8, 1)

    fun extraDataInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 8, 1)
    }

    val roomId: String?
        get() {
            // Offset 10 is 4 + 2*3, which is slot 3 as written by addRoomId.
            val o = __offset(10)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val roomIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(10, 1)

    fun roomIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 10, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssConnectRoomInfo(_bb: ByteBuffer): sConnectRoomInfo {
            return getRootAssConnectRoomInfo(_bb, sConnectRoomInfo())
        }

        @JvmStatic
        fun getRootAssConnectRoomInfo(_bb: ByteBuffer, obj: sConnectRoomInfo): sConnectRoomInfo {
            // The root offset stored at the buffer's position is relative to that position. For
            // example, a position of 0 holding 12 puts the table at byte 12.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsConnectRoomInfo(builder: FlatBufferBuilder, roomHostOffset: Int, roomTokenOffset: Int, extraDataOffset: Int, roomIdOffset: Int): Int {
            // All four offsets must already exist in the builder, because a table cannot be
            // started while another object is still being built.
            builder.startTable(4)
            addRoomId(builder, roomIdOffset)
            addExtraData(builder, extraDataOffset)
            addRoomToken(builder, roomTokenOffset)
            addRoomHost(builder, roomHostOffset)
            return endsConnectRoomInfo(builder)
        }

        @JvmStatic
        fun startsConnectRoomInfo(builder: FlatBufferBuilder) { builder.startTable(4) }
        @JvmStatic
        fun addRoomHost(builder: FlatBufferBuilder, roomHost: Int) { builder.addOffset(0, roomHost, 0) }
        @JvmStatic
        fun addRoomToken(builder: FlatBufferBuilder, roomToken: Int) { builder.addOffset(1, roomToken, 0) }
        @JvmStatic
        fun addExtraData(builder: FlatBufferBuilder, extraData: Int) { builder.addOffset(2, extraData, 0) }
        @JvmStatic
        fun addRoomId(builder: FlatBufferBuilder, roomId: Int) { builder.addOffset(3, roomId, 0) }
        @JvmStatic
        fun endsConnectRoomInfo(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
