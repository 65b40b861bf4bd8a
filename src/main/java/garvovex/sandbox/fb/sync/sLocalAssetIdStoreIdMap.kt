/*
 * Reads and builds a FlatBuffers table holding one vector of asset-id/store-id tables. A reader
 * positions the map with a root accessor, reads contentLength, and fetches each element by index,
 * optionally reusing one element object. A writer builds each element table first. It then puts
 * their offsets into a vector with createContentVector or startContentVector, and passes the
 * vector offset to createsLocalAssetIdStoreIdMap.
 */
package garvovex.sandbox.fb.sync

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class sLocalAssetIdStoreIdMap : Table() {

    fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sLocalAssetIdStoreIdMap {
        __init(_i, _bb)
        return this
    }
    fun content(j: Int) : garvovex.sandbox.fb.sync.sLocalAssetIdStoreId? = content(garvovex.sandbox.fb.sync.sLocalAssetIdStoreId(), j)
    /**
     * Index j must lie in 0 until contentLength. The vector holds 4-byte relative offsets, so
     * element j sits at __vector(o) + j * 4, and __indirect turns that into the table position.
     * Passing obj lets a loop reuse one object instead of allocating per element.
     */
    fun content(obj: garvovex.sandbox.fb.sync.sLocalAssetIdStoreId, j: Int) : garvovex.sandbox.fb.sync.sLocalAssetIdStoreId? {
        val o = __offset(4)
        return if (o != 0) {
            obj.__assign(__indirect(__vector(o) + j * 4), bb)
        } else {
            null
        }
    }
    val contentLength : Int
        get() {
            // An absent vector counts as empty, so the length is 0.
            val o = __offset(4); return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssLocalAssetIdStoreIdMap(_bb: ByteBuffer): sLocalAssetIdStoreIdMap = getRootAssLocalAssetIdStoreIdMap(_bb, sLocalAssetIdStoreIdMap())
        @JvmStatic
        fun getRootAssLocalAssetIdStoreIdMap(_bb: ByteBuffer, obj: sLocalAssetIdStoreIdMap): sLocalAssetIdStoreIdMap {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        fun createsLocalAssetIdStoreIdMap(builder: FlatBufferBuilder, contentOffset: Int) : Int {
            builder.startTable(1)
            addContent(builder, contentOffset)
            return endsLocalAssetIdStoreIdMap(builder)
        }
        @JvmStatic
        fun startsLocalAssetIdStoreIdMap(builder: FlatBufferBuilder) = builder.startTable(1)
        @JvmStatic
        fun addContent(builder: FlatBufferBuilder, content: Int) = builder.addOffset(0, content, 0)
        @JvmStatic
        fun createContentVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            // FlatBuffers vectors are written back to front
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        @JvmStatic
        fun startContentVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        @JvmStatic
        fun endsLocalAssetIdStoreIdMap(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
