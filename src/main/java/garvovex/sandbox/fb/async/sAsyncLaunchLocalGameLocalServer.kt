/*
 * Reads and writes a FlatBuffers table with three optional strings (assetPath, commonAssetPath,
 * roomAddr) and an int roomPort. getRootAssAsyncLaunchLocalGameLocalServer binds an accessor at
 * the buffer's root, and each getter finds its field through a vtable slot: 4, 6, 8 and 10 for
 * field indexes 0 through 3. Absent strings read as null and an absent port reads as 0. To write,
 * create the three strings first, then call createsAsyncLaunchLocalGameLocalServer or run the
 * start, add and end functions in order on the same builder.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

import java.nio.ByteBuffer
import java.nio.ByteOrder

class sAsyncLaunchLocalGameLocalServer : Table() {
    /**
     * Table.__reset records the buffer, the table's absolute start and its vtable location, so
     * that __offset can resolve fields.
     */
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Rebinding returns this, so a caller can reuse one accessor across many messages.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sAsyncLaunchLocalGameLocalServer {
        __init(_i, _bb)
        return this
    }

    val assetPath: String?
        get() {
            // An offset of 0 means the field is missing from the vtable, so the getter returns
            // null instead of reading bytes.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val assetPathAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun assetPathInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val commonAssetPath: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val commonAssetPathAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun commonAssetPathInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    /**
     * roomAddr lives in slot 8, which is field index 2 in addRoomAddr.
     */
    val roomAddr: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val roomAddrAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(8, 1)

    fun roomAddrInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 8, 1)
    }

    /**
     * The port is stored inline at slot 10 rather than behind an offset, so it is read straight
     * from o + bb_pos.
     */
    val roomPort: Int
        get() {
            val o = __offset(10)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssAsyncLaunchLocalGameLocalServer(_bb: ByteBuffer): sAsyncLaunchLocalGameLocalServer = getRootAssAsyncLaunchLocalGameLocalServer(_bb, sAsyncLaunchLocalGameLocalServer())
        @JvmStatic
        fun getRootAssAsyncLaunchLocalGameLocalServer(_bb: ByteBuffer, obj: sAsyncLaunchLocalGameLocalServer): sAsyncLaunchLocalGameLocalServer {
            // Sets the caller's buffer to little-endian. The root table then sits at the current
            // position plus the int stored there: position 0 with a stored 16 binds at 16.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsAsyncLaunchLocalGameLocalServer(
            builder: FlatBufferBuilder,
            assetPathOffset: Int,
            commonAssetPathOffset: Int,
            roomAddrOffset: Int,
            roomPort: Int
        ): Int {
            // Opens four field slots. The add order (port first, assetPath last) changes only
            // where bytes are placed, since every field is read back through its own slot. All
            // string offsets must already be built, because no other object can be built while
            // this table is open.
            builder.startTable(4)
            addRoomPort(builder, roomPort)
            addRoomAddr(builder, roomAddrOffset)
            addCommonAssetPath(builder, commonAssetPathOffset)
            addAssetPath(builder, assetPathOffset)
            return endsAsyncLaunchLocalGameLocalServer(builder)
        }

        @JvmStatic
        fun startsAsyncLaunchLocalGameLocalServer(builder: FlatBufferBuilder) {
            builder.startTable(4)
        }

        @JvmStatic
        fun addAssetPath(builder: FlatBufferBuilder, assetPath: Int) {
            // Offset 0 equals the default and is not written, so assetPath then reads as null.
            builder.addOffset(0, assetPath, 0)
        }

        @JvmStatic
        fun addCommonAssetPath(builder: FlatBufferBuilder, commonAssetPath: Int) {
            builder.addOffset(1, commonAssetPath, 0)
        }

        @JvmStatic
        fun addRoomAddr(builder: FlatBufferBuilder, roomAddr: Int) {
            builder.addOffset(2, roomAddr, 0)
        }

        @JvmStatic
        fun addRoomPort(builder: FlatBufferBuilder, roomPort: Int) {
            // Default 0 means a port of 0 is not stored at all, and roomPort then returns 0
            // anyway, so an omitted port and an explicit 0 read back the same.
            builder.addInt(3, roomPort, 0)
        }

        @JvmStatic
        fun endsAsyncLaunchLocalGameLocalServer(builder: FlatBufferBuilder): Int {
            // Finishes the open table and returns its offset for a parent table or for
            // builder.finish.
            val o = builder.endTable()
            return o
        }
    }
}
