/*
 * Reads and writes a FlatBuffers table whose one field refers to a nested sRoomInfo table. After
 * getRootAssJoinRoom locates the root in a little-endian buffer, roomInfo follows the stored
 * offset to the nested table and views it in the same buffer. Building needs the sRoomInfo table
 * finished first. Its offset is then passed to createsJoinRoom, or to addRoomInfo between
 * startsJoinRoom and endsJoinRoom.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sJoinRoom : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sJoinRoom {
        __init(_i, _bb)
        return this
    }

    val roomInfo: sRoomInfo?
        get() = roomInfo(sRoomInfo())

    fun roomInfo(obj: sRoomInfo): sRoomInfo? {
        val o: Int = __offset(4)
        return if (o != 0) {
            // __indirect adds the relative offset stored at the field to reach the nested table.
            // The given obj is repointed at it, so callers can reuse one instance while reading
            // many messages.
            obj.__assign(__indirect(o + bb_pos), bb)
        } else {
            null
        }
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssJoinRoom(_bb: ByteBuffer): sJoinRoom = getRootAssJoinRoom(_bb, sJoinRoom())

        @JvmStatic
        fun getRootAssJoinRoom(_bb: ByteBuffer, obj: sJoinRoom): sJoinRoom {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsJoinRoom(
            builder: FlatBufferBuilder,
            roomInfoOffset: Int
        ): Int {
            builder.startTable(1)
            addRoomInfo(builder, roomInfoOffset)
            return endsJoinRoom(builder)
        }

        @JvmStatic
        fun startsJoinRoom(builder: FlatBufferBuilder) = builder.startTable(1)

        @JvmStatic
        fun addRoomInfo(builder: FlatBufferBuilder, roomInfo: Int) =
            builder.addOffset(0, roomInfo, 0)

        @JvmStatic
        fun endsJoinRoom(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
