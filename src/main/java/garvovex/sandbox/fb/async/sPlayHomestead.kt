/*
 * Defines the accessor and builder helpers for a four-field FlatBuffers table that holds a nested
 * sGameInfo table and three strings: the owner id, the UI stack and the invite id. Reads start at
 * a buffer root or at a position set through __assign. Each getter then looks up its vtable slot,
 * 4, 6, 8 or 10 for field ids 0 to 3, and returns null when the field is missing. Writers must
 * build the nested table and all three strings first and then pass their offsets to the add
 * methods between startsPlayHomestead and endsPlayHomestead.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sPlayHomestead: Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sPlayHomestead {
        __init(_i, _bb)
        return this
    }

    /**
     * This allocates a new sGameInfo on every read. Call the overload that takes an object to
     * reuse one accessor in loops.
     */
    val gameInfo: sGameInfo?
        get() = gameInfo(sGameInfo())

    fun gameInfo(obj: sGameInfo): sGameInfo? {
        val o = __offset(4)
        // __indirect follows the stored relative offset to the child table's absolute position,
        // and the given object is then repositioned there on the same buffer.
        return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null
    }

    val homesteadOwnerId: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val homesteadOwnerIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun homesteadOwnerIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    val uiStack: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val uiStackAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(8, 1)

    fun uiStackInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 8, 1)
    }

    val inviteId: String?
        get() {
            val o = __offset(10)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val inviteIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(10, 1)

    fun inviteIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 10, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() {
            // This call only has to link, so a FlatBuffers runtime that lacks the method fails at
            // load instead of misreading data.
            Constants.FLATBUFFERS_2_0_0()
        }

        @JvmStatic
        fun getRootAssPlayHomestead(_bb: ByteBuffer): sPlayHomestead {
            return getRootAssPlayHomestead(_bb, sPlayHomestead())
        }

        @JvmStatic
        fun getRootAssPlayHomestead(_bb: ByteBuffer, obj: sPlayHomestead): sPlayHomestead {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsPlayHomestead(
            builder: FlatBufferBuilder,
            gameInfoOffset: Int,
            homesteadOwnerIdOffset: Int,
            uiStackOffset: Int,
            inviteIdOffset: Int
        ): Int {
            // All four fields are 4-byte offsets, so the order of the add calls does not affect
            // padding. Each offset must come from an object finished before startTable.
            builder.startTable(4)
            addInviteId(builder, inviteIdOffset)
            addUiStack(builder, uiStackOffset)
            addHomesteadOwnerId(builder, homesteadOwnerIdOffset)
            addGameInfo(builder, gameInfoOffset)
            return endsPlayHomestead(builder)
        }

        @JvmStatic
        fun startsPlayHomestead(builder: FlatBufferBuilder) {
            builder.startTable(4)
        }

        @JvmStatic
        fun addGameInfo(builder: FlatBufferBuilder, gameInfo: Int) {
            // An offset of 0 equals the default, so it is not written, and the getter later
            // reports null.
            builder.addOffset(0, gameInfo, 0)
        }

        @JvmStatic
        fun addHomesteadOwnerId(builder: FlatBufferBuilder, homesteadOwnerId: Int) {
            builder.addOffset(1, homesteadOwnerId, 0)
        }

        @JvmStatic
        fun addUiStack(builder: FlatBufferBuilder, uiStack: Int) {
            builder.addOffset(2, uiStack, 0)
        }

        @JvmStatic
        fun addInviteId(builder: FlatBufferBuilder, inviteId: Int) {
            builder.addOffset(3, inviteId, 0)
        }

        @JvmStatic
        fun endsPlayHomestead(builder: FlatBufferBuilder): Int {
            // The returned offset can be passed to a parent's add method or to
            // FlatBufferBuilder.finish to make this table the root.
            val o = builder.endTable()
            return o
        }
    }
}
