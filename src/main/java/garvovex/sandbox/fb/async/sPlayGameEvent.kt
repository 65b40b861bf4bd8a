/*
 * Defines the accessor and builder helpers for one FlatBuffers table with four fields: a union
 * made of a type byte and an offset, a play-mode byte, and a path string. Readers get an instance
 * from the companion root method or by calling __assign with a table position, and each getter
 * falls back to 0 or null when its field is absent. Writers build the string and the union's
 * target table first, then either call the start, add and end methods in that order or call the
 * single create method.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sPlayGameEvent : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sPlayGameEvent {
        __init(_i, _bb)
        return this
    }

    /**
     * Vtable slot 4 is field 0. The byte says which table the union points at, using the codes in
     * sPlayGameEventData, and 0 means no value.
     */
    val playGameDataType: UByte
        get() {
            val o = __offset(4)
            return if (o != 0) bb.get(o + bb_pos).toUByte() else 0U
        }

    /**
     * The caller must pass an accessor whose type matches playGameDataType. __union points that
     * accessor at the union's table and returns it, or returns null when field 1 is absent.
     */
    fun playGameData(obj: Table): Table? {
        val o = __offset(6)
        return if (o != 0) __union(obj, o + bb_pos) else null
    }

    val playMode: Byte
        get() {
            val o = __offset(8)
            return if (o != 0) bb.get(o + bb_pos) else 0
        }

    val pakPath: String?
        get() {
            val o = __offset(10)
            return if (o != 0) __string(o + bb_pos) else null
        }

    /**
     * Gives the bytes of the same string field as a ByteBuffer, with an element size of 1.
     */
    val pakPathAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(10, 1)

    fun pakPathInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 10, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() {
            Constants.FLATBUFFERS_2_0_0()
        }

        @JvmStatic
        fun getRootAssPlayGameEvent(_bb: ByteBuffer): sPlayGameEvent {
            return getRootAssPlayGameEvent(_bb, sPlayGameEvent())
        }

        @JvmStatic
        fun getRootAssPlayGameEvent(_bb: ByteBuffer, obj: sPlayGameEvent): sPlayGameEvent {
            // This forces little-endian order on the caller's buffer. The int at the current
            // position is the root offset relative to that position, so a position of 8 holding 16
            // puts the table at 24.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsPlayGameEvent(
            builder: FlatBufferBuilder, playGameDataType: UByte, playGameDataOffset: Int,
            playMode: Byte, pakPathOffset: Int
        ): Int {
            // The offset fields go in before the byte fields so the larger values come first and
            // less padding is needed. Child objects must already be built, because nothing else
            // can be created between startTable and endTable.
            builder.startTable(4)
            addPakPath(builder, pakPathOffset)
            addPlayGameData(builder, playGameDataOffset)
            addPlayMode(builder, playMode)
            addPlayGameDataType(builder, playGameDataType)
            return endsPlayGameEvent(builder)
        }

        @JvmStatic
        fun startsPlayGameEvent(builder: FlatBufferBuilder) {
            builder.startTable(4)
        }

        @JvmStatic
        fun addPlayGameDataType(builder: FlatBufferBuilder, playGameDataType: UByte) {
            builder.addByte(0, playGameDataType.toByte(), 0)
        }

        @JvmStatic
        fun addPlayGameData(builder: FlatBufferBuilder, playGameData: Int) {
            builder.addOffset(1, playGameData, 0)
        }

        @JvmStatic
        fun addPlayMode(builder: FlatBufferBuilder, playMode: Byte) {
            builder.addByte(2, playMode, 0)
        }

        @JvmStatic
        fun addPakPath(builder: FlatBufferBuilder, pakPath: Int) {
            builder.addOffset(3, pakPath, 0)
        }

        @JvmStatic
        fun endsPlayGameEvent(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
