/*
 * Wraps a FlatBuffers table that holds one optional string, code, read from and written to a
 * little-endian ByteBuffer. getRootAssDialogMessage finds the table from the root offset. After
 * that, code reads slot 0 or returns null if it was not stored. Building takes a string offset
 * made beforehand and wraps it with startsDialogMessage, addCode and endsDialogMessage.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

class sDialogMessage : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sDialogMessage {
        __init(_i, _bb)
        return this
    }

    val code: String?
        get() {
            // Offset 4 in the vtable maps to slot 0, the one addCode fills.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val codeAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun codeInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssDialogMessage(_bb: ByteBuffer): sDialogMessage {
            return getRootAssDialogMessage(_bb, sDialogMessage())
        }

        @JvmStatic
        fun getRootAssDialogMessage(_bb: ByteBuffer, obj: sDialogMessage): sDialogMessage {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Sets little-endian order on the caller's own buffer, then adds the root offset to
            // the current position to find the table.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsDialogMessage(builder: FlatBufferBuilder, codeOffset: Int): Int {
            // Reserves one slot; a code offset of 0 is omitted, so a zero offset yields a table
            // with no code.
            builder.startTable(1)
            addCode(builder, codeOffset)
            return endsDialogMessage(builder)
        }

        @JvmStatic
        fun startsDialogMessage(builder: FlatBufferBuilder) {
            builder.startTable(1)
        }

        @JvmStatic
        fun addCode(builder: FlatBufferBuilder, code: Int) {
            builder.addOffset(0, code, 0)
        }

        @JvmStatic
        fun endsDialogMessage(builder: FlatBufferBuilder): Int {
            // The returned offset is what a caller passes to the builder's finish step or stores
            // in another table.
            val o = builder.endTable()
            return o
        }
    }
}
