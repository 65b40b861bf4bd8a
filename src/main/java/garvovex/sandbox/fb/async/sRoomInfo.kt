/*
 * Reads and writes one FlatBuffers table of room details: version and id strings, an archive
 * version, address, port and token, a homestead subtable, two vectors of place tables, a privacy
 * subtable and a sync version string. Reading starts at getRootAssRoomInfo, which points an
 * sRoomInfo cursor at the root table. Each accessor then looks up its slot in the vtable and
 * returns null or 0 when the slot is missing. Writing goes the other way. First create the
 * strings, subtables and vectors. Then call startsRoomInfo (or createsRoomInfo), add the slots,
 * and call endsRoomInfo. Nested objects can't be built while the table is open.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The instance holds no data of its own, only a buffer and a position. __assign repoints it, so
 * one object can be reused to walk many tables without allocating.
 */
class sRoomInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)

    fun __assign(_i: Int, _bb: ByteBuffer): sRoomInfo {
        __init(_i, _bb)
        return this
    }

    val version: String?
        get() {
            // Slot n sits at vtable offset 4 + 2n, so version (slot 0) is 4 and syncdVersion (slot
            // 14) is 32. __offset returns 0 when the slot is absent. __string follows the stored
            // uoffset to a length-prefixed UTF-8 string.
            val j = __offset(4); return if (j != 0) __string(j + bb_pos) else null
        }
    /**
     * Gives the raw string bytes in place with element size 1, skipping UTF-8 decoding.
     */
    val versionAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    /**
     * Like the property above, but it positions the caller's buffer over the bytes instead of
     * making a new view.
     */
    fun versionInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
    val gameId: String?
        get() {
            val j = __offset(6); return if (j != 0) __string(j + bb_pos) else null
        }
    val gameIdAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun gameIdInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
    val gameName: String?
        get() {
            val j = __offset(8); return if (j != 0) __string(j + bb_pos) else null
        }
    val gameNameAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(8, 1)
    fun gameNameInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)
    val assetId: String?
        get() {
            val j = __offset(10); return if (j != 0) __string(j + bb_pos) else null
        }
    val assetIdAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(10, 1)
    fun assetIdInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 10, 1)
    val roomId: String?
        get() {
            val j = __offset(12); return if (j != 0) __string(j + bb_pos) else null
        }
    val roomIdAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(12, 1)
    fun roomIdInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 12, 1)
    val gameArchiveVersion: Int
        get() {
            // Scalars are stored inline at the field position with no indirection. A missing slot
            // reads as 0, and so does a 0 that was written, because addInt skips values equal to
            // the default.
            val j = __offset(14); return if (j != 0) bb.getInt(j + bb_pos) else 0
        }
    val numberIdStr: String?
        get() {
            val j = __offset(16); return if (j != 0) __string(j + bb_pos) else null
        }
    val numberIdStrAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(16, 1)
    fun numberIdStrInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 16, 1)
    val roomAddr: String?
        get() {
            val j = __offset(18); return if (j != 0) __string(j + bb_pos) else null
        }
    val roomAddrAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(18, 1)
    fun roomAddrInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 18, 1)
    val roomPort: Int
        get() {
            val j = __offset(20); return if (j != 0) bb.getInt(j + bb_pos) else 0
        }
    val roomToken: String?
        get() {
            val j = __offset(22); return if (j != 0) __string(j + bb_pos) else null
        }
    val roomTokenAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(22, 1)
    fun roomTokenInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 22, 1)
    val homesteadInfo: sRoomHomesteadInfo?
        get() = homesteadInfo(sRoomHomesteadInfo())

    fun homesteadInfo(obj: sRoomHomesteadInfo): sRoomHomesteadInfo? {
        // Unlike strings, a subtable is reached through __indirect, which adds the stored uoffset
        // to reach the child table's start. That start is then bound to obj.
        val j = __offset(24); return if (j != 0) obj.__assign(__indirect(j + bb_pos), bb) else null
    }

    fun commonGamePlaces(j: Int): sPlaceInfo? = commonGamePlaces(sPlaceInfo(), j)
    fun commonGamePlaces(obj: sPlaceInfo, j: Int): sPlaceInfo? {
        // __vector(o) gives the first element after the length prefix. Each element is a 4-byte
        // uoffset, so j = 2 reads at +8. Callers should keep j below commonGamePlacesLength.
        val o = __offset(26); return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null
    }

    val commonGamePlacesLength: Int
        get() {
            // This is the element count from the vector's length prefix, not a byte size. An
            // absent vector reads as length 0.
            val o = __offset(26); return if (o != 0) __vector_len(o) else 0
        }

    fun gamePlaces(j: Int): sGamePlaces? = gamePlaces(sGamePlaces(), j)
    fun gamePlaces(obj: sGamePlaces, j: Int): sGamePlaces? {
        // Same layout as commonGamePlaces, but at slot 12 (vtable offset 28), with each element
        // bound to an sGamePlaces cursor.
        val o = __offset(28); return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null
    }

    val gamePlacesLength: Int
        get() {
            val o = __offset(28); return if (o != 0) __vector_len(o) else 0
        }

    val privacy: sRoomPrivacyInfo?
        get() = privacy(sRoomPrivacyInfo())

    fun privacy(obj: sRoomPrivacyInfo): sRoomPrivacyInfo? {
        // Reads slot 13 the same way as homesteadInfo, through __indirect to the child table.
        val j = __offset(30); return if (j != 0) obj.__assign(__indirect(j + bb_pos), bb) else null
    }

    val syncdVersion: String?
        get() {
            val j = __offset(32); return if (j != 0) __string(j + bb_pos) else null
        }
    val syncdVersionAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(32, 1)
    fun syncdVersionInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 32, 1)

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssRoomInfo(_bb: ByteBuffer): sRoomInfo = getRootAssRoomInfo(_bb, sRoomInfo())

        @JvmStatic
        fun getRootAssRoomInfo(_bb: ByteBuffer, obj: sRoomInfo): sRoomInfo {
            // This sets the buffer's byte order to little-endian, which changes the caller's
            // buffer. The root uoffset at the current position is read and added to that position
            // to find the table.
            _bb.order(ByteOrder.LITTLE_ENDIAN); return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsRoomInfo(
            builder: FlatBufferBuilder,
            versionOffset: Int,
            gameIdOffset: Int,
            gameNameOffset: Int,
            assetIdOffset: Int,
            roomIdOffset: Int,
            gameArchiveVersion: Int,
            numberIdStrOffset: Int,
            roomAddrOffset: Int,
            roomPort: Int,
            roomTokenOffset: Int,
            homesteadInfoOffset: Int,
            commonGamePlacesOffset: Int,
            gamePlacesOffset: Int,
            privacyOffset: Int,
            syncdVersionOffset: Int
        ): Int {
            // Opens a table with 15 slots. Each add names its own slot index, so the reverse order
            // of the calls below does not change which field each value lands in.
            builder.startTable(15)
            addSyncdVersion(builder, syncdVersionOffset)
            addPrivacy(builder, privacyOffset)
            addGamePlaces(builder, gamePlacesOffset)
            addCommonGamePlaces(builder, commonGamePlacesOffset)
            addHomesteadInfo(builder, homesteadInfoOffset)
            addRoomToken(builder, roomTokenOffset)
            addRoomPort(builder, roomPort)
            addRoomAddr(builder, roomAddrOffset)
            addNumberIdStr(builder, numberIdStrOffset)
            addGameArchiveVersion(builder, gameArchiveVersion)
            addRoomId(builder, roomIdOffset)
            addAssetId(builder, assetIdOffset)
            addGameName(builder, gameNameOffset)
            addGameId(builder, gameIdOffset)
            addVersion(builder, versionOffset)
            // Returns the finished table's offset, for a parent field or for the builder's finish
            // step.
            return endsRoomInfo(builder)
        }

        @JvmStatic
        fun startsRoomInfo(builder: FlatBufferBuilder) = builder.startTable(15)

        @JvmStatic
        fun addVersion(builder: FlatBufferBuilder, version: Int) =
            builder.addOffset(0, version, 0)

        @JvmStatic
        fun addGameId(builder: FlatBufferBuilder, gameId: Int) =
            builder.addOffset(1, gameId, 0)

        @JvmStatic
        fun addGameName(builder: FlatBufferBuilder, gameName: Int) =
            builder.addOffset(2, gameName, 0)

        @JvmStatic
        fun addAssetId(builder: FlatBufferBuilder, assetId: Int) =
            builder.addOffset(3, assetId, 0)

        @JvmStatic
        fun addRoomId(builder: FlatBufferBuilder, roomId: Int) =
            builder.addOffset(4, roomId, 0)

        @JvmStatic
        fun addGameArchiveVersion(builder: FlatBufferBuilder, gameArchiveVersion: Int) =
            builder.addInt(5, gameArchiveVersion, 0)

        @JvmStatic
        fun addNumberIdStr(builder: FlatBufferBuilder, numberIdStr: Int) =
            builder.addOffset(6, numberIdStr, 0)

        @JvmStatic
        fun addRoomAddr(builder: FlatBufferBuilder, roomAddr: Int) =
            builder.addOffset(7, roomAddr, 0)

        @JvmStatic
        fun addRoomPort(builder: FlatBufferBuilder, roomPort: Int) =
            builder.addInt(8, roomPort, 0)

        @JvmStatic
        fun addRoomToken(builder: FlatBufferBuilder, roomToken: Int) =
            builder.addOffset(9, roomToken, 0)

        @JvmStatic
        fun addHomesteadInfo(builder: FlatBufferBuilder, homesteadInfo: Int) =
            builder.addOffset(10, homesteadInfo, 0)

        @JvmStatic
        fun addCommonGamePlaces(builder: FlatBufferBuilder, commonGamePlaces: Int) =
            builder.addOffset(11, commonGamePlaces, 0)

        @JvmStatic
        fun createCommonGamePlacesVector(builder: FlatBufferBuilder, data: IntArray): Int {
            // Element size 4 and alignment 4, one uoffset per place table.
            builder.startVector(4, data.size, 4)
            // The builder grows toward lower addresses, so pushing from the last index puts
            // data[0] first when read.
            for (i in data.indices.reversed()) builder.addOffset(data[i])
            // The returned vector offset is what addCommonGamePlaces expects.
            return builder.endVector()
        }

        @JvmStatic
        fun startCommonGamePlacesVector(builder: FlatBufferBuilder, numElems: Int) =
            builder.startVector(4, numElems, 4)

        @JvmStatic
        fun addGamePlaces(builder: FlatBufferBuilder, gamePlaces: Int) =
            builder.addOffset(12, gamePlaces, 0)

        @JvmStatic
        fun createGamePlacesVector(builder: FlatBufferBuilder, data: IntArray): Int {
            // Same pattern as createCommonGamePlacesVector, for the gamePlaces slot.
            builder.startVector(4, data.size, 4)
            for (i in data.indices.reversed()) builder.addOffset(data[i])
            return builder.endVector()
        }

        @JvmStatic
        fun startGamePlacesVector(builder: FlatBufferBuilder, numElems: Int) =
            builder.startVector(4, numElems, 4)

        @JvmStatic
        fun addPrivacy(builder: FlatBufferBuilder, privacy: Int) =
            builder.addOffset(13, privacy, 0)

        @JvmStatic
        fun addSyncdVersion(builder: FlatBufferBuilder, syncdVersion: Int) =
            builder.addOffset(14, syncdVersion, 0)

        @JvmStatic
        fun endsRoomInfo(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
