/*
 * Decodes and encodes a FlatBuffers table with two optional strings and one int, each read in
 * place from a little-endian ByteBuffer. The getters' vtable offsets 4, 6 and 8 match slots 0, 1
 * and 2 written by the add helpers. Both string offsets must already exist in the builder before
 * startsVoiceStateMessage, because the builder cannot create strings while a table is open.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sVoiceStateMessage : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sVoiceStateMessage {
        __init(_i, _bb)
        return this
    }

    val code: String?
        get() {
            val o = __offset(4)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val codeAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun codeInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    /**
     * An absent field reads as 0, so a stored 0 and a missing value look the same to callers.
     */
    val sdkCode: Int
        get() {
            val o = __offset(6)
            return if (o != 0) {
                bb.getInt(o + bb_pos)
            } else 0
        }
    val description: String?
        get() {
            val o = __offset(8)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val descriptionAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(8, 1)

    fun descriptionInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 8, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() =
            Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssVoiceStateMessage(_bb: ByteBuffer): sVoiceStateMessage {
            return getRootAssVoiceStateMessage(_bb, sVoiceStateMessage())
        }

        @JvmStatic
        fun getRootAssVoiceStateMessage(_bb: ByteBuffer, obj: sVoiceStateMessage): sVoiceStateMessage {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Passing an existing obj re-points it at the new buffer, avoiding one allocation per
            // message.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsVoiceStateMessage(
            builder: FlatBufferBuilder, codeOffset: Int, sdkCode: Int,
            descriptionOffset: Int
        ): Int {
            builder.startTable(3)
            // The builder writes back to front, and slots can go in any order because endTable
            // records each field by its slot number.
            addDescription(builder, descriptionOffset)
            addSdkCode(builder, sdkCode)
            addCode(builder, codeOffset)
            return endsVoiceStateMessage(builder)
        }

        @JvmStatic
        fun startsVoiceStateMessage(builder: FlatBufferBuilder) {
            builder.startTable(3)
        }

        @JvmStatic
        fun addCode(builder: FlatBufferBuilder, code: Int) {
            builder.addOffset(0, code, 0)
        }

        @JvmStatic
        fun addSdkCode(builder: FlatBufferBuilder, sdkCode: Int) {
            // With default 0, addInt writes nothing for an sdkCode of 0; the getter then finds
            // offset 0 and returns 0 anyway.
            builder.addInt(1, sdkCode, 0)
        }

        @JvmStatic
        fun addDescription(builder: FlatBufferBuilder, description: Int) {
            builder.addOffset(2, description, 0)
        }

        @JvmStatic
        fun endsVoiceStateMessage(builder: FlatBufferBuilder): Int {
            // The returned int is the table's offset within the builder, to pass to finish or to
            // store in a parent table.
            val o = builder.endTable()
            return o
        }
    }
}
