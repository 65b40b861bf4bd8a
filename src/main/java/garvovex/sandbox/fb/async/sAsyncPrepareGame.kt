/*
 * Reads and writes one FlatBuffers table of three strings and two booleans.
 * getRootAssAsyncPrepareGame binds an instance to the root table of a buffer. After that, each
 * getter resolves its field through the vtable and falls back to null or false when the field is
 * missing. Building goes through createsAsyncPrepareGame, or through startsAsyncPrepareGame, the
 * add methods and endsAsyncPrepareGame, with the three strings created in the builder beforehand.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sAsyncPrepareGame : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Returns this, so callers can rebind a reused instance and read from it in one expression.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sAsyncPrepareGame {
        __init(_i, _bb)
        return this
    }

    //gameid
    val gameId: String? // gameId
        get() {
            val o = __offset(4)
            // __string follows the stored relative offset to a length-prefixed UTF-8 string and
            // decodes it.
            return if (o != 0) __string(o + bb_pos) else null
        }
    val gameIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun gameIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    //assetid
    val assetId: String? // assetid
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val assetIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    /**
     * The supplied buffer is rewound, limited and positioned over the assetid bytes, one byte per
     * element.
     */
    fun assetIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    //common assetid
    val commonAssetId: String? // commomassetid
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val commonAssetIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(8, 1)

    fun commonAssetIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 8, 1)
    }

    //isUnity
    val isUnityEditor: Boolean
        get() {
            val o = __offset(10)
            // Field index 3 sits at vtable offset 10. A missing field reads as false, and a
            // nonzero byte reads as true.
            return o != 0 && 0.toByte() != bb.get(o + bb_pos)
        }

    //reconnect
    val reconnect: Boolean
        get() {
            val o = __offset(12)
            // Field index 4 sits at vtable offset 4 + 2×4 = 12.
            return o != 0 && 0.toByte() != bb.get(o + bb_pos)
        }

    companion object {
        @JvmStatic
        fun getRootAssAsyncPrepareGame(_bb: ByteBuffer): sAsyncPrepareGame {
            return getRootAssAsyncPrepareGame(_bb, sAsyncPrepareGame())
        }

        @JvmStatic
        fun getRootAssAsyncPrepareGame(_bb: ByteBuffer, obj: sAsyncPrepareGame): sAsyncPrepareGame {
            // Order must be set before getInt, since the stored root offset is little-endian. A
            // root offset of 8 read at position 4 places the table at byte 12.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun validateVersion() {
            Constants.FLATBUFFERS_2_0_0()
        }

        @JvmStatic
        fun startsAsyncPrepareGame(builder: FlatBufferBuilder) {
            builder.startTable(5)
        }

        @JvmStatic
        fun addGameId(builder: FlatBufferBuilder, gameId: Int) {
            builder.addOffset(0, gameId, 0)
        }

        @JvmStatic
        fun addAssetId(builder: FlatBufferBuilder, assetId: Int) {
            builder.addOffset(1, assetId, 0)
        }

        @JvmStatic
        fun addCommonAssetId(builder: FlatBufferBuilder, commonAssetId: Int) {
            builder.addOffset(2, commonAssetId, 0)
        }

        @JvmStatic
        fun addIsUnityEditor(builder: FlatBufferBuilder, isUnityEditor: Boolean) {
            // false matches the default, so the field is left out unless the builder forces
            // defaults, and isUnityEditor still reads false.
            builder.addBoolean(3, isUnityEditor, false)
        }

        @JvmStatic
        fun addReconnect(builder: FlatBufferBuilder, reconnect: Boolean) {
            builder.addBoolean(4, reconnect, false)
        }

        @JvmStatic
        fun endsAsyncPrepareGame(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }

        @JvmStatic
        fun createsAsyncPrepareGame(
            builder: FlatBufferBuilder,
            gameIdOffset: Int,
            assetIdOffset: Int,
            commonAssetIdOffset: Int,
            isUnityEditor: Boolean,
            reconnect: Boolean
        ): Int {
            // The slot count of 5 must cover the highest field index, which is 4 for reconnect.
            builder.startTable(5)
            addCommonAssetId(builder, commonAssetIdOffset)
            addAssetId(builder, assetIdOffset)
            addGameId(builder, gameIdOffset)
            // Both booleans go last, after the 4-byte offsets, which keeps alignment padding low.
            addReconnect(builder, reconnect)
            addIsUnityEditor(builder, isUnityEditor)
            return endsAsyncPrepareGame(builder)
        }
    }
}
