/*
 * Reads and writes a FlatBuffers table that holds one union: a one-byte type tag and an offset to
 * the tagged table. getRootAssAsyncProtocol binds an accessor to a ByteBuffer, and contentType and
 * content look up their vtable slots on each access. Writers either call createsAsyncProtocol, or
 * call start, both add methods and end in that order on one builder. They then finish the buffer
 * with the four-character identifier, which sAsyncProtocolBufferHasIdentifier checks.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sAsyncProtocol : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sAsyncProtocol {
        __init(_i, _bb)
        return this
    }

    val contentType: UByte
        get() {
            // Vtable offset 4 is field slot 0; a result of 0 means the tag was not stored, which
            // happens when it equaled the default 0.
            val o = __offset(4)
            return if (o != 0) {
                bb.get(o + bb_pos).toUByte()
            } else {
                0u
            }
        }

    /**
     * The cast is unchecked, so the caller must pass a table type that matches contentType, or
     * fields are read with the wrong layout.
     */
    fun <T : Table> content(obj: T): T? {
        val o = __offset(6)
        return if (o != 0) {
            __union(obj, o + bb_pos) as T
        } else {
            null
        }
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssAsyncProtocol(_bb: ByteBuffer): sAsyncProtocol = getRootAssAsyncProtocol(_bb, sAsyncProtocol())

        @JvmStatic
        fun getRootAssAsyncProtocol(_bb: ByteBuffer, obj: sAsyncProtocol): sAsyncProtocol {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The int at the buffer's position is the offset to the root table, so position 0
            // holding 12 places the table at byte 12; setting little-endian order also changes the
            // caller's buffer.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb!!))
        }

        @JvmStatic
        fun sAsyncProtocolBufferHasIdentifier(_bb: ByteBuffer): Boolean = __has_identifier(_bb, "ASYN")

        @JvmStatic
        fun createsAsyncProtocol(builder: FlatBufferBuilder, contentType: UByte, contentOffset: Int): Int {
            builder.startTable(2)
            // The 4-byte offset is added before the 1-byte tag so the builder needs less alignment
            // padding.
            addContent(builder, contentOffset)
            addContentType(builder, contentType)
            return endsAsyncProtocol(builder)
        }

        @JvmStatic
        fun startsAsyncProtocol(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addContentType(builder: FlatBufferBuilder, contentType: UByte) =
            builder.addByte(0, contentType.toByte(), 0)

        @JvmStatic
        fun addContent(builder: FlatBufferBuilder, content: Int) = builder.addOffset(1, content, 0)
        @JvmStatic
        fun endsAsyncProtocol(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }

        @JvmStatic
        fun finishsAsyncProtocolBuffer(builder: FlatBufferBuilder, offset: Int) = builder.finish(offset, "ASYN")
        @JvmStatic
        fun finishSizePrefixedsAsyncProtocolBuffer(builder: FlatBufferBuilder, offset: Int) =
            builder.finishSizePrefixed(offset, "ASYN")
    }
}
