/*
 * Pairs two nested FlatBuffers tables, an sOnlineGame and an sConnectRoomInfo, in one outer table.
 * Reading starts at getRootAssPlayOnlineGame and goes into each nested view, which shares the
 * outer buffer. Writing must finish both nested tables before createsPlayOnlineGame or
 * startsPlayOnlineGame opens the outer one.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * Play an online game: the game and the room to connect to.
 */
@Suppress("unused")
class sPlayOnlineGame : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sPlayOnlineGame {
        __init(_i, _bb)
        return this
    }
    val onlineGameInfo: sOnlineGame? get() = onlineGameInfo(sOnlineGame())
    fun onlineGameInfo(obj: sOnlineGame): sOnlineGame? {
        val o = __offset(4)
        // The stored value is an offset relative to this field's own position. __indirect adds it
        // to get the absolute position of the sOnlineGame table, and an omitted field yields null.
        return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null
    }
    val roomInfo: sConnectRoomInfo? get() = roomInfo(sConnectRoomInfo())
    fun roomInfo(obj: sConnectRoomInfo): sConnectRoomInfo? {
        val o = __offset(6)
        return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssPlayOnlineGame(_bb: ByteBuffer): sPlayOnlineGame = getRootAssPlayOnlineGame(_bb, sPlayOnlineGame())
        @JvmStatic
        fun getRootAssPlayOnlineGame(_bb: ByteBuffer, obj: sPlayOnlineGame): sPlayOnlineGame {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Passing in a reused obj avoids allocating a new wrapper. Either way, the view reads
            // the caller's buffer directly, so the buffer must stay unchanged while the view is in
            // use.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsPlayOnlineGame(builder: FlatBufferBuilder, onlineGameInfoOffset: Int, roomInfoOffset: Int): Int {
            builder.startTable(2)
            addRoomInfo(builder, roomInfoOffset)
            addOnlineGameInfo(builder, onlineGameInfoOffset)
            return endsPlayOnlineGame(builder)
        }
        @JvmStatic
        fun startsPlayOnlineGame(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addOnlineGameInfo(builder: FlatBufferBuilder, onlineGameInfo: Int) = builder.addOffset(0, onlineGameInfo, 0)
        @JvmStatic
        fun addRoomInfo(builder: FlatBufferBuilder, roomInfo: Int) = builder.addOffset(1, roomInfo, 0)
        @JvmStatic
        fun endsPlayOnlineGame(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
