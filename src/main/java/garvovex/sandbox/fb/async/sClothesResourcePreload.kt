/*
 * Wraps a FlatBuffers table whose only field is a vector of sClothesParam tables. Reading goes
 * from the root offset to the vector and then follows each element index to its own table, reusing
 * a passed object when one is given. Writing needs each sClothesParam table finished first. Their
 * offsets are then packed with createClothesParamVector, and the table is built around that vector
 * offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * 服饰资源预加载内容
 */
@Suppress("unused")
class sClothesResourcePreload : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) =  __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sClothesResourcePreload {
        __init(_i, _bb)
        return this
    }
    fun clothesParam(j: Int): sClothesParam? = clothesParam(sClothesParam(), j)
    fun clothesParam(obj: sClothesParam, j: Int): sClothesParam? {
        val o = __offset(4)
        return if (o != 0) {
            // Each vector entry is a 4-byte relative offset, so element j sits j * 4 past the
            // vector start, and __indirect turns it into the table's position. j must be below
            // clothesParamLength.
            obj.__assign(__indirect(__vector(o) + j * 4), bb)
        } else {
            null
        }
    }
    val clothesParamLength: Int
        get() {
            val o = __offset(4)
            // An absent field reads as length 0 while clothesParam returns null, so a loop bounded
            // by this length runs zero times and never reaches that null.
            return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssClothesResourcePreload(_bb: ByteBuffer): sClothesResourcePreload = getRootAssClothesResourcePreload(_bb, sClothesResourcePreload())

        @JvmStatic
        fun getRootAssClothesResourcePreload(_bb: ByteBuffer, obj: sClothesResourcePreload): sClothesResourcePreload {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsClothesResourcePreload(builder: FlatBufferBuilder, clothesParamOffset: Int): Int {
            builder.startTable(1)
            addClothesParam(builder, clothesParamOffset)
            return endsClothesResourcePreload(builder)
        }

        @JvmStatic
        fun startsClothesResourcePreload(builder: FlatBufferBuilder) = builder.startTable(1)

        @JvmStatic
        fun addClothesParam(builder: FlatBufferBuilder, clothesParam: Int) = builder.addOffset(0, clothesParam, 0)

        @JvmStatic
        fun createClothesParamVector(builder: FlatBufferBuilder, data: IntArray): Int {
            builder.startVector(4, data.size, 4)
            // The builder writes back to front, so adding from the last index keeps data[0] first
            // when read. For three offsets the adds run data[2], data[1], data[0].
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }

        @JvmStatic
        fun startClothesParamVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)

        @JvmStatic
        fun endsClothesResourcePreload(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
