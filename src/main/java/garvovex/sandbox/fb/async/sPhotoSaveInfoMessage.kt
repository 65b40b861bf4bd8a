/*
 * Reads and writes a FlatBuffers table with three optional string fields: taskId, photoName and
 * msg. Reading starts at getRootAssPhotoSaveInfoMessage, which binds this object to the root
 * table. Each getter looks up its vtable entry and returns null when the field is absent. Writing
 * needs the three strings built first, then startsPhotoSaveInfoMessage, the add calls and
 * endsPhotoSaveInfoMessage, or createsPhotoSaveInfoMessage. The returned int is the table's offset
 * in the builder.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sPhotoSaveInfoMessage : Table() {
    fun __init(_i: Int, _bb: ByteBuffer)  {
        __reset(_i, _bb)
    }
    /**
     * Returns this, so a caller can reuse one instance across many tables instead of allocating a
     * new wrapper each time.
     */
    fun __assign(_i: Int, _bb: ByteBuffer) : sPhotoSaveInfoMessage {
        __init(_i, _bb)
        return this
    }
    val taskId : String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    /**
     * Returns the string's UTF-8 bytes as a buffer view with element size 1, without decoding them
     * into a String.
     */
    val taskIdAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    fun taskIdInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    val photoName : String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val photoNameAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun photoNameInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
    val msg : String?
        get() {
            // Vtable entries follow 4 + 2 × field index, so msg, index 2, is at 8, and photoName,
            // index 1, is at 6.
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val msgAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(8, 1)
    fun msgInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)
    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssPhotoSaveInfoMessage(_bb: ByteBuffer): sPhotoSaveInfoMessage = getRootAssPhotoSaveInfoMessage(_bb, sPhotoSaveInfoMessage())
        @JvmStatic
        fun getRootAssPhotoSaveInfoMessage(_bb: ByteBuffer, obj: sPhotoSaveInfoMessage): sPhotoSaveInfoMessage {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        fun startsPhotoSaveInfoMessage(builder: FlatBufferBuilder) = builder.startTable(3)
        @JvmStatic
        fun addTaskId(builder: FlatBufferBuilder, taskId: Int) = builder.addOffset(0, taskId, 0)
        @JvmStatic
        fun addPhotoName(builder: FlatBufferBuilder, photoName: Int) = builder.addOffset(1, photoName, 0)
        @JvmStatic
        fun addMsg(builder: FlatBufferBuilder, msg: Int) = builder.addOffset(2, msg, 0)
        @JvmStatic
        fun endsPhotoSaveInfoMessage(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
        @JvmStatic
        fun createsPhotoSaveInfoMessage(builder: FlatBufferBuilder, taskIdOffset: Int, photoNameOffset: Int, msgOffset: Int) : Int {
            builder.startTable(3)
            // Call order between startTable and endTable does not decide field placement; the slot
            // number passed to addOffset does.
            addMsg(builder, msgOffset)
            addPhotoName(builder, photoNameOffset)
            addTaskId(builder, taskIdOffset)
            return endsPhotoSaveInfoMessage(builder)
        }
    }
}
