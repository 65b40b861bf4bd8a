/*
 * Reads and writes a FlatBuffers table of two optional strings: placeName in slot 0 and assetId in
 * slot 1. A reader is bound to a buffer through getRootAssGamePlaces or __assign, and each getter
 * then looks up its field through the vtable, returning null when the field is absent. Writers
 * finish both strings on the builder first, then call createsGamePlaces, or startsGamePlaces, the
 * add calls and endsGamePlaces in that order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sGamePlaces : Table() {
    
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }
  
  fun __assign(_i: Int, _bb: ByteBuffer): sGamePlaces {
    __init(_i, _bb)
    return this
  }
  
  val placeName: String?
    get() {
      // Vtable offset 4 is slot 0; __offset returns 0 for a field that was never written, so the
      // getter gives null.
      val o = __offset(4)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }
  
  fun getPlaceNameAsByteBuffer(): ByteBuffer = __vector_as_bytebuffer(4, 1)
  
  fun placeNameInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
  
  val assetId: String?
    get() {
      val o = __offset(6)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }
  
  fun getAssetIdAsByteBuffer(): ByteBuffer = __vector_as_bytebuffer(6, 1)
  
  fun assetIdInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
  
  companion object {
    @JvmStatic
    fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
    
    @JvmStatic
    fun getRootAssGamePlaces(_bb: ByteBuffer): sGamePlaces = getRootAssGamePlaces(_bb, sGamePlaces())
    
    @JvmStatic
    fun getRootAssGamePlaces(_bb: ByteBuffer, obj: sGamePlaces): sGamePlaces {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      // The root uoffset is relative to the current position: if position is 8 and the int there
      // is 12, the table starts at 20.
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    
    @JvmStatic
    fun createsGamePlaces(
      builder: FlatBufferBuilder,
      placeNameOffset: Int,
      assetIdOffset: Int,
    ): Int {
      builder.startTable(2)
      // The add order does not matter, because each value is tied to its slot number; an offset
      // equal to the default 0 is skipped unless the builder forces defaults.
      addAssetId(builder, assetIdOffset)
      addPlaceName(builder, placeNameOffset)
      return endsGamePlaces(builder)
    }
    
    @JvmStatic
    fun startsGamePlaces(builder: FlatBufferBuilder) = builder.startTable(2)
    
    @JvmStatic
    fun addPlaceName(builder: FlatBufferBuilder, placeName: Int) =
        builder.addOffset(0, placeName, 0)
    
    @JvmStatic
    fun addAssetId(builder: FlatBufferBuilder, assetId: Int) = builder.addOffset(1, assetId, 0)
    
    @JvmStatic
    fun endsGamePlaces(builder: FlatBufferBuilder): Int {
      val o = builder.endTable()
      return o
    }
  }
}
