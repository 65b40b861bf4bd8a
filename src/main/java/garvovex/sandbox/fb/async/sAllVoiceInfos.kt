/*
 * Reads and writes one voice-info record as a FlatBuffers table holding a user id string, four
 * flags and three int volumes. Readers get a view through getRootAssAllVoiceInfos or __assign, and
 * each getter finds its field through the table's vtable at read time. A field that is absent
 * falls back to null, false or 0. Writers make the userId string first, then call
 * createsAllVoiceInfos, or call startsAllVoiceInfos, the add methods and endsAllVoiceInfos in that
 * order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sAllVoiceInfos : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Points this accessor at the table that starts at absolute index _i, so one object can be
     * reused for many tables without allocating, and returns itself so calls can be chained.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sAllVoiceInfos {
        __init(_i, _bb)
        return this
    }

    val userId: String?
        get() {
            // Vtable slot 4 is field 0, and __offset gives 0 when the writer left the field out,
            // so null here means no user id was stored.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val userIdAsByteBuffer: ByteBuffer
        get() {
            // Gives the raw UTF-8 bytes of userId, with element size 1, without decoding them into
            // a String.
            return __vector_as_bytebuffer(4, 1)
        }

    fun userIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val isLocal: Boolean
        get() {
            val o = __offset(6)
            // A boolean is stored as one byte, and any nonzero byte reads as true.
            return o != 0 && bb!!.get(o + bb_pos).toInt() != 0
        }

    val muteSelf: Boolean
        get() {
            val o = __offset(8)
            return o != 0 && bb!!.get(o + bb_pos).toInt() != 0
        }

    val muteOthers: Boolean
        get() {
            val o = __offset(10)
            return o != 0 && bb!!.get(o + bb_pos).toInt() != 0
        }

    val muteRemote: Boolean
        get() {
            val o = __offset(12)
            return o != 0 && bb!!.get(o + bb_pos).toInt() != 0
        }

    val intputVolume: Int
        get() {
            // Slot 14 is field index 5, because slots run 4 + 2 × index; an absent field reads as
            // the default 0.
            val o = __offset(14)
            return if (o != 0) bb!!.getInt(o + bb_pos) else 0
        }

    val outputVolume: Int
        get() {
            val o = __offset(16)
            return if (o != 0) bb!!.getInt(o + bb_pos) else 0
        }

    val remoteVolume: Int
        get() {
            val o = __offset(18)
            return if (o != 0) bb!!.getInt(o + bb_pos) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() {
            Constants.FLATBUFFERS_2_0_0()
        }
        @JvmStatic
        fun getRootAssAllVoiceInfos(_bb: ByteBuffer): sAllVoiceInfos {
            return getRootAssAllVoiceInfos(_bb, sAllVoiceInfos())
        }

        @JvmStatic
        fun getRootAssAllVoiceInfos(_bb: ByteBuffer, obj: sAllVoiceInfos): sAllVoiceInfos {
            // Switches the caller's buffer to little-endian and leaves it that way. The first int
            // at position is the root table's offset relative to position: with position 8 and a
            // stored 12, the table starts at index 20.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsAllVoiceInfos(
            builder: FlatBufferBuilder, userIdOffset: Int, isLocal: Boolean, muteSelf: Boolean,
            muteOthers: Boolean, muteRemote: Boolean, intputVolume: Int, outputVolume: Int, remoteVolume: Int
        ): Int {
            // Fields go in largest first, the 4-byte ints and offset before the 1-byte flags,
            // which reduces alignment padding; a value equal to its default is not written.
            builder.startTable(8)
            addRemoteVolume(builder, remoteVolume)
            addOutputVolume(builder, outputVolume)
            addIntputVolume(builder, intputVolume)
            addUserId(builder, userIdOffset)
            addMuteRemote(builder, muteRemote)
            addMuteOthers(builder, muteOthers)
            addMuteSelf(builder, muteSelf)
            addIsLocal(builder, isLocal)
            return endsAllVoiceInfos(builder)
        }

        @JvmStatic
        fun startsAllVoiceInfos(builder: FlatBufferBuilder) {
            builder.startTable(8)
        }

        @JvmStatic
        fun addUserId(builder: FlatBufferBuilder, userId: Int) {
            // userId must be an offset from builder.createString made before the table was
            // started, because the builder will not begin another object while a table is open.
            builder.addOffset(0, userId, 0)
        }

        @JvmStatic
        fun addIsLocal(builder: FlatBufferBuilder, isLocal: Boolean) {
            builder.addBoolean(1, isLocal, false)
        }

        @JvmStatic
        fun addMuteSelf(builder: FlatBufferBuilder, muteSelf: Boolean) {
            builder.addBoolean(2, muteSelf, false)
        }

        @JvmStatic
        fun addMuteOthers(builder: FlatBufferBuilder, muteOthers: Boolean) {
            builder.addBoolean(3, muteOthers, false)
        }

        @JvmStatic
        fun addMuteRemote(builder: FlatBufferBuilder, muteRemote: Boolean) {
            builder.addBoolean(4, muteRemote, false)
        }

        @JvmStatic
        fun addIntputVolume(builder: FlatBufferBuilder, intputVolume: Int) {
            builder.addInt(5, intputVolume, 0)
        }

        @JvmStatic
        fun addOutputVolume(builder: FlatBufferBuilder, outputVolume: Int) {
            builder.addInt(6, outputVolume, 0)
        }

        @JvmStatic
        fun addRemoteVolume(builder: FlatBufferBuilder, remoteVolume: Int) {
            builder.addInt(7, remoteVolume, 0)
        }

        @JvmStatic
        fun endsAllVoiceInfos(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
