/*
 * Wraps a FlatBuffers table that describes a game. It holds four strings (id, name, assetId,
 * version), an int archiveVersion, and two vectors of tables: sPlaceInfo entries and sGamePlaces
 * entries. Readers call getRootAssGameInfo and then the getters. Each getter finds its field
 * through the table's vtable and returns null, 0 or an empty length when the field is absent.
 * Writers must first create the strings and both vectors on the builder. Then they call
 * createsGameInfo, or startsGameInfo, the add methods and endsGameInfo in order, because a table
 * cannot be started while another object is still open.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
public class sGameInfo : Table() {

    public fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }
    public fun __assign(_i: Int, _bb: ByteBuffer) : sGameInfo {
        __init(_i, _bb)
        return this
    }
    public val id : String?
        get() {
            val o = __offset(4)
            // __string decodes the stored UTF-8 bytes into a new String on every call.
            return if (o != 0) __string(o + bb_pos) else null
        }
    public val idAsByteBuffer : ByteBuffer
        get() {
            // Gives a view of the id string's bytes (element size 1) without decoding them.
            return __vector_as_bytebuffer(4, 1)
        }
    /**
     * Places the id bytes into the caller's _bb instead of allocating a new view.
     */
    public fun idInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    public val name : String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    public val nameAsByteBuffer : ByteBuffer
        get() {
            return __vector_as_bytebuffer(6, 1)
        }
    public fun nameInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
    public val assetId : String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    public val assetIdAsByteBuffer : ByteBuffer
        get() {
            return __vector_as_bytebuffer(8, 1)
        }
    public fun assetIdInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)
    public val version : String?
        get() {
            val o = __offset(10)
            return if (o != 0) __string(o + bb_pos) else null
        }
    public val versionAsByteBuffer : ByteBuffer
        get() {
            return __vector_as_bytebuffer(10, 1)
        }
    public fun versionInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 10, 1)
    public val archiveVersion : Int
        get() {
            val o = __offset(12)
            // An absent archiveVersion reads as 0, the same as a stored 0.
            return if(o != 0) bb.getInt(o + bb_pos) else 0
        }
    public fun commonGamePlaces(j: Int) : sPlaceInfo? = commonGamePlaces(sPlaceInfo(), j)
    public fun commonGamePlaces(obj: sPlaceInfo, j: Int) : sPlaceInfo? {
        val o = __offset(14)
        // __vector(o) is the start of the element data, and each element is a 4-byte relative
        // offset. __indirect turns element j into an absolute table position. With j = 2, it reads
        // the offset at start + 8. j must lie in 0 until commonGamePlacesLength.
        return if (o != 0) {
            obj.__assign(__indirect(__vector(o) + j * 4), bb)
        } else {
            null
        }
    }
    public val commonGamePlacesLength : Int
        get() {
            val o = __offset(14)
            return if (o != 0) __vector_len(o) else 0
        }
    /**
     * Works like commonGamePlaces but reads slot 16 and wraps each element as sGamePlaces.
     */
    public fun gamePlaces(j: Int) : sGamePlaces? = gamePlaces(sGamePlaces(), j)
    public fun gamePlaces(obj: sGamePlaces, j: Int) : sGamePlaces? {
        val o = __offset(16)
        return if (o != 0) {
            obj.__assign(__indirect(__vector(o) + j * 4), bb)
        } else {
            null
        }
    }
    public val gamePlacesLength : Int
        get() {
            val o = __offset(16)
            return if (o != 0) __vector_len(o) else 0
        }
    public companion object {
        @JvmStatic
        public fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        public fun getRootAssGameInfo(_bb: ByteBuffer): sGameInfo = getRootAssGameInfo(_bb, sGameInfo())
        @JvmStatic
        public fun getRootAssGameInfo(_bb: ByteBuffer, obj: sGameInfo): sGameInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Sets little-endian order on the caller's buffer, then adds the buffer's position to
            // the stored root offset.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        public fun createsGameInfo(builder: FlatBufferBuilder, idOffset: Int, nameOffset: Int, assetIdOffset: Int, versionOffset: Int, archiveVersion: Int, commonGamePlacesOffset: Int, gamePlacesOffset: Int) : Int {
            builder.startTable(7)
            // The offsets and the int are all 4 bytes wide. They are added in reverse field order,
            // and that order does not change the layout the reader sees.
            addGamePlaces(builder, gamePlacesOffset)
            addCommonGamePlaces(builder, commonGamePlacesOffset)
            addArchiveVersion(builder, archiveVersion)
            addVersion(builder, versionOffset)
            addAssetId(builder, assetIdOffset)
            addName(builder, nameOffset)
            addId(builder, idOffset)
            return sGameInfo.endsGameInfo(builder)
        }
        @JvmStatic
        public fun startsGameInfo(builder: FlatBufferBuilder) = builder.startTable(7)
        @JvmStatic
        public fun addId(builder: FlatBufferBuilder, id: Int) = builder.addOffset(0, id, 0)
        @JvmStatic
        public fun addName(builder: FlatBufferBuilder, name: Int) = builder.addOffset(1, name, 0)
        @JvmStatic
        public fun addAssetId(builder: FlatBufferBuilder, assetId: Int) = builder.addOffset(2, assetId, 0)
        @JvmStatic
        public fun addVersion(builder: FlatBufferBuilder, version: Int) = builder.addOffset(3, version, 0)
        @JvmStatic
        public fun addArchiveVersion(builder: FlatBufferBuilder, archiveVersion: Int) = builder.addInt(4, archiveVersion, 0)
        @JvmStatic
        public fun addCommonGamePlaces(builder: FlatBufferBuilder, commonGamePlaces: Int) = builder.addOffset(5, commonGamePlaces, 0)
        @JvmStatic
        public fun createCommonGamePlacesVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            // startVector(4, n, 4) reserves n 4-byte elements aligned to 4. The builder writes
            // back to front, so the elements are added from last to first to leave data[0] first.
            // An empty array yields an empty vector.
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        @JvmStatic
        public fun startCommonGamePlacesVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        @JvmStatic
        public fun addGamePlaces(builder: FlatBufferBuilder, gamePlaces: Int) = builder.addOffset(6, gamePlaces, 0)
        @JvmStatic
        public fun createGamePlacesVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        @JvmStatic
        public fun startGamePlacesVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        @JvmStatic
        public fun endsGameInfo(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
