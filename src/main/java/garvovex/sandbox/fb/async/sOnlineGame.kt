/*
 * Reads and writes a FlatBuffers table describing one game: four strings, an integer archive
 * version, and two vectors of nested tables, one of sPlaceInfo and one of sGamePlaces. Readers
 * check each vector's length before indexing it, and each element comes back as a view bound into
 * the same buffer. Writers build the strings and every element table first. They then turn the
 * element offsets into vectors with createCommonPlacesVector and createGamePlacesVector, and only
 * after that open this table with createsOnlineGame or startsOnlineGame.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * An online game: ids, version, archive version and its places.
 */
@Suppress("unused")
class sOnlineGame : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sOnlineGame {
        __init(_i, _bb)
        return this
    }
    val id: String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val name: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val assetId: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val version: String?
        get() {
            val o = __offset(10)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val archiveVersion: Int
        get() {
            val o = __offset(12)
            // The integer is stored inline at the field position rather than behind an offset. An
            // absent field reads as 0, which also matches the write default, so a stored 0 and a
            // missing field look the same.
            return if (o != 0) bb.getInt(o + bb_pos) else 0
        }
    fun commonPlaces(j: Int): sPlaceInfo? = commonPlaces(sPlaceInfo(), j)
    fun commonPlaces(obj: sPlaceInfo, j: Int): sPlaceInfo? {
        val o = __offset(14)
        // This vector field sits at vtable offset 14 (slot 5), and element j is a 4-byte offset at
        // __vector(o) + j * 4. Nothing checks j, so read commonPlacesLength first.
        return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null
    }
    val commonPlacesLength: Int
        get() {
            val o = __offset(14)
            // An absent vector reports length 0, so a loop over 0 until commonPlacesLength simply
            // does nothing and needs no null check.
            return if (o != 0) __vector_len(o) else 0
        }
    fun gamePlaces(j: Int): sGamePlaces? = gamePlaces(sGamePlaces(), j)
    fun gamePlaces(obj: sGamePlaces, j: Int): sGamePlaces? {
        val o = __offset(16)
        // Uses the same layout as commonPlaces, but at vtable offset 16 (slot 6), and binds each
        // element to an sGamePlaces view.
        return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null
    }
    val gamePlacesLength: Int
        get() {
            val o = __offset(16)
            return if (o != 0) __vector_len(o) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssOnlineGame(_bb: ByteBuffer): sOnlineGame = getRootAssOnlineGame(_bb, sOnlineGame())
        @JvmStatic
        fun getRootAssOnlineGame(_bb: ByteBuffer, obj: sOnlineGame): sOnlineGame {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsOnlineGame(builder: FlatBufferBuilder, idOffset: Int, nameOffset: Int, assetIdOffset: Int, versionOffset: Int, archiveVersion: Int, commonPlacesOffset: Int, gamePlacesOffset: Int): Int {
            // All seven fields are 4 bytes wide, so they go in from slot 6 down to 0 with no
            // padding between them. Passing 0 for any offset, or 0 for archiveVersion, leaves that
            // field out.
            builder.startTable(7)
            addGamePlaces(builder, gamePlacesOffset)
            addCommonPlaces(builder, commonPlacesOffset)
            addArchiveVersion(builder, archiveVersion)
            addVersion(builder, versionOffset)
            addAssetId(builder, assetIdOffset)
            addName(builder, nameOffset)
            addId(builder, idOffset)
            return endsOnlineGame(builder)
        }
        @JvmStatic
        fun startsOnlineGame(builder: FlatBufferBuilder) = builder.startTable(7)
        @JvmStatic
        fun addId(builder: FlatBufferBuilder, id: Int) = builder.addOffset(0, id, 0)
        @JvmStatic
        fun addName(builder: FlatBufferBuilder, name: Int) = builder.addOffset(1, name, 0)
        @JvmStatic
        fun addAssetId(builder: FlatBufferBuilder, assetId: Int) = builder.addOffset(2, assetId, 0)
        @JvmStatic
        fun addVersion(builder: FlatBufferBuilder, version: Int) = builder.addOffset(3, version, 0)
        @JvmStatic
        fun addArchiveVersion(builder: FlatBufferBuilder, archiveVersion: Int) = builder.addInt(4, archiveVersion, 0)
        @JvmStatic
        fun addCommonPlaces(builder: FlatBufferBuilder, commonPlaces: Int) = builder.addOffset(5, commonPlaces, 0)
        @JvmStatic
        fun createCommonPlacesVector(builder: FlatBufferBuilder, data: IntArray): Int {
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        @JvmStatic
        fun startCommonPlacesVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        @JvmStatic
        fun addGamePlaces(builder: FlatBufferBuilder, gamePlaces: Int) = builder.addOffset(6, gamePlaces, 0)
        @JvmStatic
        fun createGamePlacesVector(builder: FlatBufferBuilder, data: IntArray): Int {
            // startVector(4, n, 4) reserves n 4-byte slots at 4-byte alignment and must not be
            // called while a table is open. Adding from the end keeps data[i] at index i.
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        @JvmStatic
        fun startGamePlacesVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        @JvmStatic
        fun endsOnlineGame(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
