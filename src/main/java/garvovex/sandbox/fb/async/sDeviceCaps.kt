/*
 * Reads and writes one FlatBuffers table of device hardware facts: thirteen optional strings, two
 * ints and four floats. Readers attach to a buffer through getRootAssDeviceCaps, which finds the
 * table and hands it to __assign. Each getter then looks up its slot in the table's vtable and
 * falls back to null or zero when the slot is absent. Writers first build the strings on a
 * FlatBufferBuilder. They then call createsDeviceCaps, or startsDeviceCaps, the add methods and
 * endsDeviceCaps, on that same builder, and get back the table's offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class sDeviceCaps : Table() {
    /**
     * __reset stores the buffer and the table start _i as bb_pos, and every getter reads relative
     * to that position.
     */
    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    /**
     * Returning this lets callers reuse one accessor across many tables instead of allocating one
     * per table.
     */
    fun __assign(_i: Int, _bb: ByteBuffer): sDeviceCaps {
        __init(_i, _bb)
        return this
    }

    val deviceModel: String?
        get() {
            // The vtable offset for slot n is 4 + 2n, so slot 0 maps to 4 and cpuCore's slot 13
            // maps to 30. __offset yields 0 when the field was never written, which gives null
            // here. Otherwise __string follows the stored offset to a length-prefixed UTF-8 string
            // and decodes it.
            val o: Int = __offset(4); return if (o != 0) __string(o + bb_pos) else null
        }

    /**
     * Exposes the raw string bytes (element size 1) without decoding. The InByteBuffer variant
     * does the same against a buffer the caller supplies.
     */
    val deviceModelAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    fun deviceModelInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)

    val socModel: String?
        get() {
            val o: Int = __offset(6); return if (o != 0) __string(o + bb_pos) else null
        }

    val socModelAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun socModelInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)

    val socManu: String?
        get() {
            val o: Int = __offset(8); return if (o != 0) __string(o + bb_pos) else null
        }

    val socManuAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(8, 1)
    fun socManuInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)

    val socSeries: String?
        get() {
            val o: Int = __offset(10); return if (o != 0) __string(o + bb_pos) else null
        }

    val socSeriesAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(10, 1)
    fun socSeriesInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 10, 1)

    val cpuModel: String?
        get() {
            val o: Int = __offset(12); return if (o != 0) __string(o + bb_pos) else null
        }

    val cpuModelAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(12, 1)
    fun cpuModelInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 12, 1)

    val cpuIns: String?
        get() {
            val o: Int = __offset(14); return if (o != 0) __string(o + bb_pos) else null
        }

    val cpuInsAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(14, 1)
    fun cpuInsInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 14, 1)

    val cpuCoreArch: String?
        get() {
            val o: Int = __offset(16); return if (o != 0) __string(o + bb_pos) else null
        }

    val cpuCoreArchAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(16, 1)
    fun cpuCoreArchInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 16, 1)

    val gpuManu: String?
        get() {
            val o: Int = __offset(18); return if (o != 0) __string(o + bb_pos) else null
        }

    val gpuManuAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(18, 1)
    fun gpuManuInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 18, 1)

    val gpuModel: String?
        get() {
            val o: Int = __offset(20); return if (o != 0) __string(o + bb_pos) else null
        }

    val gpuModelAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(20, 1)
    fun gpuModelInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 20, 1)

    val appleGraphApiVer: String?
        get() {
            val o: Int = __offset(22); return if (o != 0) __string(o + bb_pos) else null
        }

    val appleGraphApiVerAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(22, 1)
    fun appleGraphApiVerInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 22, 1)

    val androidVulkanVer: String?
        get() {
            val o: Int = __offset(24); return if (o != 0) __string(o + bb_pos) else null
        }

    val androidVulkanVerAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(24, 1)
    fun androidVulkanVerInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 24, 1)

    val androidOpenglVer: String?
        get() {
            val o: Int = __offset(26); return if (o != 0) __string(o + bb_pos) else null
        }

    val androidOpenglVerAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(26, 1)
    fun androidOpenglVerInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 26, 1)

    val memArch: String?
        get() {
            val o: Int = __offset(28); return if (o != 0) __string(o + bb_pos) else null
        }

    val memArchAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(28, 1)
    fun memArchInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 28, 1)

    val cpuCore: Int
        get() {
            // A missing int reads as 0. The builder skips ints equal to the default 0, so a
            // written zero and an absent field read alike.
            val o: Int = __offset(30); return if (o != 0) bb.getInt(o + bb_pos) else 0
        }

    val gpuFreqMhz: Int
        get() {
            val o: Int = __offset(32); return if (o != 0) bb.getInt(o + bb_pos) else 0
        }

    val cpuFreqGhz: Float
        get() {
            // Floats follow the same rule with 0.0f as the default and as the value the builder
            // omits.
            val o: Int = __offset(34); return if (o != 0) bb.getFloat(o + bb_pos) else 0.0f
        }

    val geekbench: Float
        get() {
            val o: Int = __offset(36); return if (o != 0) bb.getFloat(o + bb_pos) else 0.0f
        }

    val gpuGflops: Float
        get() {
            val o: Int = __offset(38); return if (o != 0) bb.getFloat(o + bb_pos) else 0.0f
        }

    val memBandGbs: Float
        get() {
            val o: Int = __offset(40); return if (o != 0) bb.getFloat(o + bb_pos) else 0.0f
        }

    companion object {
        /**
         * Refers to a method of the FlatBuffers runtime, so calling it fails to link if the
         * runtime on the classpath does not provide that method.
         */
        @JvmStatic fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        /**
         * Allocates a new accessor each call; the two-argument overload lets a caller reuse one.
         */
        @JvmStatic fun getRootAssDeviceCaps(_bb: ByteBuffer): sDeviceCaps = getRootAssDeviceCaps(_bb, sDeviceCaps())
        @JvmStatic fun getRootAssDeviceCaps(_bb: ByteBuffer, obj: sDeviceCaps): sDeviceCaps {
            // This switches the caller's buffer to little-endian as a side effect. The int at the
            // current position is the root offset, relative to that position. For example,
            // position 8 and a stored 16 place the table at 24.
            _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }

        @JvmStatic fun createsDeviceCaps(
            builder: FlatBufferBuilder,
            deviceModelOffset: Int,
            socModelOffset: Int,
            socManuOffset: Int,
            socSeriesOffset: Int,
            cpuModelOffset: Int,
            cpuInsOffset: Int,
            cpuCoreArchOffset: Int,
            gpuManuOffset: Int,
            gpuModelOffset: Int,
            appleGraphApiVerOffset: Int,
            androidVulkanVerOffset: Int,
            androidOpenglVerOffset: Int,
            memArchOffset: Int,
            cpuCore: Int,
            gpuFreqMhz: Int,
            cpuFreqGhz: Float,
            geekbench: Float,
            gpuGflops: Float,
            memBandGbs: Float
        ): Int {
            // The table has 19 slots, one for each field 0..18. Every string offset passed in must
            // already exist, because the builder rejects creating a string while a table is open.
            builder.startTable(19)
            // Fields go in from the last slot down to the first. Where each value lands in the
            // vtable is decided by its slot number, not by the order of these calls.
            addMemBandGbs(builder, memBandGbs)
            addGpuGflops(builder, gpuGflops)
            addGeekbench(builder, geekbench)
            addCpuFreqGhz(builder, cpuFreqGhz)
            addGpuFreqMhz(builder, gpuFreqMhz)
            addCpuCore(builder, cpuCore)
            addMemArch(builder, memArchOffset)
            addAndroidOpenglVer(builder, androidOpenglVerOffset)
            addAndroidVulkanVer(builder, androidVulkanVerOffset)
            addAppleGraphApiVer(builder, appleGraphApiVerOffset)
            addGpuModel(builder, gpuModelOffset)
            addGpuManu(builder, gpuManuOffset)
            addCpuCoreArch(builder, cpuCoreArchOffset)
            addCpuIns(builder, cpuInsOffset)
            addCpuModel(builder, cpuModelOffset)
            addSocSeries(builder, socSeriesOffset)
            addSocManu(builder, socManuOffset)
            addSocModel(builder, socModelOffset)
            // deviceModel takes slot 0, which the reader finds at vtable offset 4.
            addDeviceModel(builder, deviceModelOffset)
            return endsDeviceCaps(builder)
        }

        @JvmStatic fun startsDeviceCaps(builder: FlatBufferBuilder) = builder.startTable(19)
        /**
         * An offset of 0 equals the default, so the slot is left out and the getter returns null.
         */
        @JvmStatic fun addDeviceModel(builder: FlatBufferBuilder, deviceModel: Int) = builder.addOffset(0, deviceModel, 0)
        @JvmStatic fun addSocModel(builder: FlatBufferBuilder, socModel: Int) = builder.addOffset(1, socModel, 0)
        @JvmStatic fun addSocManu(builder: FlatBufferBuilder, socManu: Int) = builder.addOffset(2, socManu, 0)
        @JvmStatic fun addSocSeries(builder: FlatBufferBuilder, socSeries: Int) = builder.addOffset(3, socSeries, 0)
        @JvmStatic fun addCpuModel(builder: FlatBufferBuilder, cpuModel: Int) = builder.addOffset(4, cpuModel, 0)
        @JvmStatic fun addCpuIns(builder: FlatBufferBuilder, cpuIns: Int) = builder.addOffset(5, cpuIns, 0)
        @JvmStatic fun addCpuCoreArch(builder: FlatBufferBuilder, cpuCoreArch: Int) = builder.addOffset(6, cpuCoreArch, 0)
        @JvmStatic fun addGpuManu(builder: FlatBufferBuilder, gpuManu: Int) = builder.addOffset(7, gpuManu, 0)
        @JvmStatic fun addGpuModel(builder: FlatBufferBuilder, gpuModel: Int) = builder.addOffset(8, gpuModel, 0)
        @JvmStatic fun addAppleGraphApiVer(builder: FlatBufferBuilder, appleGraphApiVer: Int) = builder.addOffset(9, appleGraphApiVer, 0)
        @JvmStatic fun addAndroidVulkanVer(builder: FlatBufferBuilder, androidVulkanVer: Int) = builder.addOffset(10, androidVulkanVer, 0)
        @JvmStatic fun addAndroidOpenglVer(builder: FlatBufferBuilder, androidOpenglVer: Int) = builder.addOffset(11, androidOpenglVer, 0)
        @JvmStatic fun addMemArch(builder: FlatBufferBuilder, memArch: Int) = builder.addOffset(12, memArch, 0)
        /**
         * addInt drops a value equal to the default 0 unless the builder forces defaults.
         */
        @JvmStatic fun addCpuCore(builder: FlatBufferBuilder, cpuCore: Int) = builder.addInt(13, cpuCore, 0)
        @JvmStatic fun addGpuFreqMhz(builder: FlatBufferBuilder, gpuFreqMhz: Int) = builder.addInt(14, gpuFreqMhz, 0)
        /**
         * The default is given as the double 0.0, and a float of zero is treated as equal to it
         * and omitted.
         */
        @JvmStatic fun addCpuFreqGhz(builder: FlatBufferBuilder, cpuFreqGhz: Float) = builder.addFloat(15, cpuFreqGhz, 0.0)
        @JvmStatic fun addGeekbench(builder: FlatBufferBuilder, geekbench: Float) = builder.addFloat(16, geekbench, 0.0)
        @JvmStatic fun addGpuGflops(builder: FlatBufferBuilder, gpuGflops: Float) = builder.addFloat(17, gpuGflops, 0.0)
        @JvmStatic fun addMemBandGbs(builder: FlatBufferBuilder, memBandGbs: Float) = builder.addFloat(18, memBandGbs, 0.0)
        /**
         * endTable writes the vtable, reusing an identical earlier one if the builder already has
         * it. It returns the table's offset, which can be passed to builder.finish or stored in a
         * parent table.
         */
        @JvmStatic fun endsDeviceCaps(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
