/*
 * Reads and builds one FlatBuffers table of six optional strings and one 32-bit int. To read,
 * getRootAssSyncSandboxInfo finds the table in a finished buffer and binds a reusable accessor to
 * it. Each getter then looks up its field's vtable slot: a slot of 0 means the field was not
 * written. To build, strings must already be created in the FlatBufferBuilder, because the builder
 * cannot nest objects inside an open table. Then either call createsSyncSandboxInfo, or call
 * startsSyncSandboxInfo, the add methods and endsSyncSandboxInfo in that order.
 */
package garvovex.sandbox.fb.sync

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

@Suppress("unused")
class sSyncSandboxInfo : Table() {

    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Rebinds this instance to another table position and returns it, so one accessor can be
     * reused across many tables without allocating.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sSyncSandboxInfo {
        __init(_i, _bb)
        return this
    }

    val returnVersion: String?
        get() {
            // Vtable slot 4 is field id 0, and each later id adds 2 bytes, so id 5 is slot 14;
            // __offset returns 0 when the writer omitted the field.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val returnVersionAsByteBuffer: ByteBuffer
            get() = __vector_as_bytebuffer(4, 1)
    /**
     * Returns a view of the UTF-8 bytes over the caller-supplied buffer instead of the table's own
     * buffer, avoiding a String decode.
     */
    fun returnVersionInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)

    val returnStageEnv: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val returnStageEnvAsByteBuffer: ByteBuffer
            get() = __vector_as_bytebuffer(6, 1)
    fun returnStageEnvInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)

    val returnRegionEnv: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val returnRegionEnvAsByteBuffer: ByteBuffer
            get() = __vector_as_bytebuffer(8, 1)
    fun returnRegionEnvInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)

    val returnDirServerConfig: String?
        get() {
            val o = __offset(10)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val returnDirServerConfigAsByteBuffer: ByteBuffer
            get() = __vector_as_bytebuffer(10, 1)
    fun returnDirServerConfigInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 10, 1)

    val returnBranchName: String?
        get() {
            val o = __offset(12)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val returnBranchNameAsByteBuffer: ByteBuffer
            get() = __vector_as_bytebuffer(12, 1)
    fun returnBranchNameInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 12, 1)

    val returnRoomSvrVersion: String?
        get() {
            val o = __offset(14)
            return if (o != 0) __string(o + bb_pos) else null
        }

    val returnRoomSvrVersionAsByteBuffer: ByteBuffer
            get() = __vector_as_bytebuffer(14, 1)
    fun returnRoomSvrVersionInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 14, 1)

    /**
     * An absent field and a stored 0 both read as 0, so a reader cannot tell them apart.
     */
    val returnRoomSvrSrtt: Int
        get() {
            val o = __offset(16)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssSyncSandboxInfo(_bb: ByteBuffer): sSyncSandboxInfo = getRootAssSyncSandboxInfo(_bb, sSyncSandboxInfo())
        @JvmStatic
        fun getRootAssSyncSandboxInfo(_bb: ByteBuffer, obj: sSyncSandboxInfo): sSyncSandboxInfo {
            // FlatBuffers data is little-endian; this sets the caller's buffer order as a side
            // effect.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The first 4 bytes at the current position hold the root table's offset relative to
            // that position; for example, position 0 holding 12 puts the table at 12.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        @JvmStatic
        fun createsSyncSandboxInfo(builder: FlatBufferBuilder, returnVersionOffset: Int, returnStageEnvOffset: Int, returnRegionEnvOffset: Int, returnDirServerConfigOffset: Int, returnBranchNameOffset: Int, returnRoomSvrVersionOffset: Int, returnRoomSvrSrtt: Int): Int {
            // Reserves 7 slots, one per field id 0 to 6.
            builder.startTable(7)
            // The 4-byte int and the 4-byte offsets share one alignment, so this add order only
            // fixes the byte layout, not which fields read back.
            addReturnRoomSvrSrtt(builder, returnRoomSvrSrtt)
            addReturnRoomSvrVersion(builder, returnRoomSvrVersionOffset)
            addReturnBranchName(builder, returnBranchNameOffset)
            addReturnDirServerConfig(builder, returnDirServerConfigOffset)
            addReturnRegionEnv(builder, returnRegionEnvOffset)
            addReturnStageEnv(builder, returnStageEnvOffset)
            addReturnVersion(builder, returnVersionOffset)
            return endsSyncSandboxInfo(builder)
        }
        @JvmStatic
        fun startsSyncSandboxInfo(builder: FlatBufferBuilder) = builder.startTable(7)
        /**
         * With default 0, an offset of 0 is not written unless the builder forces defaults, so
         * that field reads back as null.
         */
        @JvmStatic
        fun addReturnVersion(builder: FlatBufferBuilder, returnVersion: Int) = builder.addOffset(0, returnVersion, 0)
        @JvmStatic
        fun addReturnStageEnv(builder: FlatBufferBuilder, returnStageEnv: Int) = builder.addOffset(1, returnStageEnv, 0)
        @JvmStatic
        fun addReturnRegionEnv(builder: FlatBufferBuilder, returnRegionEnv: Int) = builder.addOffset(2, returnRegionEnv, 0)
        @JvmStatic
        fun addReturnDirServerConfig(builder: FlatBufferBuilder, returnDirServerConfig: Int) = builder.addOffset(3, returnDirServerConfig, 0)
        @JvmStatic
        fun addReturnBranchName(builder: FlatBufferBuilder, returnBranchName: Int) = builder.addOffset(4, returnBranchName, 0)
        @JvmStatic
        fun addReturnRoomSvrVersion(builder: FlatBufferBuilder, returnRoomSvrVersion: Int) = builder.addOffset(5, returnRoomSvrVersion, 0)
        /**
         * A value equal to the default 0 is skipped unless defaults are forced, which costs
         * nothing since readers return 0 anyway.
         */
        @JvmStatic
        fun addReturnRoomSvrSrtt(builder: FlatBufferBuilder, returnRoomSvrSrtt: Int) = builder.addInt(6, returnRoomSvrSrtt, 0)
        @JvmStatic
        fun endsSyncSandboxInfo(builder: FlatBufferBuilder): Int {
            // The returned offset is only the table's position; the buffer still has to be
            // finished before getRootAssSyncSandboxInfo can read it.
            return builder.endTable()
        }
    }
}
