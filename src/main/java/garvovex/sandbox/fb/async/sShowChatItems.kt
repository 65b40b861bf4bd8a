/*
 * Reads and writes a FlatBuffers table of two boolean flags, chatButton and chatPreview. Instances
 * bind to a table through getRootAssShowChatItems or __assign, and each getter returns false when
 * its field is absent. Tables are built with createsShowChatItems in one call, or with
 * startsShowChatItems, the add calls and endsShowChatItems.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.jvm.JvmStatic

class sShowChatItems : Table() {
  fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
  fun  __assign(_i: Int, _bb: ByteBuffer) : sShowChatItems {
            __init(_i, _bb)
            return this
    }
val chatButton : Boolean get() {
    // Any non-zero stored byte counts as true, so a byte of 2 reads as true, not only 1.
    val o = __offset(4) ; return if(o != 0) {0.toByte() != bb.get(o + bb_pos)} else {false}
  }
    val chatPreview : Boolean get() {
    val o = __offset(6) ; return if(o != 0) {0.toByte() != bb.get(o + bb_pos)} else {false}
  }
    companion object {
    @JvmStatic
    fun  validateVersion()  = Constants.FLATBUFFERS_2_0_0()
    @JvmStatic
    fun  getRootAssShowChatItems(_bb : ByteBuffer) : sShowChatItems = getRootAssShowChatItems(_bb, sShowChatItems())
    @JvmStatic
    fun  getRootAssShowChatItems(_bb : ByteBuffer, obj:sShowChatItems) : sShowChatItems {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Reuses obj instead of allocating, so a caller reading many buffers can pass the same
            // instance each time.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
  @JvmStatic
  fun  createsShowChatItems(builder:FlatBufferBuilder, chatButton: Boolean, chatPreview: Boolean) : Int {
      builder.startTable(2)
      sShowChatItems.addChatPreview(builder, chatPreview)
      sShowChatItems.addChatButton(builder, chatButton)
      return sShowChatItems.endsShowChatItems(builder)
    }
    @JvmStatic
    fun  startsShowChatItems(builder:FlatBufferBuilder) = builder.startTable(2)
    @JvmStatic
    fun  addChatButton(builder:FlatBufferBuilder, chatButton: Boolean) = builder.addBoolean(0, chatButton, false)
    @JvmStatic
    fun  addChatPreview(builder:FlatBufferBuilder, chatPreview: Boolean) = builder.addBoolean(1, chatPreview, false)
    @JvmStatic
    fun  endsShowChatItems(builder:FlatBufferBuilder) : Int {
        val o = builder.endTable()
        return o
    }
    }
}
