/*
 * Wraps a FlatBuffers table for a message with an Int sender type, three optional strings and a
 * Long timestamp in slots 0 to 4. The strings must be created in the builder before the table
 * starts, since the builder rejects nested objects. Their offsets then go to createsTextMessage,
 * or to the add methods called between startsTextMessage and endsTextMessage. Reading goes through
 * getRootAssTextMessage. After that, every getter looks its field up in the vtable, returning null
 * for a missing string and 0 for a missing number.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
class sTextMessage : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sTextMessage {
        __init(_i, _bb)
        return this
    }

    val senderType: Int
        get() {
            val _o = __offset(4)
            return if (_o != 0) bb.getInt(_o + bb_pos) else 0
        }
    val senderDisplayName: String?
        get() {
            // Vtable entries sit 2 bytes apart starting at 4, so slot n is read at 4 + 2n; slot 1
            // gives 6 here.
            val SenderDisplayName = __offset(6)
            return if (SenderDisplayName != 0) __string(SenderDisplayName + bb_pos) else null
        }
    val senderDisplayNameAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(
            6,
            1
        )

    fun senderDisplayNameInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(
            _bb,
            6,
            1
        )
    }

    val userId: String?
        get() {
            val UserId = __offset(8)
            return if (UserId != 0) __string(UserId + bb_pos) else null
        }
    val userIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(
            8,
            1
        )

    fun userIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(
            _bb,
            8,
            1
        )
    }

    val content: String?
        get() {
            val Content = __offset(10)
            return if (Content != 0) __string(Content + bb_pos) else null
        }
    val contentAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(
            10,
            1
        )

    fun contentInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(
            _bb,
            10,
            1
        )
    }

    val timeStamp: Long
        get() {
            val _o = __offset(12)
            // An omitted timestamp reads as 0, and addTimeStamp never writes 0, so a zero stamp
            // cannot be told apart from a missing one.
            return if (_o != 0) bb.getLong(_o + bb_pos) else 0.toLong()
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssTextMessage(_bb: ByteBuffer): sTextMessage = getRootAssTextMessage(_bb, sTextMessage())
        @JvmStatic
        fun getRootAssTextMessage(_bb: ByteBuffer, obj: sTextMessage): sTextMessage {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Switches the buffer to little-endian, the FlatBuffers wire order, then adds the
            // stored root offset to the position to find the table; the passed obj is reused
            // instead of allocating a new wrapper.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsTextMessage(
            builder: FlatBufferBuilder,
            senderType: Int,
            senderDisplayNameOffset: Int,
            userIdOffset: Int,
            contentOffset: Int,
            timeStamp: Long
        ): Int {
            builder.startTable(5)
            // The 8-byte timestamp goes first and the 4-byte fields after it, so the builder pads
            // for the Long once rather than between smaller fields; the slot indices, not the call
            // order, decide where each field is read.
            addTimeStamp(builder, timeStamp)
            addContent(builder, contentOffset)
            addUserId(builder, userIdOffset)
            addSenderDisplayName(builder, senderDisplayNameOffset)
            addSenderType(builder, senderType)
            return endsTextMessage(builder)
        }

        @JvmStatic
        fun startsTextMessage(builder: FlatBufferBuilder) = builder.startTable(5)
        @JvmStatic
        fun addSenderType(builder: FlatBufferBuilder, senderType: Int) =
            builder.addInt(0, senderType, 0)

        @JvmStatic
        fun addSenderDisplayName(builder: FlatBufferBuilder, senderDisplayName: Int) =
            builder.addOffset(1, senderDisplayName, 0)

        @JvmStatic
        fun addUserId(builder: FlatBufferBuilder, userId: Int) =
            builder.addOffset(2, userId, 0)

        @JvmStatic
        fun addContent(builder: FlatBufferBuilder, content: Int) =
            builder.addOffset(3, content, 0)

        @JvmStatic
        fun addTimeStamp(builder: FlatBufferBuilder, timeStamp: Long) =
            builder.addLong(4, timeStamp, 0L)

        @JvmStatic
        fun endsTextMessage(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
