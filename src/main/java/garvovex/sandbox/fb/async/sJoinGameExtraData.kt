/*
 * Reads and writes a FlatBuffers table holding a single boolean spectator flag.
 * getRootAssJoinGameExtraData points a view at the root of a little-endian buffer, and isSpectator
 * reads the flag from it. createsJoinGameExtraData builds one, as do the start, add and end
 * methods called in that order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sJoinGameExtraData : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sJoinGameExtraData {
        __init(_i, _bb)
        return this
    }

    val isSpectator: Boolean
        get() {
            val o: Int = __offset(4)
            // A missing field reads as byte 0 and so as false, the same default addIsSpectator
            // passes, so a false flag need not be stored at all.
            return 0.toByte() != if (o != 0) {
                bb.get(o + bb_pos)
            } else {
                0.toByte()
            }
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssJoinGameExtraData(_bb: ByteBuffer): sJoinGameExtraData =
            getRootAssJoinGameExtraData(_bb, sJoinGameExtraData())

        @JvmStatic
        fun getRootAssJoinGameExtraData(_bb: ByteBuffer, obj: sJoinGameExtraData): sJoinGameExtraData {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Reads the root offset at the current position and adds the position, so a message
            // placed after a prefix still resolves. The obj passed in is reused instead of
            // allocating a new one.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsJoinGameExtraData(builder: FlatBufferBuilder, isSpectator: Boolean): Int {
            builder.startTable(1)
            addIsSpectator(builder, isSpectator)
            return endsJoinGameExtraData(builder)
        }

        @JvmStatic
        fun startsJoinGameExtraData(builder: FlatBufferBuilder) = builder.startTable(1)

        @JvmStatic
        fun addIsSpectator(builder: FlatBufferBuilder, isSpectator: Boolean) =
            builder.addBoolean(0, isSpectator, false)

        @JvmStatic
        fun endsJoinGameExtraData(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
