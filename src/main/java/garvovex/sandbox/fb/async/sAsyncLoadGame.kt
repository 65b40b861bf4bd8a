/*
 * Reads and writes one FlatBuffers table holding three string fields, one boolean and a vector of
 * sGamePlaces tables. Readers get an instance from a getRoot method, which points the inherited bb
 * and bb_pos at the table. Every getter then looks up its field through the vtable, so an absent
 * field reads as null, false or a length of 0. Writers either call createsAsyncLoadGame, or call
 * startsAsyncLoadGame, the add methods and endsAsyncLoadGame in that order. The strings and the
 * vector must be built first, because nested objects cannot be created while a table is open.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sAsyncLoadGame : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Lets one instance be reused for many tables, in the same buffer or another, instead of
     * allocating one per read.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sAsyncLoadGame {
        __init(_i, _bb)
        return this
    }

    //gameid
    val gameId: String?
        get() {
            // Vtable offsets run 4 + 2 × field index, so 4 is field 0, and a result of 0 means the
            // writer left the field out.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val gameIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    /**
     * The supplied buffer is rewound, limited and positioned over the gameid bytes, with an
     * element size of 1.
     */
    fun gameIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    //assetid
    val assetId: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val assetIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun assetIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    //common assetid
    val commonAssetId: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val commonAssetIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(8, 1)

    fun commonAssetIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 8, 1)
    }

    //issingleplayer
    val isSinglePlayer: Boolean
        get() {
            // Field index 3 gives 4 + 2×3 = 10, and any nonzero stored byte reads as true.
            val o = __offset(10)
            return o != 0 && 0.toByte() != bb.get(o + bb_pos)
        }

    //gameplaces
    fun gamePlaces(j: Int): sGamePlaces? {
        return gamePlaces(sGamePlaces(), j)
    }

    fun gamePlaces(obj: sGamePlaces, j: Int): sGamePlaces? {
        val o = __offset(12)
        // The vector stores 4-byte relative offsets, so element j sits j*4 bytes past the vector
        // start, and __indirect turns that into the sGamePlaces table position. j must stay below
        // gamePlacesLength.
        return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null
    }

    val gamePlacesLength: Int
        get() {
            val o = __offset(12)
            return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun getRootAssAsyncLoadGame(_bb: ByteBuffer): sAsyncLoadGame {
            return getRootAssAsyncLoadGame(_bb, sAsyncLoadGame())
        }

        @JvmStatic
        fun getRootAssAsyncLoadGame(_bb: ByteBuffer, obj: sAsyncLoadGame): sAsyncLoadGame {
            // Forces little-endian order on the caller's buffer, as the format requires. The first
            // int at position is the root table's offset from that position, so 12 read at
            // position 0 puts the table at byte 12.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun validateVersion() {
            // Calls a library constant, so a runtime without the matching FlatBuffers support
            // fails here rather than misreading data.
            Constants.FLATBUFFERS_2_0_0()
        }

        @JvmStatic
        fun startsAsyncLoadGame(builder: FlatBufferBuilder) {
            // Five slots, matching the field indexes 0 to 4 used by the add methods.
            builder.startTable(5)
        }

        @JvmStatic
        fun addGameId(builder: FlatBufferBuilder, gameId: Int) {
            // An offset equal to the default 0 is skipped, and gameId then reads back as null.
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
        fun addIsSinglePlayer(builder: FlatBufferBuilder, isSinglePlayer: Boolean) {
            builder.addBoolean(3, isSinglePlayer, false)
        }

        @JvmStatic
        fun addGamePlaces(builder: FlatBufferBuilder, gamePlaces: Int) {
            builder.addOffset(4, gamePlaces, 0)
        }

        @JvmStatic
        fun createGamePlacesVector(builder: FlatBufferBuilder, data: IntArray): Int {
            builder.startVector(4, data.size, 4)
            // The builder writes back to front, so adding the last offset first leaves data[0] as
            // element 0.
            for (i in data.indices.reversed()) builder.addOffset(data[i])
            return builder.endVector()
        }

        @JvmStatic
        fun startGamePlacesVector(builder: FlatBufferBuilder, numElems: Int) {
            // After this, the caller adds numElems offsets in reverse order and finishes with
            // builder.endVector().
            builder.startVector(4, numElems, 4)
        }

        @JvmStatic
        fun endsAsyncLoadGame(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }

        @JvmStatic
        fun createsAsyncLoadGame(
            builder: FlatBufferBuilder,
            gameIdOffset: Int,
            assetIdOffset: Int,
            commonAssetIdOffset: Int,
            isSinglePlayer: Boolean,
            gamePlacesOffset: Int
        ): Int {
            builder.startTable(5)
            // The 4-byte offsets are added before the one-byte boolean, so the larger fields come
            // first and padding stays small. The vtable makes field lookup independent of this
            // order.
            addGamePlaces(builder, gamePlacesOffset)
            addCommonAssetId(builder, commonAssetIdOffset)
            addAssetId(builder, assetIdOffset)
            addGameId(builder, gameIdOffset)
            addIsSinglePlayer(builder, isSinglePlayer)
            return endsAsyncLoadGame(builder)
        }
    }
}
