/*
 * Reads and writes a FlatBuffers table with three fields: a byte type, a union tag paramType, and
 * a param field pointing to another table. To read, call getRootAssFlatBufferMessage and then use
 * the accessors. To write, build the param table first. Then either call createsFlatBufferMessage,
 * or call startsFlatBufferMessage, the add methods and endsFlatBufferMessage in that order on one
 * builder.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
public class sFlatBufferMessage : Table() {

    public fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }
    /**
     * Returns this, so one instance can be rebound to many tables without allocating a new one
     * each time.
     */
    public fun __assign(_i: Int, _bb: ByteBuffer) : sFlatBufferMessage {
        __init(_i, _bb)
        return this
    }
    public val type : Byte
        get() {
            // Vtable slot 4 holds field 0. __offset returns 0 when the field was not stored, for
            // instance because the writer skipped a value equal to its default 0.
            val o = __offset(4)
            return if(o != 0) bb.get(o + bb_pos) else 0
        }
    public val paramType : UByte
        get() {
            val o = __offset(6)
            return if(o != 0) bb.get(o + bb_pos).toUByte() else 0u
        }
    /**
     * Fills obj with the table in slot 8 and returns it, or null if the field is absent. The
     * caller must choose T to match paramType.
     */
    public fun <T : Table> param(obj: T) : T? {
        val o = __offset(8); return if (o != 0) __union(obj, o + bb_pos) as T else null
    }
    public companion object {
        @JvmStatic
        public fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        public fun getRootAssFlatBufferMessage(_bb: ByteBuffer): sFlatBufferMessage = getRootAssFlatBufferMessage(_bb, sFlatBufferMessage())
        @JvmStatic
        public fun getRootAssFlatBufferMessage(_bb: ByteBuffer, obj: sFlatBufferMessage): sFlatBufferMessage {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The first int at the buffer's position is the root table's offset from that
            // position. For example, position 0 with a stored 12 puts the table at 12.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        public fun createsFlatBufferMessage(builder: FlatBufferBuilder, type: Byte, paramType: UByte, paramOffset: Int) : Int {
            // Fields are added from widest to narrowest: the 4-byte offset first, then the two
            // bytes. This keeps alignment padding small.
            builder.startTable(3)
            addParam(builder, paramOffset)
            addParamType(builder, paramType)
            addType(builder, type)
            return sFlatBufferMessage.endsFlatBufferMessage(builder)
        }
        @JvmStatic
        public fun startsFlatBufferMessage(builder: FlatBufferBuilder) = builder.startTable(3)
        @JvmStatic
        public fun addType(builder: FlatBufferBuilder, type: Byte) = builder.addByte(0, type, 0)
        @JvmStatic
        public fun addParamType(builder: FlatBufferBuilder, paramType: UByte) = builder.addByte(1, paramType.toByte(), 0)
        @JvmStatic
        public fun addParam(builder: FlatBufferBuilder, param: Int) = builder.addOffset(2, param, 0)
        @JvmStatic
        public fun endsFlatBufferMessage(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
