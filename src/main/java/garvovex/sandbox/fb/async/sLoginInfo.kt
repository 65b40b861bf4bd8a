/*
 * Reads and writes a five-field FlatBuffers login table: token and account strings, a nested
 * sDisplayUserInfo table, a firstLogin flag and a nested sSvrInfo table. Nested getters return
 * views over the same buffer rather than copies. The no-argument forms allocate a new view on each
 * call, while the obj forms repoint a view the caller supplies. Writers must finish the strings
 * and both nested tables before starting this table.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * Login info sent to the engine: token, account, user and server info.
 */
@Suppress("unused")
class sLoginInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sLoginInfo {
        __init(_i, _bb)
        return this
    }
    val token: String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val account: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val userInfo: sDisplayUserInfo? get() = userInfo(sDisplayUserInfo())
    fun userInfo(obj: sDisplayUserInfo): sDisplayUserInfo? {
        val o = __offset(8)
        // A nested table field stores a relative offset; __indirect turns it into the absolute
        // position that the sDisplayUserInfo view is bound to.
        return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null
    }
    val firstLogin: Boolean
        get() {
            val o = __offset(10)
            // A boolean is one stored byte, and any nonzero value reads as true. An absent field
            // reads as false, which is also the default used when writing.
            return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false
        }
    val svrInfo: sSvrInfo? get() = svrInfo(sSvrInfo())
    fun svrInfo(obj: sSvrInfo): sSvrInfo? {
        val o = __offset(12)
        return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssLoginInfo(_bb: ByteBuffer): sLoginInfo = getRootAssLoginInfo(_bb, sLoginInfo())
        @JvmStatic
        fun getRootAssLoginInfo(_bb: ByteBuffer, obj: sLoginInfo): sLoginInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsLoginInfo(builder: FlatBufferBuilder, tokenOffset: Int, accountOffset: Int, userInfoOffset: Int, firstLogin: Boolean, svrInfoOffset: Int): Int {
            builder.startTable(5)
            addSvrInfo(builder, svrInfoOffset)
            addUserInfo(builder, userInfoOffset)
            addAccount(builder, accountOffset)
            addToken(builder, tokenOffset)
            // The 1-byte boolean goes last, after the 4-byte offsets, so the builder needs less
            // alignment padding. Writing firstLogin = false stores nothing because false is the
            // default.
            addFirstLogin(builder, firstLogin)
            return endsLoginInfo(builder)
        }
        @JvmStatic
        fun startsLoginInfo(builder: FlatBufferBuilder) = builder.startTable(5)
        @JvmStatic
        fun addToken(builder: FlatBufferBuilder, token: Int) = builder.addOffset(0, token, 0)
        @JvmStatic
        fun addAccount(builder: FlatBufferBuilder, account: Int) = builder.addOffset(1, account, 0)
        @JvmStatic
        fun addUserInfo(builder: FlatBufferBuilder, userInfo: Int) = builder.addOffset(2, userInfo, 0)
        @JvmStatic
        fun addFirstLogin(builder: FlatBufferBuilder, firstLogin: Boolean) = builder.addBoolean(3, firstLogin, false)
        @JvmStatic
        fun addSvrInfo(builder: FlatBufferBuilder, svrInfo: Int) = builder.addOffset(4, svrInfo, 0)
        @JvmStatic
        fun endsLoginInfo(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
