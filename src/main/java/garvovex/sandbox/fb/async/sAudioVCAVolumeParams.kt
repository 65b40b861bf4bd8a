/*
 * Reads and writes a two-field FlatBuffers table that pairs a one-byte type with a float volume.
 * getRootAssAudioVCAVolumeParams binds an accessor to a buffer, and each property reads its vtable
 * slot when accessed. createsAudioVCAVolumeParams writes both fields in one call. Otherwise,
 * startsAudioVCAVolumeParams, the add methods and endsAudioVCAVolumeParams must run in that order
 * on one builder.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sAudioVCAVolumeParams : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sAudioVCAVolumeParams {
        __init(_i, _bb)
        return this
    }

    val vcaType: Byte
        get() {
            // An absent slot yields 0, matching the default passed to addVcaType, so a stored 0
            // and an omitted field read the same.
            val o = __offset(4)
            return if (o != 0) {
                bb.get(o + bb_pos)
            } else {
                0
            }
        }

    val volume: Float
        get() {
            // Slot 1 sits at vtable offset 6; the float is read in the little-endian order set by
            // the root accessor.
            val o = __offset(6)
            return if (o != 0) {
                bb.getFloat(o + bb_pos)
            } else {
                0.0f
            }
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssAudioVCAVolumeParams(_bb: ByteBuffer): sAudioVCAVolumeParams =
            getRootAssAudioVCAVolumeParams(_bb, sAudioVCAVolumeParams())

        @JvmStatic
        fun getRootAssAudioVCAVolumeParams(_bb: ByteBuffer, obj: sAudioVCAVolumeParams): sAudioVCAVolumeParams {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb!!))
        }

        @JvmStatic
        fun createsAudioVCAVolumeParams(builder: FlatBufferBuilder, vcaType: Byte, volume: Float): Int {
            builder.startTable(2)
            // The 4-byte float goes first to reduce padding. Both adds skip values equal to their
            // defaults, so vcaType 0 with volume 0.0 produces a table with no stored fields.
            addVolume(builder, volume)
            addVcaType(builder, vcaType)
            return endsAudioVCAVolumeParams(builder)
        }

        @JvmStatic
        fun startsAudioVCAVolumeParams(builder: FlatBufferBuilder) = builder.startTable(2)
        @JvmStatic
        fun addVcaType(builder: FlatBufferBuilder, vcaType: Byte) = builder.addByte(0, vcaType, 0)

        /**
         * A volume of 0.0 is omitted from the buffer and reads back as 0.0f.
         */
        @JvmStatic
        fun addVolume(builder: FlatBufferBuilder, volume: Float) = builder.addFloat(1, volume, 0.0)

        @JvmStatic
        fun endsAudioVCAVolumeParams(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
