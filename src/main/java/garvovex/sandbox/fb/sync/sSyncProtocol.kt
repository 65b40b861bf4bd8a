/*
 * Reads and builds the root sync message, a FlatBuffers table whose content is a union: a one-byte
 * type tag plus an offset to a table of that type. Writers build the content table first, then
 * this table, and finish the buffer with the "SYNC" identifier. Readers check the identifier, read
 * contentType, and pass content an object that matches that tag.
 */
package garvovex.sandbox.fb.sync

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class sSyncProtocol : Table() {

    fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sSyncProtocol {
        __init(_i, _bb)
        return this
    }
    val contentType : UByte
        get() {
            val o = __offset(4)
            // A missing tag reads as 0, the NONE value.
            return if(o != 0) bb.get(o + bb_pos).toUByte() else 0u
        }
    /**
     * obj must be the class that matches contentType, such as sLocalAssetIdStoreIdMap for tag 2,
     * because __union repositions obj onto the referenced table without checking its type.
     */
    fun content(obj: Table) : Table? {
        val o = __offset(6)
        return if (o != 0) {
            __union(obj, o + bb_pos)
        } else {
            null
        }
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssSyncProtocol(_bb: ByteBuffer): sSyncProtocol = getRootAssSyncProtocol(_bb, sSyncProtocol())
        @JvmStatic
        fun getRootAssSyncProtocol(_bb: ByteBuffer, obj: sSyncProtocol): sSyncProtocol {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        fun sSyncProtocolBufferHasIdentifier(_bb: ByteBuffer) = __has_identifier(_bb, "SYNC")
        @JvmStatic
        fun createsSyncProtocol(builder: FlatBufferBuilder, contentType: UByte, contentOffset: Int) : Int {
            builder.startTable(2)
            addContent(builder, contentOffset)
            addContentType(builder, contentType)
            return endsSyncProtocol(builder)
        }
        @JvmStatic
        fun startsSyncProtocol(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addContentType(builder: FlatBufferBuilder, contentType: UByte) = builder.addByte(0, contentType.toByte(), 0)
        @JvmStatic
        fun addContent(builder: FlatBufferBuilder, content: Int) = builder.addOffset(1, content, 0)
        @JvmStatic
        fun endsSyncProtocol(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
        @JvmStatic
        fun finishsSyncProtocolBuffer(builder: FlatBufferBuilder, offset: Int) = builder.finish(offset, "SYNC")
        /**
         * Writes a 4-byte length in front of the buffer. getRootAssSyncProtocol reads the root
         * offset at the buffer position, so a reader must skip that prefix first.
         */
        @JvmStatic
        fun finishSizePrefixedsSyncProtocolBuffer(builder: FlatBufferBuilder, offset: Int) = builder.finishSizePrefixed(offset, "SYNC")
    }
}
