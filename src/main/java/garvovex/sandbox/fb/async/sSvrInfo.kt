/*
 * Reads and writes a two-field FlatBuffers table holding an imEnvId string and a 32-bit
 * unixTimestamp. Readers get a view with getRootAssSvrInfo, or reach it as the nested svrInfo of
 * sLoginInfo. Writers create the string first, then build the table with createsSvrInfo or with
 * the start, add and end methods.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * Server facts the engine needs at login.
 */
@Suppress("unused")
class sSvrInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sSvrInfo {
        __init(_i, _bb)
        return this
    }
    val imEnvId: String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val unixTimestamp: Int
        get() {
            val o = __offset(6)
            // Read as a signed 32-bit integer stored inline. An absent field reads as 0, the same
            // as the write default, so a real 0 is never actually stored.
            return if (o != 0) bb.getInt(o + bb_pos) else 0
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssSvrInfo(_bb: ByteBuffer): sSvrInfo = getRootAssSvrInfo(_bb, sSvrInfo())
        @JvmStatic
        fun getRootAssSvrInfo(_bb: ByteBuffer, obj: sSvrInfo): sSvrInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsSvrInfo(builder: FlatBufferBuilder, imEnvIdOffset: Int, unixTimestamp: Int): Int {
            builder.startTable(2)
            addUnixTimestamp(builder, unixTimestamp)
            addImEnvId(builder, imEnvIdOffset)
            return endsSvrInfo(builder)
        }
        @JvmStatic
        fun startsSvrInfo(builder: FlatBufferBuilder) = builder.startTable(2)
        /**
         * imEnvId is slot 0 (vtable offset 4) and unixTimestamp is slot 1 (vtable offset 6),
         * matching the offsets the getters above read.
         */
        @JvmStatic
        fun addImEnvId(builder: FlatBufferBuilder, imEnvId: Int) = builder.addOffset(0, imEnvId, 0)
        @JvmStatic
        fun addUnixTimestamp(builder: FlatBufferBuilder, unixTimestamp: Int) = builder.addInt(1, unixTimestamp, 0)
        @JvmStatic
        fun endsSvrInfo(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
