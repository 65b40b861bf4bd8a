/*
 * Wraps a FlatBuffers table that pairs a nested sGameInfo table in slot 0 with an optional string
 * in slot 1. Both children must be finished in the builder before startsTickRoom or
 * createsTickRoom, which only store their offsets. After getRootAssTickRoom, gameInfo follows a
 * stored offset to the child table, and businessToken decodes its string on each access.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
class sTickRoom : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sTickRoom {
        __init(_i, _bb)
        return this
    }

    /**
     * Allocates a fresh sGameInfo on every read; the overload below lets a caller reuse one
     * wrapper across reads.
     */
    val gameInfo: sGameInfo?
        get() = gameInfo(sGameInfo())
    fun gameInfo(obj: sGameInfo): sGameInfo? {
        val o = __offset(4)
        // __indirect turns the relative offset stored at the field into the child's absolute
        // position in bb; a missing field yields null rather than a wrapper.
        return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null
    }

    val businessToken: String?
        get() {
            val BusinessToken = __offset(6)
            return if (BusinessToken != 0) __string(BusinessToken + bb_pos) else null
        }
    val businessTokenAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(
            6,
            1
        )

    fun businessTokenInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(
            _bb,
            6,
            1
        )
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssTickRoom(_bb: ByteBuffer): sTickRoom = getRootAssTickRoom(_bb, sTickRoom())
        @JvmStatic
        fun getRootAssTickRoom(_bb: ByteBuffer, obj: sTickRoom): sTickRoom {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsTickRoom(
            builder: FlatBufferBuilder,
            gameInfoOffset: Int,
            businessTokenOffset: Int
        ): Int {
            builder.startTable(2)
            addBusinessToken(builder, businessTokenOffset)
            addGameInfo(builder, gameInfoOffset)
            return endsTickRoom(builder)
        }

        @JvmStatic
        fun startsTickRoom(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addGameInfo(builder: FlatBufferBuilder, gameInfo: Int) =
            builder.addOffset(0, gameInfo, 0)

        @JvmStatic
        fun addBusinessToken(builder: FlatBufferBuilder, businessToken: Int) =
            builder.addOffset(1, businessToken, 0)

        @JvmStatic
        fun endsTickRoom(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
