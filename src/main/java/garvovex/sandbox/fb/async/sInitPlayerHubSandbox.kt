/*
 * Reads and writes a FlatBuffers table of ten fields: nine strings and one boolean flag. Reading
 * starts at getRootAssInitPlayerHubSandbox, which finds the root table in a buffer and binds this
 * Table to it. Each property then looks up its slot through the vtable and decodes the value in
 * place. Writing goes through the companion: string offsets are created on the FlatBufferBuilder
 * first. Then either createsInitPlayerHubSandbox or the start/add/end sequence records them, and
 * the returned Int is the table's offset in the builder.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * init player hub params
 */
class sInitPlayerHubSandbox : Table() {
    /**
     * Points this accessor at the table that starts at absolute index _i of _bb; every getter
     * below reads relative to that position.
     */
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Rebinds and returns the same object, so one instance can be reused to read many tables
     * without allocating a new one.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sInitPlayerHubSandbox {
        __init(_i, _bb)
        return this
    }

    val storagePath: String?
        get() {
            // __offset looks up the field's vtable slot. Offsets 4, 6, 8 up to 22 match builder
            // slots 0 to 9 (4 + 2 × slot), and 0 means the field was not written, so the getter
            // returns null.
            val o = __offset(4)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    /**
     * Exposes the raw UTF-8 bytes of the string with element size 1, without decoding them to a
     * String.
     */
    val storagePathAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(4, 1)

    /**
     * Gives the same bytes as storagePathAsByteBuffer, but set up in the caller-supplied buffer
     * rather than a new one.
     */
    fun storagePathInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 4, 1)
    }

    val deviceInfo: String?
        get() {
            val o = __offset(6)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val deviceInfoAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(6, 1)

    fun deviceInfoInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 6, 1)
    }

    val serverConfig: String?
        get() {
            val o = __offset(8)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val serverConfigAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(8, 1)

    fun serverConfigInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 8, 1)
    }

    val deviceId: String?
        get() {
            val o = __offset(10)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val deviceIdAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(10, 1)

    fun deviceIdInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 10, 1)
    }

    val appVersion: String?
        get() {
            val o = __offset(12)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val appVersionAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(12, 1)

    fun appVersionInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 12, 1)
    }

    val appLanguage: String?
        get() {
            val o = __offset(14)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val appLanguageAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(14, 1)

    fun appLanguageInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 14, 1)
    }

    val osLanguage: String?
        get() {
            val o = __offset(16)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val osLanguageAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(16, 1)

    fun osLanguageInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 16, 1)
    }

    val setDebugPath: Boolean
        get() {
            val o = __offset(18)
            // A missing field reads as false, matching the false default in addSetDebugPath; any
            // stored nonzero byte reads as true.
            return o != 0 && 0.toByte() != bb.get(o + bb_pos)
        }
    val luaPath: String?
        get() {
            val o = __offset(20)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val luaPathAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(20, 1)

    fun luaPathInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 20, 1)
    }

    val sentryEnv: String?
        get() {
            val o = __offset(22)
            return if (o != 0) {
                __string(o + bb_pos)
            } else null
        }
    val sentryEnvAsByteBuffer: ByteBuffer
        get() = __vector_as_bytebuffer(22, 1)

    fun sentryEnvInByteBuffer(_bb: ByteBuffer): ByteBuffer {
        return __vector_in_bytebuffer(_bb, 22, 1)
    }

    companion object {
        /**
         * Referencing this Constants method makes linking fail if the FlatBuffers runtime in use
         * does not provide it.
         */
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssInitPlayerHubSandbox(_bb: ByteBuffer): sInitPlayerHubSandbox {
            return getRootAssInitPlayerHubSandbox(_bb, sInitPlayerHubSandbox())
        }

        @JvmStatic
        fun getRootAssInitPlayerHubSandbox(_bb: ByteBuffer, obj: sInitPlayerHubSandbox): sInitPlayerHubSandbox {
            // Sets little-endian order on the caller's buffer itself, because FlatBuffers data is
            // little-endian; the order change stays on _bb after the call.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The first int at the current position is the root offset, counted from that
            // position: with position 8 and a stored 16, the table starts at index 24.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }

        /**
         * Builds the whole table in one call. Every string offset must already exist in the
         * builder, because strings cannot be created while a table is open.
         */
        @JvmStatic
        fun createsInitPlayerHubSandbox(builder: FlatBufferBuilder, storagePathOffset: Int, deviceInfoOffset: Int, serverConfigOffset: Int, deviceIdOffset: Int, appVersionOffset: Int, appLanguageOffset: Int, osLanguageOffset: Int, setDebugPath: Boolean, luaPathOffset: Int, sentryEnvOffset: Int): Int {
            builder.startTable(10)
            // Fields are added from slot 9 down to slot 0, with the boolean last. The vtable
            // records each slot's position, so this order does not change what the getters read.
            addSentryEnv(builder, sentryEnvOffset)
            addLuaPath(builder, luaPathOffset)
            addOsLanguage(builder, osLanguageOffset)
            addAppLanguage(builder, appLanguageOffset)
            addAppVersion(builder, appVersionOffset)
            addDeviceId(builder, deviceIdOffset)
            addServerConfig(builder, serverConfigOffset)
            addDeviceInfo(builder, deviceInfoOffset)
            addStoragePath(builder, storagePathOffset)
            addSetDebugPath(builder, setDebugPath)
            return endsInitPlayerHubSandbox(builder)
        }

        @JvmStatic
        fun startsInitPlayerHubSandbox(builder: FlatBufferBuilder) {
            // Opens a table with 10 slots, matching indices 0 to 9 used by the add methods;
            // endsInitPlayerHubSandbox must close it before another object is built.
            builder.startTable(10)
        }

        @JvmStatic
        fun addStoragePath(builder: FlatBufferBuilder, storagePath: Int) {
            // With default 0, an offset of 0 is not stored, so a string left at 0 reads back as
            // null.
            builder.addOffset(0, storagePath, 0)
        }

        @JvmStatic
        fun addDeviceInfo(builder: FlatBufferBuilder, deviceInfo: Int) {
            builder.addOffset(1, deviceInfo, 0)
        }

        @JvmStatic
        fun addServerConfig(builder: FlatBufferBuilder, serverConfig: Int) {
            builder.addOffset(2, serverConfig, 0)
        }

        @JvmStatic
        fun addDeviceId(builder: FlatBufferBuilder, deviceId: Int) {
            builder.addOffset(3, deviceId, 0)
        }

        @JvmStatic
        fun addAppVersion(builder: FlatBufferBuilder, appVersion: Int) {
            builder.addOffset(4, appVersion, 0)
        }

        @JvmStatic
        fun addAppLanguage(builder: FlatBufferBuilder, appLanguage: Int) {
            builder.addOffset(5, appLanguage, 0)
        }

        @JvmStatic
        fun addOsLanguage(builder: FlatBufferBuilder, osLanguage: Int) {
            builder.addOffset(6, osLanguage, 0)
        }

        @JvmStatic
        fun addSetDebugPath(builder: FlatBufferBuilder, setDebugPath: Boolean) {
            // With default false, a false flag is left out of the buffer unless the builder forces
            // defaults; the getter still returns false for it.
            builder.addBoolean(7, setDebugPath, false)
        }

        @JvmStatic
        fun addLuaPath(builder: FlatBufferBuilder, luaPath: Int) {
            builder.addOffset(8, luaPath, 0)
        }

        @JvmStatic
        fun addSentryEnv(builder: FlatBufferBuilder, sentryEnv: Int) {
            builder.addOffset(9, sentryEnv, 0)
        }

        @JvmStatic
        fun endsInitPlayerHubSandbox(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
