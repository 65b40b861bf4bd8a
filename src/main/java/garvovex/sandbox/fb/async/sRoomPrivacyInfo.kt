/*
 * Reads and writes a FlatBuffers table with three optional string fields: type, hostUserId and
 * roomName. Reading starts at getRootAssRoomPrivacyInfo, which binds an instance to the buffer's
 * root table. Each getter then looks up its field through the vtable and yields null when the
 * field was not written. Writing needs the three strings created in the builder first. Then either
 * createsRoomPrivacyInfo, or startsRoomPrivacyInfo, the add calls and endsRoomPrivacyInfo, returns
 * the table offset for the caller to finish or nest.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.jvm.JvmStatic

class sRoomPrivacyInfo : Table() {
  fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
  /**
   * Rebinds this same instance to the table at _i, so one object can be reused across many tables
   * without allocating.
   */
  fun  __assign(_i: Int, _bb: ByteBuffer) : sRoomPrivacyInfo {
            __init(_i, _bb)
            return this
    }
val type : String?
        get() {
            // __offset(4) reads vtable slot 0; a result of 0 means the field is absent, otherwise
            // the string is reached through the offset stored there.
            val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null
        }
    /**
     * Exposes the string's UTF-8 bytes (element size 1) as a buffer view, with no decoding into a
     * String.
     */
    val typeAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    fun  typeInByteBuffer(_bb : ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    val hostUserId : String?
        get() {
            // Slot 1 sits at vtable offset 6, because slot offsets are 4 + 2 × index, after the
            // two 2-byte size entries.
            val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null
        }
    val hostUserIdAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun  hostUserIdInByteBuffer(_bb : ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
    val roomName : String?
        get() {
            val o = __offset(8); return if (o != 0) __string(o + bb_pos) else null
        }
    val roomNameAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(8, 1)
    fun  roomNameInByteBuffer(_bb : ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)
    companion object {
    @JvmStatic
    fun  validateVersion()  = Constants.FLATBUFFERS_2_0_0()
    @JvmStatic
    fun  getRootAssRoomPrivacyInfo(_bb : ByteBuffer) : sRoomPrivacyInfo = getRootAssRoomPrivacyInfo(_bb, sRoomPrivacyInfo())
    @JvmStatic
    fun  getRootAssRoomPrivacyInfo(_bb : ByteBuffer, obj:sRoomPrivacyInfo) : sRoomPrivacyInfo {
            // Sets little-endian order on the caller's buffer itself, and the change remains after
            // return.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The root offset stored at the position is relative to it: position 0 holding 12 puts
            // the table at byte 12.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
  @JvmStatic
  fun  createsRoomPrivacyInfo(builder:FlatBufferBuilder, typeOffset: Int, hostUserIdOffset: Int, roomNameOffset: Int) : Int {
      // The string offsets must already exist, since the builder will not create a string while
      // this table is open.
      builder.startTable(3)
      sRoomPrivacyInfo.addRoomName(builder, roomNameOffset)
      sRoomPrivacyInfo.addHostUserId(builder, hostUserIdOffset)
      sRoomPrivacyInfo.addType(builder, typeOffset)
      return sRoomPrivacyInfo.endsRoomPrivacyInfo(builder)
    }
    @JvmStatic
    fun  startsRoomPrivacyInfo(builder:FlatBufferBuilder) = builder.startTable(3)
    @JvmStatic
    fun  addType(builder:FlatBufferBuilder, type: Int) = builder.addOffset(0, type, 0)
    @JvmStatic
    fun  addHostUserId(builder:FlatBufferBuilder, hostUserId: Int) = builder.addOffset(1, hostUserId, 0)
    @JvmStatic
    fun  addRoomName(builder:FlatBufferBuilder, roomName: Int) = builder.addOffset(2, roomName, 0)
    @JvmStatic
    fun  endsRoomPrivacyInfo(builder:FlatBufferBuilder) : Int {
        // endTable writes the vtable and returns the table's offset for finish or for a parent
        // table.
        val o = builder.endTable()
        return o
    }
    }
}
