/*
 * Reads and writes a FlatBuffers table holding two optional strings, name and assetId. Readers
 * locate the table from the buffer's root offset, and each getter then finds its field through the
 * vtable, returning null when the field is absent. Writers create both strings first, since the
 * builder cannot nest objects. They then call either createsClothesParam or the start, add and end
 * steps in that order, and keep the returned offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * 服饰参数
 */
@Suppress("unused")
class sClothesParam : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    /**
     * Repoints this object at the table that starts at _i in _bb, so one instance can be reused
     * across tables without allocating.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sClothesParam {
        __init(_i, _bb)
        return this
    }
    val name: String?
        get() {
            // Vtable offset 4 is field slot 0 (4 + 2 × 0). A result of 0 means the field was never
            // written.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val nameAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)
    fun nameInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    val assetId: String?
        get() {
            // Offset 6 is slot 1 (4 + 2 × 1), which matches the slot index used by addAssetId.
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val assetIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)
    fun assetIdInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssClothesParam(_bb: ByteBuffer): sClothesParam = getRootAssClothesParam(_bb, sClothesParam())
        @JvmStatic
        fun getRootAssClothesParam(_bb: ByteBuffer, obj: sClothesParam): sClothesParam {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The root int is relative to the buffer's position. For example, position 8 holding
            // 16 places the table at 24.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsClothesParam(builder: FlatBufferBuilder, nameOffset: Int, assetIdOffset: Int): Int {
            builder.startTable(2)
            addAssetId(builder, assetIdOffset)
            addName(builder, nameOffset)
            return endsClothesParam(builder)
        }

        @JvmStatic
        fun startsClothesParam(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addName(builder: FlatBufferBuilder, name: Int) = builder.addOffset(0, name, 0)
        @JvmStatic
        fun addAssetId(builder: FlatBufferBuilder, assetId: Int) = builder.addOffset(1, assetId, 0)
        @JvmStatic
        fun endsClothesParam(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
