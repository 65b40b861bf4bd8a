/*
 * Reads and writes a FlatBuffers table that pairs two optional strings: header in slot 0 and value
 * in slot 1. A reader is bound to a buffer through getRootAssHeader or __assign, and each getter
 * returns null when its vtable entry is 0. Builders create both strings before opening the table,
 * then use createsHeader or the start, add and end calls, and keep the returned offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sHeader : Table() {
    
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }
  
  fun __assign(_i: Int, _bb: ByteBuffer): sHeader {
    __init(_i, _bb)
    return this
  }
  
  val header: String?
    get() {
      val o = __offset(4)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }
  
  /**
   * Returns the header string's bytes as a ByteBuffer, with an element size of 1, instead of
   * decoding them to a String.
   */
  fun getHeaderAsByteBuffer(): ByteBuffer = __vector_as_bytebuffer(4, 1)
  
  fun headerInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
  
  val value: String?
    get() {
      val o = __offset(6)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }
  
  fun getValueAsByteBuffer(): ByteBuffer = __vector_as_bytebuffer(6, 1)
  
  fun valueInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
  
  companion object {
    @JvmStatic
    fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
    
    @JvmStatic
    fun getRootAssHeader(_bb: ByteBuffer): sHeader = getRootAssHeader(_bb, sHeader())
    
    @JvmStatic
    fun getRootAssHeader(_bb: ByteBuffer, obj: sHeader): sHeader {
      // Sets the byte order on the caller's buffer itself, because FlatBuffers data is
      // little-endian and every later read goes through this buffer.
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    
    @JvmStatic
    fun createsHeader(
      builder: FlatBufferBuilder,
      headerOffset: Int,
      valueOffset: Int,
    ): Int {
      // Both offsets must come from strings already finished on this builder, because
      // FlatBufferBuilder rejects starting a string while a table is open.
      builder.startTable(2)
      addValue(builder, valueOffset)
      addHeader(builder, headerOffset)
      return endsHeader(builder)
    }
    
    @JvmStatic
    fun startsHeader(builder: FlatBufferBuilder) = builder.startTable(2)
    
    @JvmStatic
    fun addHeader(builder: FlatBufferBuilder, header: Int) = builder.addOffset(0, header, 0)
    
    @JvmStatic
    fun addValue(builder: FlatBufferBuilder, value: Int) = builder.addOffset(1, value, 0)
    
    @JvmStatic
    fun endsHeader(builder: FlatBufferBuilder): Int {
      val o = builder.endTable()
      return o
    }
  }
}
