/*
 * Reads and writes a six-field FlatBuffers table describing a game download: game id, download
 * URL, file store path, a needDownload flag, an error code and a message. Every field except the
 * flag is a string. Readers bind a view with getRootAssPreDownloadGameInfo and decode fields on
 * demand; absent strings read as null and an absent flag as false. Writers create the five strings
 * first, then build the table either in one createsPreDownloadGameInfo call or with the start, add
 * and end methods.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic

/**
 * The engine's answer to a game preload request.
 */
@Suppress("unused")
class sPreDownloadGameInfo : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) = __reset(_i, _bb)
    fun __assign(_i: Int, _bb: ByteBuffer): sPreDownloadGameInfo {
        __init(_i, _bb)
        return this
    }
    val gameId: String?
        get() {
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val downloadUrl: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val fileStorePath: String?
        get() {
            val o = __offset(8)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val needDownload: Boolean
        get() {
            val o = __offset(10)
            // needDownload is a single inline byte at vtable offset 10 (slot 3). A missing field
            // and a stored false both read as false, so the two cases cannot be told apart.
            return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false
        }
    val errorCode: String?
        get() {
            val o = __offset(12)
            // errorCode is held as a string rather than a number, and, like the other strings, it
            // is null when the writer left it out.
            return if (o != 0) __string(o + bb_pos) else null
        }
    val msg: String?
        get() {
            val o = __offset(14)
            return if (o != 0) __string(o + bb_pos) else null
        }

    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic
        fun getRootAssPreDownloadGameInfo(_bb: ByteBuffer): sPreDownloadGameInfo = getRootAssPreDownloadGameInfo(_bb, sPreDownloadGameInfo())
        @JvmStatic
        fun getRootAssPreDownloadGameInfo(_bb: ByteBuffer, obj: sPreDownloadGameInfo): sPreDownloadGameInfo {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Sets the caller's buffer to little-endian, the order FlatBuffers data uses, before
            // reading the 4-byte root offset at its position.
            return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
        @JvmStatic
        fun createsPreDownloadGameInfo(builder: FlatBufferBuilder, gameIdOffset: Int, downloadUrlOffset: Int, fileStorePathOffset: Int, needDownload: Boolean, errorCodeOffset: Int, msgOffset: Int): Int {
            builder.startTable(6)
            addMsg(builder, msgOffset)
            addErrorCode(builder, errorCodeOffset)
            addFileStorePath(builder, fileStorePathOffset)
            addDownloadUrl(builder, downloadUrlOffset)
            addGameId(builder, gameIdOffset)
            // The flag is added after the five 4-byte string offsets, so the single byte does not
            // force padding between them. When needDownload is false, nothing is written for slot
            // 3.
            addNeedDownload(builder, needDownload)
            return endsPreDownloadGameInfo(builder)
        }
        @JvmStatic
        fun startsPreDownloadGameInfo(builder: FlatBufferBuilder) = builder.startTable(6)
        @JvmStatic
        fun addGameId(builder: FlatBufferBuilder, gameId: Int) = builder.addOffset(0, gameId, 0)
        @JvmStatic
        fun addDownloadUrl(builder: FlatBufferBuilder, downloadUrl: Int) = builder.addOffset(1, downloadUrl, 0)
        @JvmStatic
        fun addFileStorePath(builder: FlatBufferBuilder, fileStorePath: Int) = builder.addOffset(2, fileStorePath, 0)
        @JvmStatic
        fun addNeedDownload(builder: FlatBufferBuilder, needDownload: Boolean) = builder.addBoolean(3, needDownload, false)
        @JvmStatic
        fun addErrorCode(builder: FlatBufferBuilder, errorCode: Int) = builder.addOffset(4, errorCode, 0)
        @JvmStatic
        fun addMsg(builder: FlatBufferBuilder, msg: Int) = builder.addOffset(5, msg, 0)
        @JvmStatic
        fun endsPreDownloadGameInfo(builder: FlatBufferBuilder): Int = builder.endTable()
    }
}
