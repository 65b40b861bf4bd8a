/*
 * Reads and writes one FlatBuffers table of fifteen fields: fourteen optional strings and one
 * boolean flag. Readers call getRootAssInitEditorSandbox on the buffer, which points an instance
 * at the root table, and each getter then looks up its slot in the vtable and decodes the value at
 * that spot. Writers first create every string in the FlatBufferBuilder. They then call either
 * createsInitEditorSandbox, or startsInitEditorSandbox, the needed add functions and
 * endsInitEditorSandbox, in that order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Holds no field data of its own: bb and bb_pos, inherited from Table, locate the table, and every
 * getter reads from that buffer on each call.
 */
class sInitEditorSandbox : Table() {
  fun __init(_i: Int, _bb: ByteBuffer)  {
    __reset(_i, _bb)
  }
  /**
   * Re-points this same object at another table and returns it, so one instance can be reused
   * across many reads instead of allocating.
   */
  fun __assign(_i: Int, _bb: ByteBuffer) : sInitEditorSandbox {
    __init(_i, _bb)
    return this
  }
  val storagePath : String?
    get() {
      // Slot 0 sits at vtable byte 4 and each later slot is two bytes further on, so deviceInfo
      // (slot 2) reads 8 and sentryEnv (slot 14) reads 32. A result of 0 means the field was never
      // written.
      val o = __offset(4)
      // __string follows the stored relative offset to a length-prefixed UTF-8 string and decodes
      // it into a new String on every call.
      return if (o != 0) __string(o + bb_pos) else null
    }
  /**
   * Gives the string's raw UTF-8 bytes without decoding them; the 1 is the byte size of each
   * element.
   */
  val storagePathAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(4, 1)
  /**
   * Same bytes as above, but set up on the buffer the caller passes in, which avoids creating a
   * buffer object per read.
   */
  fun storagePathInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)
  val dataPath : String?
    get() {
      val o = __offset(6)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val dataPathAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(6, 1)
  fun dataPathInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
  val deviceInfo : String?
    get() {
      val o = __offset(8)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val deviceInfoAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(8, 1)
  fun deviceInfoInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)
  val serverConfig : String?
    get() {
      val o = __offset(10)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val serverConfigAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(10, 1)
  fun serverConfigInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 10, 1)
  val deviceId : String?
    get() {
      val o = __offset(12)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val deviceIdAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(12, 1)
  fun deviceIdInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 12, 1)
  val resourceStorePath : String?
    get() {
      val o = __offset(14)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val resourceStorePathAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(14, 1)
  fun resourceStorePathInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 14, 1)
  val appLanguage : String?
    get() {
      val o = __offset(16)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val appLanguageAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(16, 1)
  fun appLanguageInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 16, 1)
  val appVersion : String?
    get() {
      val o = __offset(18)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val appVersionAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(18, 1)
  fun appVersionInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 18, 1)
  val osLanguage : String?
    get() {
      val o = __offset(20)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val osLanguageAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(20, 1)
  fun osLanguageInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 20, 1)
  val explorer : String?
    get() {
      val o = __offset(22)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val explorerAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(22, 1)
  fun explorerInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 22, 1)
  val creatorUrl : String?
    get() {
      val o = __offset(24)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val creatorUrlAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(24, 1)
  fun creatorUrlInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 24, 1)
  val setDebugPath : Boolean
    get() {
      val o = __offset(26)
      // The flag is stored as one byte, and any non-zero value reads as true. An absent slot
      // yields the default false, which is also the value the builder leaves out when writing.
      return if(o != 0) 0.toByte().toInt() != bb.get(o + bb_pos).toInt() else false
    }
  val luaPath : String?
    get() {
      val o = __offset(28)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val luaPathAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(28, 1)
  fun luaPathInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 28, 1)
  val testClientPath : String?
    get() {
      val o = __offset(30)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val testClientPathAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(30, 1)
  fun testClientPathInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 30, 1)
  val sentryEnv : String?
    get() {
      val o = __offset(32)
      return if (o != 0) __string(o + bb_pos) else null
    }
  val sentryEnvAsByteBuffer : ByteBuffer get() = __vector_as_bytebuffer(32, 1)
  fun sentryEnvInByteBuffer(_bb: ByteBuffer) : ByteBuffer = __vector_in_bytebuffer(_bb, 32, 1)
  companion object {
    @JvmStatic
    fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
    @JvmStatic
    fun getRootAssInitEditorSandbox(_bb: ByteBuffer) : sInitEditorSandbox = getRootAssInitEditorSandbox(_bb, sInitEditorSandbox())
    @JvmStatic
    fun getRootAssInitEditorSandbox(_bb: ByteBuffer, obj: sInitEditorSandbox) : sInitEditorSandbox {
      // FlatBuffers data is little-endian. Setting the order also changes the caller's buffer as a
      // side effect.
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      // The four bytes at the buffer's position hold the root table's offset relative to that
      // position. For example, position 0 with a stored 12 puts the table at byte 12.
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    @JvmStatic
    fun createsInitEditorSandbox(builder: FlatBufferBuilder, storagePathOffset: Int, dataPathOffset: Int, deviceInfoOffset: Int, serverConfigOffset: Int, deviceIdOffset: Int, resourceStorePathOffset: Int, appLanguageOffset: Int, appVersionOffset: Int, osLanguageOffset: Int, explorerOffset: Int, creatorUrlOffset: Int, setDebugPath: Boolean, luaPathOffset: Int, testClientPathOffset: Int, sentryEnvOffset: Int) : Int {
      // Fifteen slots, ids 0 to 14; each add function below must use an id in that range.
      builder.startTable(15)
      // Fields go from the highest slot down, with all 4-byte offsets before the one-byte boolean,
      // so larger values come first and less alignment padding is needed. Slot lookup doesn't
      // depend on this order.
      addSentryEnv(builder, sentryEnvOffset)
      addTestClientPath(builder, testClientPathOffset)
      addLuaPath(builder, luaPathOffset)
      addCreatorUrl(builder, creatorUrlOffset)
      addExplorer(builder, explorerOffset)
      addOsLanguage(builder, osLanguageOffset)
      addAppVersion(builder, appVersionOffset)
      addAppLanguage(builder, appLanguageOffset)
      addResourceStorePath(builder, resourceStorePathOffset)
      addDeviceId(builder, deviceIdOffset)
      addServerConfig(builder, serverConfigOffset)
      addDeviceInfo(builder, deviceInfoOffset)
      addDataPath(builder, dataPathOffset)
      addStoragePath(builder, storagePathOffset)
      addSetDebugPath(builder, setDebugPath)
      return endsInitEditorSandbox(builder)
    }
    @JvmStatic
    fun startsInitEditorSandbox(builder: FlatBufferBuilder) = builder.startTable(15)
    @JvmStatic
    fun addStoragePath(builder: FlatBufferBuilder, storagePath: Int) = builder.addOffset(0, storagePath, 0)
    @JvmStatic
    fun addDataPath(builder: FlatBufferBuilder, dataPath: Int) = builder.addOffset(1, dataPath, 0)
    @JvmStatic
    fun addDeviceInfo(builder: FlatBufferBuilder, deviceInfo: Int) = builder.addOffset(2, deviceInfo, 0)
    @JvmStatic
    fun addServerConfig(builder: FlatBufferBuilder, serverConfig: Int) = builder.addOffset(3, serverConfig, 0)
    @JvmStatic
    fun addDeviceId(builder: FlatBufferBuilder, deviceId: Int) = builder.addOffset(4, deviceId, 0)
    @JvmStatic
    fun addResourceStorePath(builder: FlatBufferBuilder, resourceStorePath: Int) = builder.addOffset(5, resourceStorePath, 0)
    @JvmStatic
    fun addAppLanguage(builder: FlatBufferBuilder, appLanguage: Int) = builder.addOffset(6, appLanguage, 0)
    @JvmStatic
    fun addAppVersion(builder: FlatBufferBuilder, appVersion: Int) = builder.addOffset(7, appVersion, 0)
    @JvmStatic
    fun addOsLanguage(builder: FlatBufferBuilder, osLanguage: Int) = builder.addOffset(8, osLanguage, 0)
    @JvmStatic
    fun addExplorer(builder: FlatBufferBuilder, explorer: Int) = builder.addOffset(9, explorer, 0)
    @JvmStatic
    fun addCreatorUrl(builder: FlatBufferBuilder, creatorUrl: Int) = builder.addOffset(10, creatorUrl, 0)
    // Slot 11 maps to vtable byte 26, which setDebugPath reads; false equals the default and is
    // skipped unless defaults are forced.
    @JvmStatic
    fun addSetDebugPath(builder: FlatBufferBuilder, setDebugPath: Boolean) = builder.addBoolean(11, setDebugPath, false)
    @JvmStatic
    fun addLuaPath(builder: FlatBufferBuilder, luaPath: Int) = builder.addOffset(12, luaPath, 0)
    @JvmStatic
    fun addTestClientPath(builder: FlatBufferBuilder, testClientPath: Int) = builder.addOffset(13, testClientPath, 0)
    @JvmStatic
    fun addSentryEnv(builder: FlatBufferBuilder, sentryEnv: Int) = builder.addOffset(14, sentryEnv, 0)
    @JvmStatic
    fun endsInitEditorSandbox(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
