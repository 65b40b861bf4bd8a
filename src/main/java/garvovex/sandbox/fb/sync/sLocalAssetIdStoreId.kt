/*
 * Reads and builds a FlatBuffers table holding two optional strings, an asset id and a store id. A
 * reader wraps a ByteBuffer through a root accessor or __assign, which fixes the table position.
 * Each getter then looks up its vtable slot and decodes the string in place. A writer must write
 * both strings to the builder first, because only their offsets go into the table, which endTable
 * then closes.
 */
package garvovex.sandbox.fb.sync

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class sLocalAssetIdStoreId : Table() {

    fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sLocalAssetIdStoreId {
        __init(_i, _bb)
        return this
    }
    val assetId : String?
        get() {
            // Vtable offset 4 is field slot 0, and __offset returns 0 when that field was never
            // written, so the getter yields null.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    /**
     * Gives the string's raw UTF-8 bytes as a ByteBuffer slice with element size 1, so no String
     * is built.
     */
    val assetIdAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    fun assetIdInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    val storeId : String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val storeIdAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun storeIdInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssLocalAssetIdStoreId(_bb: ByteBuffer): sLocalAssetIdStoreId = getRootAssLocalAssetIdStoreId(_bb, sLocalAssetIdStoreId())
        @JvmStatic
        fun getRootAssLocalAssetIdStoreId(_bb: ByteBuffer, obj: sLocalAssetIdStoreId): sLocalAssetIdStoreId {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The first int at the buffer position is the relative offset to the root table, and
            // adding the position gives the table's absolute index.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        fun createsLocalAssetIdStoreId(builder: FlatBufferBuilder, assetIdOffset: Int, storeIdOffset: Int) : Int {
            builder.startTable(2)
            addStoreId(builder, storeIdOffset)
            addAssetId(builder, assetIdOffset)
            return endsLocalAssetIdStoreId(builder)
        }
        @JvmStatic
        fun startsLocalAssetIdStoreId(builder: FlatBufferBuilder) = builder.startTable(2)
        // The slot index, not the call order, decides which field is set. An offset equal to the
        // default 0 is not written, so assetId then reads back as null.
        @JvmStatic
        fun addAssetId(builder: FlatBufferBuilder, assetId: Int) = builder.addOffset(0, assetId, 0)
        @JvmStatic
        fun addStoreId(builder: FlatBufferBuilder, storeId: Int) = builder.addOffset(1, storeId, 0)
        @JvmStatic
        fun endsLocalAssetIdStoreId(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
