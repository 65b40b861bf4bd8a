/*
 * Wraps a FlatBuffers table whose only field is a vector of offsets to sVolumeIndicationInfo
 * tables, so a list of volume entries travels as one buffer. Building needs each element table
 * finished first and their offsets gathered into createContentVector, or into startContentVector
 * followed by addOffset calls and endVector. Only after that is the outer table started. Reading
 * goes through getRootAssVolumeIndicationInfoArray, then contentLength and content(j).
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sVolumeIndicationInfoArray : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sVolumeIndicationInfoArray {
        __init(_i, _bb)
        return this
    }

    fun content(j: Int): sVolumeIndicationInfo? {
        return content(sVolumeIndicationInfo(), j)
    }

    fun content(obj: sVolumeIndicationInfo, j: Int): sVolumeIndicationInfo? {
        val o = __offset(4)
        return if (o != 0) {
            // Each element is a 4-byte offset, so element j sits at the vector start plus j*4;
            // __indirect turns that relative offset into the element table's absolute position.
            // Callers keep j from 0 up to contentLength minus 1.
            obj.__assign(__indirect(__vector(o) + j * 4), bb)
        } else null
    }

    val contentLength: Int
        get() {
            val o = __offset(4)
            // A missing vector reads as length 0, so a loop over content runs zero times.
            return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() =
            Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssVolumeIndicationInfoArray(_bb: ByteBuffer): sVolumeIndicationInfoArray {
            return getRootAssVolumeIndicationInfoArray(_bb, sVolumeIndicationInfoArray())
        }

        @JvmStatic
        fun getRootAssVolumeIndicationInfoArray(
            _bb: ByteBuffer,
            obj: sVolumeIndicationInfoArray
        ): sVolumeIndicationInfoArray {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsVolumeIndicationInfoArray(builder: FlatBufferBuilder, contentOffset: Int): Int {
            builder.startTable(1)
            addContent(builder, contentOffset)
            return endsVolumeIndicationInfoArray(builder)
        }

        @JvmStatic
        fun startsVolumeIndicationInfoArray(builder: FlatBufferBuilder) {
            builder.startTable(1)
        }

        @JvmStatic
        fun addContent(builder: FlatBufferBuilder, content: Int) {
            builder.addOffset(0, content, 0)
        }

        @JvmStatic
        fun createContentVector(builder: FlatBufferBuilder, data: IntArray): Int {
            builder.startVector(4, data.size, 4)
            // The builder fills from the end backwards, so adding offsets in reverse leaves
            // data[0] first when the vector is read.
            for (i in data.indices.reversed()) builder.addOffset(data[i])
            return builder.endVector()
        }

        @JvmStatic
        fun startContentVector(builder: FlatBufferBuilder, numElems: Int) {
            // After this call the caller must add numElems offsets itself, in reverse order, then
            // call the builder's endVector.
            builder.startVector(4, numElems, 4)
        }

        @JvmStatic
        fun endsVolumeIndicationInfoArray(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
