/*
 * Reads and writes one FlatBuffers table of six fields: three strings, a Boolean, an Int and a
 * fourth string. Reading starts from getRootAssDisplayUserInfo, which positions a sDisplayUserInfo
 * over the buffer. Each getter then looks up its field's vtable slot and returns null, false or 0
 * when the field is absent. Writing needs the string offsets created first, then either
 * createsDisplayUserInfo or the start, add and end calls in that order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * The logged-in user as the engine shows it.
 */
@Suppress("unused")
class sDisplayUserInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    /**
     * Repoints this same object at another table, so one instance can be reused across many
     * buffers.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sDisplayUserInfo {
        __init(_i, _bb)
        return this
    }
    val userId: String?
        get() {
            // Vtable offsets are 4 plus twice the field index, so 4 is field 0 and 14 is field 5;
            // __offset returns 0 when the field was not written.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val numberId: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val nickname: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val hasAvatar: Boolean
        get() {
            val o = __offset(10)
            // The flag is stored as one byte, and any nonzero byte reads as true.
            return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false
        }
    val gender: Int
        get() {
            val o = __offset(12)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
        }
    val avatarJson: String?
        get() {
            val o = __offset(14)
            return if (o != 0) __string(o + bb_pos) else null
        }

    companion object {
        /**
         * Calling this links against a FlatBuffers runtime that provides the 2.0.0 version marker;
         * a runtime without it fails at this call.
         */
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssDisplayUserInfo(_bb: ByteBuffer): sDisplayUserInfo = getRootAssDisplayUserInfo(_bb, sDisplayUserInfo())
        @JvmStatic
        fun getRootAssDisplayUserInfo(_bb: ByteBuffer, obj: sDisplayUserInfo): sDisplayUserInfo {
            // FlatBuffers data is little-endian, so the order is set before reading; the first int
            // at the position is the root table's offset from that position.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsDisplayUserInfo(builder: FlatBufferBuilder, userIdOffset: Int, numberIdOffset: Int, nicknameOffset: Int, hasAvatar: Boolean, gender: Int, avatarJsonOffset: Int): Int {
            // Fields are added largest first, the offsets and the Int before the one-byte Boolean,
            // which keeps padding small; the string offsets passed in must already exist before
            // startTable.
            builder.startTable(6)
            addAvatarJson(builder, avatarJsonOffset)
            addGender(builder, gender)
            addNickname(builder, nicknameOffset)
            addNumberId(builder, numberIdOffset)
            addUserId(builder, userIdOffset)
            addHasAvatar(builder, hasAvatar)
            return endsDisplayUserInfo(builder)
        }
        @JvmStatic
        fun startsDisplayUserInfo(builder: FlatBufferBuilder) = builder.startTable(6)
        /**
         * The last argument is the default: a value equal to it is not written unless the builder
         * forces defaults, so false and 0 read back unchanged and a 0 offset reads as null.
         */
        @JvmStatic
        fun addUserId(builder: FlatBufferBuilder, userId: Int) = builder.addOffset(0, userId, 0)
        @JvmStatic
        fun addNumberId(builder: FlatBufferBuilder, numberId: Int) = builder.addOffset(1, numberId, 0)
        @JvmStatic
        fun addNickname(builder: FlatBufferBuilder, nickname: Int) = builder.addOffset(2, nickname, 0)
        @JvmStatic
        fun addHasAvatar(builder: FlatBufferBuilder, hasAvatar: Boolean) = builder.addBoolean(3, hasAvatar, false)
        @JvmStatic
        fun addGender(builder: FlatBufferBuilder, gender: Int) = builder.addInt(4, gender, 0)
        @JvmStatic
        fun addAvatarJson(builder: FlatBufferBuilder, avatarJson: Int) = builder.addOffset(5, avatarJson, 0)
        /**
         * Returns the table's offset, which the caller hands to the builder's finish to make it
         * the root.
         */
        @JvmStatic
        fun endsDisplayUserInfo(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
