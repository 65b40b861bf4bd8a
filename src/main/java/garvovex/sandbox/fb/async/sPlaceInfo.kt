/*
 * Reads and writes a FlatBuffers table with two optional string fields: description and assetId.
 * getRootAssPlaceInfo sets the buffer to little-endian and binds this object at the root offset.
 * The getters then map each field to its vtable entry, returning null for absent ones. Writing
 * follows startsPlaceInfo, addDescription and addAssetId, then endsPlaceInfo, or uses
 * createsPlaceInfo. Both string offsets must exist before the table is started.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sPlaceInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sPlaceInfo {
        __init(_i, _bb)
        return this
    }
    val description : String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val descriptionAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    /**
     * Sets the passed buffer's position and limit to the description bytes instead of creating a
     * new view.
     */
    fun descriptionInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    val assetId : String?
        get() {
            val o = __offset(6)
            // Entry 6 is field index 1. The 4-byte string offset stored there is relative to the
            // field's own position, which is why o + bb_pos is passed on.
            return if (o != 0) __string(o + bb_pos) else null
        }
    val assetIdAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun assetIdInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssPlaceInfo(_bb: ByteBuffer): sPlaceInfo = getRootAssPlaceInfo(_bb, sPlaceInfo())
        @JvmStatic
        fun getRootAssPlaceInfo(_bb: ByteBuffer, obj: sPlaceInfo): sPlaceInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        fun startsPlaceInfo(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addDescription(builder: FlatBufferBuilder, description: Int) = builder.addOffset(0, description, 0)
        @JvmStatic
        fun addAssetId(builder: FlatBufferBuilder, assetId: Int) = builder.addOffset(1, assetId, 0)
        @JvmStatic
        fun endsPlaceInfo(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
        @JvmStatic
        fun createsPlaceInfo(builder: FlatBufferBuilder, descriptionOffset: Int, assetIdOffset: Int) : Int {
            builder.startTable(2)
            // Adding assetId before description still places each field in its own slot. A 0
            // offset leaves that field absent, so its getter returns null.
            addAssetId(builder, assetIdOffset)
            addDescription(builder, descriptionOffset)
            return endsPlaceInfo(builder)
        }
    }
}
