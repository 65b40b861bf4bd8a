/*
 * Wraps a FlatBuffers table with one optional string, read in place from a little-endian
 * ByteBuffer and built through the companion's helpers. Reading starts at getRootAssUserLogConfig,
 * which points an instance at the root table. Writing needs the string created first, then start,
 * add and end in that order, or createsUserLogConfig doing all three.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sUserLogConfig : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): sUserLogConfig {
        __init(_i, _bb)
        return this
    }

    val userLogConfig: String?
        get() {
            // Vtable offset 4 is field slot 0; __offset yields 0 when the field was never written,
            // and that maps to null.
            val o = __offset(4)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    /**
     * Exposes the raw UTF-8 bytes (element size 1) without decoding them into a String.
     */
    val userLogConfigAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    fun userLogConfigInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    companion object {
        @JvmStatic
        fun validateVersion() =
            Constants.FLATBUFFERS_2_0_0()

        @JvmStatic
        fun getRootAssUserLogConfig(_bb: ByteBuffer): sUserLogConfig {
            return getRootAssUserLogConfig(_bb, sUserLogConfig())
        }

        @JvmStatic
        fun getRootAssUserLogConfig(_bb: ByteBuffer, obj: sUserLogConfig): sUserLogConfig {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The first 4 bytes hold the root table's offset relative to the buffer position, so
            // adding the position gives an absolute index.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        @JvmStatic
        fun createsUserLogConfig(builder: FlatBufferBuilder, userLogConfigOffset: Int): Int {
            builder.startTable(1)
            addUserLogConfig(builder, userLogConfigOffset)
            return endsUserLogConfig(builder)
        }

        @JvmStatic
        fun startsUserLogConfig(builder: FlatBufferBuilder) {
            builder.startTable(1)
        }

        @JvmStatic
        fun addUserLogConfig(builder: FlatBufferBuilder, userLogConfig: Int) {
            // With a default of 0, an offset of 0 is not stored, and the getter then returns null.
            builder.addOffset(0, userLogConfig, 0)
        }

        @JvmStatic
        fun endsUserLogConfig(builder: FlatBufferBuilder): Int {
            val o = builder.endTable()
            return o
        }
    }
}
