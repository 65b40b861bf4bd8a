/*
 * Reads and writes a FlatBuffers table of two ints: current in slot 0 and recommend in slot 1.
 * Readers bind to a buffer through getRootAssGraphicsQuality or __assign and read each field from
 * the buffer on every access. Writers call createsGraphicsQuality, or the start, add and end
 * sequence on one builder, and keep the returned table offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sGraphicsQuality : Table() {
    
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }
  
  fun __assign(_i: Int, _bb: ByteBuffer): sGraphicsQuality {
    __init(_i, _bb)
    return this
  }
  
  val current: Int
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.getInt(o + bb_pos)
      } else {
        // A missing field and a stored 0 both read as 0, so the two cannot be told apart.
        0
      }
    }
  
  val recommend: Int
    get() {
      val o = __offset(6)
      return if (o != 0) {
        bb.getInt(o + bb_pos)
      } else {
        0
      }
    }
  
  companion object {
    @JvmStatic
    fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
    
    @JvmStatic
    fun getRootAssGraphicsQuality(_bb: ByteBuffer): sGraphicsQuality =
        getRootAssGraphicsQuality(_bb, sGraphicsQuality())
    
    @JvmStatic
    fun getRootAssGraphicsQuality(_bb: ByteBuffer, obj: sGraphicsQuality): sGraphicsQuality {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    
    @JvmStatic
    fun createsGraphicsQuality(builder: FlatBufferBuilder, current: Int, recommend: Int): Int {
      builder.startTable(2)
      addRecommend(builder, recommend)
      // addInt skips a value equal to its default 0 unless the builder forces defaults, so a zero
      // field is usually absent and falls back to 0 when read.
      addCurrent(builder, current)
      return endsGraphicsQuality(builder)
    }
    
    @JvmStatic
    fun startsGraphicsQuality(builder: FlatBufferBuilder) = builder.startTable(2)
    
    @JvmStatic
    fun addCurrent(builder: FlatBufferBuilder, current: Int) = builder.addInt(0, current, 0)
    
    @JvmStatic
    fun addRecommend(builder: FlatBufferBuilder, recommend: Int) = builder.addInt(1, recommend, 0)
    
    @JvmStatic
    fun endsGraphicsQuality(builder: FlatBufferBuilder): Int {
      val o = builder.endTable()
      return o
    }
  }
}
