/*
 * Reads and writes a FlatBuffers table of four strings: ip, email, server account name and server
 * name. It uses the same slot layout as sLANTestServerInfo but is a separate root type. Readers
 * bind a view with getRootAssTestLANRecvServerInvitaion and decode each string on access. Writers
 * create the four strings first, then call createsTestLANRecvServerInvitaion, or else
 * startsTestLANRecvServerInvitaion, the add calls and endsTestLANRecvServerInvitaion.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * An invitation received from a LAN test server.
 */
@Suppress("unused")
class sTestLANRecvServerInvitaion : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sTestLANRecvServerInvitaion {
        __init(_i, _bb)
        return this
    }
    val ip: String?
        get() {
            val o = __offset(4)
            // __string decodes the stored UTF-8 bytes into a new String each time this is read,
            // and an absent field gives null.
            return if (o != 0) __string(o + bb_pos) else null
        }
    val email: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val serverAccountName: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val serverName: String?
        get() {
            val o = __offset(10)
            return if (o != 0) __string(o + bb_pos) else null
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssTestLANRecvServerInvitaion(_bb: ByteBuffer): sTestLANRecvServerInvitaion = getRootAssTestLANRecvServerInvitaion(_bb, sTestLANRecvServerInvitaion())
        @JvmStatic
        fun getRootAssTestLANRecvServerInvitaion(_bb: ByteBuffer, obj: sTestLANRecvServerInvitaion): sTestLANRecvServerInvitaion {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The buffer carries no type marker here, so bytes written as any other table are read
            // with this class's slot layout.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsTestLANRecvServerInvitaion(builder: FlatBufferBuilder, ipOffset: Int, emailOffset: Int, serverAccountNameOffset: Int, serverNameOffset: Int): Int {
            builder.startTable(4)
            // Slots are added from 3 down to 0. A 0 offset for any of them leaves that string out,
            // and its getter then returns null.
            addServerName(builder, serverNameOffset)
            addServerAccountName(builder, serverAccountNameOffset)
            addEmail(builder, emailOffset)
            addIp(builder, ipOffset)
            return endsTestLANRecvServerInvitaion(builder)
        }
        @JvmStatic
        fun startsTestLANRecvServerInvitaion(builder: FlatBufferBuilder) = builder.startTable(4)
        @JvmStatic
        fun addIp(builder: FlatBufferBuilder, ip: Int) = builder.addOffset(0, ip, 0)
        @JvmStatic
        fun addEmail(builder: FlatBufferBuilder, email: Int) = builder.addOffset(1, email, 0)
        @JvmStatic
        fun addServerAccountName(builder: FlatBufferBuilder, serverAccountName: Int) = builder.addOffset(2, serverAccountName, 0)
        @JvmStatic
        fun addServerName(builder: FlatBufferBuilder, serverName: Int) = builder.addOffset(3, serverName, 0)
        @JvmStatic
        fun endsTestLANRecvServerInvitaion(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
