/*
 * Reads and writes a FlatBuffers table holding a channel id string, two byte fields channelState
 * and channelType, and two int volumes. An instance is bound to a table by
 * getRootAssSDKChannelInfos or __assign. Each getter then reads its field through the vtable,
 * giving null for an absent string and 0 for an absent number. Building goes through
 * createsSDKChannelInfos, or startsSDKChannelInfos, the add calls and endsSDKChannelInfos. The
 * channel id string must be created in the builder beforehand.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.jvm.JvmStatic

class sSDKChannelInfos : Table() {
  fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
  fun  __assign(_i: Int, _bb: ByteBuffer) : sSDKChannelInfos {
            __init(_i, _bb)
            return this
    }
val channelId : String?
        get() {
            val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null
        }
    val channelIdAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    fun  channelIdInByteBuffer(_bb : ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    val channelState : Byte get() {
    // The stored byte is returned unchanged; an absent field and a stored 0 both read as 0.
    val o = __offset(6) ; return if(o != 0) {bb.get(o + bb_pos)} else {0}
  }
    val channelType : Byte get() {
    val o = __offset(8) ; return if(o != 0) {bb.get(o + bb_pos)} else {0}
  }
    val localVolume: Int get() {
    // Reads a 4-byte little-endian int at the field position, using the order set by
    // getRootAssSDKChannelInfos.
    val o = __offset(10) ; return if(o != 0) {bb.getInt(o + bb_pos)} else {0}
  }
    val remoteVolume: Int get() {
    val o = __offset(12) ; return if(o != 0) {bb.getInt(o + bb_pos)} else {0}
  }
    companion object {
    @JvmStatic
    fun  validateVersion()  = Constants.FLATBUFFERS_2_0_0()
    @JvmStatic
    fun  getRootAssSDKChannelInfos(_bb : ByteBuffer) : sSDKChannelInfos = getRootAssSDKChannelInfos(_bb, sSDKChannelInfos())
    @JvmStatic
    fun  getRootAssSDKChannelInfos(_bb : ByteBuffer, obj:sSDKChannelInfos) : sSDKChannelInfos {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Adding the position lets the root table be found in a buffer whose data does not
            // start at index 0.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
  @JvmStatic
  fun  createsSDKChannelInfos(builder:FlatBufferBuilder, channelIdOffset: Int, channelState: Byte, channelType: Byte, localVolume: Int, remoteVolume: Int) : Int {
      // Fields go in widest first: two 4-byte ints, the 4-byte string offset, then the two bytes,
      // so the builder needs less alignment padding between them.
      builder.startTable(5)
      sSDKChannelInfos.addRemoteVolume(builder, remoteVolume)
      sSDKChannelInfos.addLocalVolume(builder, localVolume)
      sSDKChannelInfos.addChannelId(builder, channelIdOffset)
      sSDKChannelInfos.addChannelType(builder, channelType)
      sSDKChannelInfos.addChannelState(builder, channelState)
      return sSDKChannelInfos.endsSDKChannelInfos(builder)
    }
    @JvmStatic
    fun  startsSDKChannelInfos(builder:FlatBufferBuilder) = builder.startTable(5)
    @JvmStatic
    fun  addChannelId(builder:FlatBufferBuilder, channelId: Int) = builder.addOffset(0, channelId, 0)
    /**
     * With default 0, a state of 0 is skipped rather than stored; the getter still yields 0 for
     * it.
     */
    @JvmStatic
    fun  addChannelState(builder:FlatBufferBuilder, channelState: Byte) = builder.addByte(1, channelState, 0)
    @JvmStatic
    fun  addChannelType(builder:FlatBufferBuilder, channelType: Byte) = builder.addByte(2, channelType, 0)
    /**
     * Slot 3, so its getter reads vtable offset 10, that is 4 + 2 × 3.
     */
    @JvmStatic
    fun  addLocalVolume(builder:FlatBufferBuilder, localVolume: Int) = builder.addInt(3, localVolume, 0)
    @JvmStatic
    fun  addRemoteVolume(builder:FlatBufferBuilder, remoteVolume: Int) = builder.addInt(4, remoteVolume, 0)
    @JvmStatic
    fun  endsSDKChannelInfos(builder:FlatBufferBuilder) : Int {
        val o = builder.endTable()
        return o
    }
    }
}
