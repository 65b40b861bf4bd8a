/*
 * Reads and writes a FlatBuffers table whose single field is a vector of strings. content(j)
 * follows the vector's j-th offset to its string, and contentLength gives the element count; an
 * absent vector gives null and 0. To build, the caller creates each string and passes their
 * offsets to createContentVector. The alternative is startContentVector, reverse-order addOffset
 * and endVector. The caller then passes the vector offset to createsStringArray or the start,
 * addContent, end sequence.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.jvm.JvmStatic

class sStringArray : Table() {
  fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
  fun  __assign(_i: Int, _bb: ByteBuffer) : sStringArray {
            __init(_i, _bb)
            return this
    }
fun  content(j: Int) : String? {
         // Each element is a 4-byte offset, so j = 2 reads the offset 8 bytes past the vector
         // start; callers keep j below contentLength.
         val o = __offset(4); return if (o != 0) __string(__vector(o) + j * 4) else null
  }
    val contentLength : Int get() {
    // __vector_len reads the element count stored just before the vector data.
    val o = __offset(4); return if (o != 0) __vector_len(o) else 0
  }
    companion object {
    @JvmStatic
    fun  validateVersion()  = Constants.FLATBUFFERS_2_0_0()
    @JvmStatic
    fun  getRootAssStringArray(_bb : ByteBuffer) : sStringArray = getRootAssStringArray(_bb, sStringArray())
    @JvmStatic
    fun  getRootAssStringArray(_bb : ByteBuffer, obj:sStringArray) : sStringArray {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
  @JvmStatic
  fun  createsStringArray(builder:FlatBufferBuilder, contentOffset: Int) : Int {
      builder.startTable(1)
      // contentOffset must come from a vector already ended, because the builder cannot build a
      // vector while this table is open.
      sStringArray.addContent(builder, contentOffset)
      return sStringArray.endsStringArray(builder)
    }
    @JvmStatic
    fun  startsStringArray(builder:FlatBufferBuilder) = builder.startTable(1)
    @JvmStatic
    fun  addContent(builder:FlatBufferBuilder, content: Int) = builder.addOffset(0, content, 0)
    @JvmStatic
    fun  createContentVector(builder:FlatBufferBuilder, data:IntArray) : Int {
          // Element size 4 and alignment 4, one offset per string.
          builder.startVector(4, data.size, 4)
          // the builder writes back to front, so elements are added in reverse
          for (i in data.size -1 downTo 0)
          builder.addOffset(data[i])
          return builder.endVector()
    }
    @JvmStatic
    fun  startContentVector(builder:FlatBufferBuilder, numElems:Int) = builder.startVector(4, numElems, 4)
    @JvmStatic
    fun  endsStringArray(builder:FlatBufferBuilder) : Int {
        val o = builder.endTable()
        return o
    }
    }
}
