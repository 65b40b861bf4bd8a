/*
 * Reads and writes a FlatBuffers table that holds two optional strings, assetPath and
 * commonAssetPath. Reading starts at getRootAssAsyncLaunchLocalGame, which resolves the root
 * offset and binds an accessor through __assign. Each getter then looks its field up through the
 * vtable and returns null when the field is absent. Writing needs both strings created in the
 * builder first, then either createsAsyncLaunchLocalGame or the start, add, end sequence run in
 * that order on one builder.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

import java.nio.ByteBuffer
import java.nio.ByteOrder

class sAsyncLaunchLocalGame : Table() {
    /**
     * Table.__reset records _bb, the table's absolute position _i and its vtable location, which
     * __offset uses for every field read.
     */
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Because it returns this, one accessor object can be rebound to many tables without
     * allocating.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sAsyncLaunchLocalGame {
        __init(_i, _bb)
        return this
    }

    val assetPath: String?
        get() {
            // Vtable slot 4 is field 0. __offset yields 0 when the field was never written, so an
            // unset path reads as null.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    /**
     * Exposes the string's raw bytes without decoding; the element size is 1.
     */
    val assetPathAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    /**
     * Slices the string's bytes into the caller's _bb instead of allocating a new view.
     */
    fun assetPathInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val commonAssetPath: String?
        get() {
            // Slot 6 is field 1, matching index 1 in addCommonAssetPath.
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val commonAssetPathAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun commonAssetPathInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    companion object {
        /**
         * Links against the 2.0.0 marker in the FlatBuffers runtime, so a runtime that lacks it
         * fails as soon as this is called.
         */
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssAsyncLaunchLocalGame(_bb: ByteBuffer): sAsyncLaunchLocalGame = getRootAssAsyncLaunchLocalGame(_bb, sAsyncLaunchLocalGame())
        @JvmStatic
        fun getRootAssAsyncLaunchLocalGame(_bb: ByteBuffer, obj: sAsyncLaunchLocalGame): sAsyncLaunchLocalGame {
            // Sets the caller's buffer to little-endian, the format's byte order, and that setting
            // stays on _bb. The int at the current position is the root offset relative to that
            // position: position 8 with a stored 12 binds the table at 20.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsAsyncLaunchLocalGame(builder: FlatBufferBuilder, assetPathOffset: Int, commonAssetPathOffset: Int): Int {
            // Opens a table with two field slots. Both string offsets must already exist in this
            // builder, because no other object can be built while a table is open.
            builder.startTable(2)
            addCommonAssetPath(builder, commonAssetPathOffset)
            addAssetPath(builder, assetPathOffset)
            return endsAsyncLaunchLocalGame(builder)
        }

        @JvmStatic
        fun startsAsyncLaunchLocalGame(builder: FlatBufferBuilder) {
            builder.startTable(2)
        }

        @JvmStatic
        fun addAssetPath(builder: FlatBufferBuilder, assetPath: Int) {
            // Index 0 becomes vtable slot 4, which assetPath reads. With default 0, passing offset
            // 0 stores nothing, so the field reads back as null.
            builder.addOffset(0, assetPath, 0)
        }

        @JvmStatic
        fun addCommonAssetPath(builder: FlatBufferBuilder, commonAssetPath: Int) {
            builder.addOffset(1, commonAssetPath, 0)
        }

        @JvmStatic
        fun endsAsyncLaunchLocalGame(builder: FlatBufferBuilder): Int {
            // Closes the open table and returns its offset, which can then be stored in a parent
            // or passed to builder.finish.
            val o = builder.endTable()
            return o
        }
    }
}
