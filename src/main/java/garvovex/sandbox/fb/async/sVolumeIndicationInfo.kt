/*
 * Reads and builds a FlatBuffers table for one user's volume entry: an optional string, two
 * booleans and an int, located by vtable slots 0 to 3. Getters read directly from the shared
 * ByteBuffer on every call, so an instance stays valid only while that buffer's contents are
 * unchanged. Builders follow the start, add, end order, with the string offset made before the
 * table starts.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sVolumeIndicationInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sVolumeIndicationInfo {
        __init(_i, _bb)
        return this
    }

    val userId: String?
        get() {
            val o = __offset(4)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val userIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun userIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val isLocal: Boolean
        get() {
            val o = __offset(6)
            // Slot 1 holds one byte; any nonzero byte counts as true, and an absent field reads as
            // false.
            return o != 0 && 0.toByte() != bb.get(o + bb_pos)
        }
    val speaking: Boolean
        get() {
            val o = __offset(8)
            return o != 0 && 0.toByte() != bb.get(o + bb_pos)
        }
    val volume: Int
        get() {
            // Vtable offset 10 is slot 3, matching the slot index used by addVolume.
            val o = __offset(10)
            return if (o != 0) {
                bb.getInt(o + bb_pos)
            } else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() =
            Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssVolumeIndicationInfo(_bb: ByteBuffer): sVolumeIndicationInfo {
            return getRootAssVolumeIndicationInfo(_bb, sVolumeIndicationInfo())
        }

        @JvmStatic
        fun getRootAssVolumeIndicationInfo(_bb: ByteBuffer, obj: sVolumeIndicationInfo): sVolumeIndicationInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsVolumeIndicationInfo(
            builder: FlatBufferBuilder, userIdOffset: Int, isLocal: Boolean, speaking: Boolean,
            volume: Int
        ): Int {
            builder.startTable(4)
            // The 4-byte values (volume and the string offset) go in before the 1-byte booleans,
            // which keeps the builder's alignment padding small.
            addVolume(builder, volume)
            addUserId(builder, userIdOffset)
            addSpeaking(builder, speaking)
            addIsLocal(builder, isLocal)
            return endsVolumeIndicationInfo(builder)
        }

        @JvmStatic
        fun startsVolumeIndicationInfo(builder: FlatBufferBuilder) {
            builder.startTable(4)
        }

        @JvmStatic
        fun addUserId(builder: FlatBufferBuilder, userId: Int) {
            builder.addOffset(0, userId, 0)
        }

        @JvmStatic
        fun addIsLocal(builder: FlatBufferBuilder, isLocal: Boolean) {
            // A false value equals the default, so it is not stored at all; isLocal then sees
            // offset 0 and returns false.
            builder.addBoolean(1, isLocal, false)
        }

        @JvmStatic
        fun addSpeaking(builder: FlatBufferBuilder, speaking: Boolean) {
            builder.addBoolean(2, speaking, false)
        }

        @JvmStatic
        fun addVolume(builder: FlatBufferBuilder, volume: Int) {
            // Example: a volume of 0 writes no field, and the getter returns 0 from its else
            // branch; a volume of 37 is stored and read back through getInt.
            builder.addInt(3, volume, 0)
        }

        @JvmStatic
        fun endsVolumeIndicationInfo(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
