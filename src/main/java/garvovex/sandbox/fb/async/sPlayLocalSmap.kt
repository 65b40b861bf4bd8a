/*
 * Defines the accessor and builder helpers for a FlatBuffers table with one string field, the map
 * name, which serves as the sPlayLocalSmap member of the sPlayGameEventData union. Build the name
 * string first, then pass its offset to createsPlayLocalSmap, or call start, addMapName and end in
 * that order. When read, mapName is null if the field was never written.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sPlayLocalSmap: Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sPlayLocalSmap {
        __init(_i, _bb)
        return this
    }

    val mapName: String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val mapNameAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun mapNameInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() {
            Constants.FLATBUFFERS_2_0_0()
        }

        @JvmStatic
        fun getRootAssPlayLocalSmap(_bb: ByteBuffer): sPlayLocalSmap {
            return getRootAssPlayLocalSmap(_bb, sPlayLocalSmap())
        }

        @JvmStatic
        fun getRootAssPlayLocalSmap(_bb: ByteBuffer, obj: sPlayLocalSmap): sPlayLocalSmap {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // As in the other root readers, the buffer's order is changed to little-endian and the
            // table sits at the root offset plus the current position.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsPlayLocalSmap(
            builder: FlatBufferBuilder,
            mapNameOffset: Int
        ): Int {
            // The 1 is the vtable slot count, which must cover the highest field id used, 0 here.
            builder.startTable(1)
            addMapName(builder, mapNameOffset)
            return endsPlayLocalSmap(builder)
        }

        @JvmStatic
        fun startsPlayLocalSmap(builder: FlatBufferBuilder) {
            builder.startTable(1)
        }

        @JvmStatic
        fun addMapName(builder: FlatBufferBuilder, mapName: Int) {
            // Field id 0 maps to vtable offset 4, which the mapName getters read.
            builder.addOffset(0, mapName, 0)
        }

        @JvmStatic
        fun endsPlayLocalSmap(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
