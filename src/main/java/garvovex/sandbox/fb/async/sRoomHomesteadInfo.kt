/*
 * Reads and writes a one-field FlatBuffers table that carries an owner id string. Readers call
 * getRootAssRoomHomesteadInfo and then ownerId. Writers create the string first, then call
 * createsRoomHomesteadInfo, or else startsRoomHomesteadInfo, addOwnerId and endsRoomHomesteadInfo
 * in that order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * A room's homestead: its owner.
 */
@Suppress("unused")
class sRoomHomesteadInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sRoomHomesteadInfo {
        __init(_i, _bb)
        return this
    }
    val ownerId: String?
        get() {
            val o = __offset(4)
            // Returns null when the writer passed offset 0 or skipped addOwnerId. Otherwise
            // __string decodes the stored UTF-8 bytes into a new String on every access.
            return if (o != 0) __string(o + bb_pos) else null
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssRoomHomesteadInfo(_bb: ByteBuffer): sRoomHomesteadInfo = getRootAssRoomHomesteadInfo(_bb, sRoomHomesteadInfo())
        @JvmStatic
        fun getRootAssRoomHomesteadInfo(_bb: ByteBuffer, obj: sRoomHomesteadInfo): sRoomHomesteadInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsRoomHomesteadInfo(builder: FlatBufferBuilder, ownerIdOffset: Int): Int {
            builder.startTable(1)
            // Slot 0 is the only slot that startTable(1) reserves, so this is the only field that
            // can be added.
            addOwnerId(builder, ownerIdOffset)
            return endsRoomHomesteadInfo(builder)
        }
        @JvmStatic
        fun startsRoomHomesteadInfo(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        fun addOwnerId(builder: FlatBufferBuilder, ownerId: Int) = builder.addOffset(0, ownerId, 0)
        @JvmStatic
        fun endsRoomHomesteadInfo(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
