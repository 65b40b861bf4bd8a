/*
 * Reads a FlatBuffers sAsyncProtocol root from a ByteBuffer, branches on its union content tag and
 * writes the fields of whichever content table it finds to the Android log. byteResponse goes the
 * other way and builds a finished sAsyncProtocol buffer whose content is a sFlatBufferMessage with
 * a text-boolean parameter. The two functions share no state beyond the log tag, so they can be
 * called in any order.
 */
package com.ll.avatar.mobile.unity.utils

import android.util.Log
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import garvovex.sandbox.fb.async.sAsyncContent
import garvovex.sandbox.fb.async.sBoolean
import garvovex.sandbox.fb.async.sCommonHeaders
import garvovex.sandbox.fb.async.sExteriorMgr
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sJoinRoom
import garvovex.sandbox.fb.async.sLoginInfo
import garvovex.sandbox.fb.async.sMessageType
import garvovex.sandbox.fb.async.sTickRoom
import garvovex.sandbox.fb.async.sUnionParameter

object FlatBufferTest {

    /**
     * The log tag used by every Log.i call in handle.
     */
    private val TAG = "FlatBufferTest"

    /**
     * Only reads from buffer and returns nothing. A tag that matches no branch logs nothing, and
     * content that resolves to null logs at most the branch's name line.
     */
    fun handle(buffer: ByteBuffer){
        // getRootAssAsyncProtocol reads the root table from the buffer's current position, so the
        // buffer must be positioned at the start of a finished sAsyncProtocol, such as
        // ByteBuffer.wrap(byteResponse()).
        val asyncProtocol = garvovex.sandbox.fb.async.sAsyncProtocol.getRootAssAsyncProtocol(buffer)
        // contentType is the union's type tag as a UByte, which is why each sAsyncContent constant
        // is converted with toUByte before the comparison.
        val contentType = asyncProtocol.contentType
        if (contentType == sAsyncContent.sFlatBufferMessage.toUByte()) {//sFlatBufferMessage
            // content fills the passed table object when the union holds that table and otherwise
            // returns null, which is why every branch checks for null before reading fields.
            val sFlatBufferMessage = asyncProtocol.content(sFlatBufferMessage())
            if (sFlatBufferMessage != null && sFlatBufferMessage.type == 19.toByte()) {//OnRequestSquadMuteSelf 允许队伍禁言
                //省略
            } else if (sFlatBufferMessage != null && sFlatBufferMessage.type == sMessageType.MsgPreReady) {//MsgPreReady 加载进游戏,通知队巟准备
                Log.i(TAG, "MsgPreReady")
            } else if (sFlatBufferMessage != null && sFlatBufferMessage.type == sMessageType.OnRequestSquadMuteSelf) {
                // In this branch the parameter is read as sBoolean through an as cast, so a null
                // parameter throws instead of being logged.
                Log.i(TAG, "OnRequestSquadMuteSelf")
                //状态
                val sBoolean = sFlatBufferMessage.param(sBoolean()) as sBoolean
                Log.i(TAG, "OnRequestSquadMuteSelf sBoolean value:" + sBoolean.value)
            }
        } else if (contentType == sAsyncContent.sCommonHeaders.toUByte()) {//sCommonHeaders
            // The headers are a vector of key and value entries, and each entry is logged on its
            // own line.
            val sCommonHeaders = asyncProtocol.content(sCommonHeaders())
            if (sCommonHeaders != null) {

                // Looping 0 until headersLength logs nothing for an empty vector. headers(index)
                // is called once for the key and once for the value, and a null entry prints null
                // for both.
                for (index in 0 until sCommonHeaders!!.headersLength) {
                    val key = sCommonHeaders!!.headers(index)?.header
                    val value = sCommonHeaders!!.headers(index)?.value
                    Log.i(TAG, "sCommonHeaders key$key, value:$value")
                }
            }
        } else if (contentType == 10.toUByte()) {//sPlayTeamGame
            // This branch is chosen by the literal tag 10 rather than an sAsyncContent constant,
            // and it logs its name before checking the content for null.
            Log.i(TAG, "sPlayTeamGame")
            val sTickRoom = asyncProtocol.content(sTickRoom())
            if (sTickRoom != null) {
                //token，加入房间时需要,如果是之后的requestInvite里，则带有排除字段，被排除的玩家无token
                Log.i(TAG, "sPlayTeamGame businessToken:" + if (sTickRoom!!.businessToken == null) null else "***")
                //本游戏
                val sGameInfo = sTickRoom!!.gameInfo
                // The token line above prints *** for any non-null token and null otherwise, so
                // the token text is not written. If gameInfo is absent, only the name and token
                // lines appear.
                if (sGameInfo != null) {

                    Log.i(TAG, "sPlayTeamGame gameName:" + sGameInfo.name)
                    Log.i(TAG, "sPlayTeamGame version:" + sGameInfo.version)
                    // Both place vectors are walked by index up to their lengths, and a null
                    // element logs null for each field through the safe calls.
                    for (index in 0 until sGameInfo.commonGamePlacesLength) {
                        //公共地图
                        val commonGamePlaces = sGameInfo.commonGamePlaces(index)
                        Log.i(TAG, "commonGamePlaces_" + index + " assetId:" + commonGamePlaces?.assetId)
                        Log.i(TAG, "commonGamePlaces_" + index + " description:" + commonGamePlaces?.description)

                    }
                    // Game places log placeName where common places log description.
                    for (index in 0 until sGameInfo.gamePlacesLength) {
                        //游戏自带地图
                        val gamePlaces = sGameInfo.gamePlaces(index)
                        Log.i(TAG, "gamePlaces_" + index + " assetId:" + gamePlaces?.assetId)
                        Log.i(TAG, "gamePlaces_" + index + " placeName:" + gamePlaces?.placeName)
                    }
                }
            }
        } else if (contentType == sAsyncContent.sExteriorMgr.toUByte()) {//sExteriorMgr
            Log.i(TAG, "sExteriorMgr")
            // When this content is present, its type and value fields are logged exactly as read.
            val sExteriorMgr = asyncProtocol.content(sExteriorMgr())
            if (sExteriorMgr != null) {

                Log.i(TAG, "sExteriorMgr type:" + sExteriorMgr!!.type)
                Log.i(TAG, "sExteriorMgr value:" + sExteriorMgr!!.value)
            }
        } else if (contentType == sAsyncContent.sLoginInfo.toUByte()) {//sLoginInfo
            Log.i(TAG, "sLoginInfo")
            val sLoginInfo = asyncProtocol.content(sLoginInfo())
            if (sLoginInfo != null) {

                // The token is masked like the other tokens: *** when present, null when absent.
                // The nested svrInfo and userInfo tables are reached through safe calls, so a
                // missing sub-table logs null for each of its fields.
                Log.i(TAG, "sLoginInfo token:" + if (sLoginInfo!!.token == null) null else "***")
                Log.i(TAG, "sLoginInfo firstLogin:" + sLoginInfo!!.firstLogin)
                Log.i(TAG, "sLoginInfo account:" + sLoginInfo!!.account)
                Log.i(TAG, "sLoginInfo svrInfo imEnvId:" + sLoginInfo!!.svrInfo?.imEnvId)
                Log.i(TAG, "sLoginInfo svrInfo unixTimestamp:" + sLoginInfo!!.svrInfo?.unixTimestamp)
                Log.i(TAG, "sLoginInfo userInfo userId:" + sLoginInfo!!.userInfo?.userId)
                Log.i(TAG, "sLoginInfo userInfo nickname:" + sLoginInfo!!.userInfo?.nickname)
                Log.i(TAG, "sLoginInfo userInfo numberId:" + sLoginInfo!!.userInfo?.numberId)
                Log.i(TAG, "sLoginInfo userInfo hasAvatar:" + sLoginInfo!!.userInfo?.avatarJson)
                Log.i(TAG, "sLoginInfo userInfo gender:" + sLoginInfo!!.userInfo?.gender)
                Log.i(TAG, "sLoginInfo userInfo avatarJson:" + sLoginInfo!!.userInfo?.avatarJson)
            }
        } else if (contentType == sAsyncContent.sJoinRoom.toUByte()) {//sJoinRoom
            Log.i(TAG, "sJoinRoom")
            val sJoinRoom = asyncProtocol.content(sJoinRoom())
            if (sJoinRoom != null) {

                // roomInfo holds every field logged below; without it, only the sJoinRoom name
                // line appears.
                val sRoomInfo = sJoinRoom!!.roomInfo

                if (sRoomInfo != null) {

                    val info = sRoomInfo
                    Log.i(TAG, "sJoinRoom gameId:" + info.gameId)
                    Log.i(TAG, "sJoinRoom version:" + info.version)
                    Log.i(TAG, "sJoinRoom gameName:" + info.gameName)
                    Log.i(TAG, "sJoinRoom assetId:" + info.assetId)
                    Log.i(TAG, "sJoinRoom roomId:" + info.roomId)
                    Log.i(TAG, "sJoinRoom gameArchiveVersion:" + info.gameArchiveVersion)
                    Log.i(TAG, "sJoinRoom numberIDStr:" + info.numberIdStr)
                    Log.i(TAG, "sJoinRoom roomAddr:" + info.roomAddr)
                    Log.i(TAG, "sJoinRoom roomPort:" + info.roomPort)
                    // roomToken is masked like the other tokens, while roomAddr and roomPort above
                    // are logged in full.
                    Log.i(TAG, "sJoinRoom roomToken:" + if (info.roomToken == null) null else "***")

                    //房主信息的 数据类
                    Log.i(TAG, "sJoinRoom homesteadInfo ownerId:" + info.homesteadInfo?.ownerId)
                    // homesteadInfo and privacy are optional sub-tables read through safe calls,
                    // so each missing one logs null for its fields.
                    Log.i(TAG, "sJoinRoom privacy type:" + info.privacy?.type)
                    Log.i(TAG, "sJoinRoom privacy roomName:" + info.privacy?.roomName)
                    Log.i(TAG, "sJoinRoom privacy hostUserId:" + info.privacy?.hostUserId)

                    // These loops match the place loops in the tag 10 branch, and the sJoinRoom
                    // prefix tells their lines apart in the log.
                    for (index in 0 until info.commonGamePlacesLength) {
                        //公共地图
                        val commonGamePlaces = info.commonGamePlaces(index)
                        Log.i(TAG, "sJoinRoom commonGamePlaces_" + index + " assetId:" + commonGamePlaces?.assetId)
                        Log.i(TAG, "sJoinRoom commonGamePlaces_" + index + " description:" + commonGamePlaces?.description)

                    }
                    for (index in 0 until info.gamePlacesLength) {
                        //游戏自带地图
                        val gamePlaces = info.gamePlaces(index)
                        Log.i(TAG, "sJoinRoom gamePlaces_" + index + " assetId:" + gamePlaces?.assetId)
                        Log.i(TAG, "sJoinRoom gamePlaces_" + index + " placeName:" + gamePlaces?.placeName)
                    }
                }
            }
        }
    }


    /**
     * Builds a complete sAsyncProtocol buffer whose content is a sFlatBufferMessage carrying a
     * sTextBoolean parameter made from a fixed string and false. The returned array can be wrapped
     * in a ByteBuffer and passed to handle.
     */
    fun byteResponse():ByteArray{
        // Although declared String?, this is a fixed non-null literal, so createString always
        // receives text.
        val response: String? = "111"

        // The builder starts at its default capacity and grows as data is added; it lives only for
        // this call.
        val builder = FlatBufferBuilder()

        // FlatBuffers builds children before parents. The arguments are evaluated first, so the
        // string and then the sTextBoolean table are written before createsFlatBufferMessage opens
        // its own table, and no object is started while another is still open. The sUnionParameter
        // tag tells readers which table the parameter offset points to.
        val sFlatBufferMessage = garvovex.sandbox.fb.async.sFlatBufferMessage.createsFlatBufferMessage(
            builder,
            0,
            sUnionParameter.sTextBoolean.toUByte(),
            garvovex.sandbox.fb.async.sTextBoolean.createsTextBoolean(
                builder,
                builder.createString(
                    response),
                false))

        // The protocol table wraps the message offset under the sFlatBufferMessage content tag,
        // the same tag that handle tests in its first branch.
        val protocolOffset = garvovex.sandbox.fb.async.sAsyncProtocol.createsAsyncProtocol(
            builder,
            sAsyncContent.sFlatBufferMessage.toUByte(), sFlatBufferMessage)

        // finish records the root offset and has to come after every table is created.
        builder.finish(protocolOffset)
        garvovex.sandbox.fb.async.sAsyncProtocol.finishsAsyncProtocolBuffer(builder, protocolOffset)

        // sizedByteArray returns only the written bytes, from the builder's current position to
        // the end, not its whole backing buffer.
        return builder.sizedByteArray()
    }
}
