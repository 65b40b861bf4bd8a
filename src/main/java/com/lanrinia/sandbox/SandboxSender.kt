/*
 * Encodes host-app requests for the sandbox engine as FlatBuffers and passes the bytes to
 * SandboxSDK. Entry points build tables in one of two ways: they call the generated sX.createsX
 * helpers on a plain FlatBufferBuilder, or they set fields by name on a
 * ReflectionFlatBufferBuilder and build a table from a fully qualified class name under
 * fbPackageName. In both ways each child string, vector and nested table is created before the
 * table that points at it. Most entry points then hand the final offset to send, which wraps it in
 * an sAsyncProtocol root tagged with an sAsyncContent value. Each call creates its own builder,
 * because generateFlatBuffer finishes the buffer and a finished builder cannot take more objects.
 */
package com.lanrinia.sandbox

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.google.flatbuffers.FlatBufferBuilder
import com.galnotra.avatar.unity.UnityConfig
import com.galnotra.avatar.unity.models.ConnectRoomInfo
import com.galnotra.avatar.unity.models.LocalPlayGameEventData
import com.galnotra.avatar.unity.models.OnlineGame
import com.galnotra.avatar.unity.models.OnlinePlayGameEventData
import com.galnotra.avatar.unity.models.PlayGameEventEngine
import com.galnotra.avatar.unity.models.PlayGameMode
import com.galnotra.avatar.unity.models.ServerConfigEngine
import com.galnotra.avatar.unity.models.UnityGame
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.galnotra.avatar.unity.models.UnityRoomInfo
import com.ll.avatar.lib.utils.LocaleUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.models.ProfileInfo

import java.nio.ByteBuffer

import garvovex.sandbox.fb.async.sAppSafeArea
import garvovex.sandbox.fb.async.sAsyncContent
import garvovex.sandbox.fb.async.sAsyncProtocol
import garvovex.sandbox.fb.async.sConnectRoomInfo
import garvovex.sandbox.fb.async.sDeviceCaps
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sGamePlaces
import garvovex.sandbox.fb.async.sJoinGameExtraData
import garvovex.sandbox.fb.async.sLANConnectServer
import garvovex.sandbox.fb.async.sMessageType
import garvovex.sandbox.fb.async.sNotchSafeArea
import garvovex.sandbox.fb.async.sOnlineGame
import garvovex.sandbox.fb.async.sPakFileDownloadedInfo
import garvovex.sandbox.fb.async.sPlaceInfo
import garvovex.sandbox.fb.async.sPlayGameEvent
import garvovex.sandbox.fb.async.sPlayGameEventData
import garvovex.sandbox.fb.async.sPlayLocalSmap
import garvovex.sandbox.fb.async.sPlayOnlineGame
import garvovex.sandbox.fb.async.sStringArray
import garvovex.sandbox.fb.async.sText
import garvovex.sandbox.fb.async.sTextBoolean
import garvovex.sandbox.fb.async.sUnionParameter
import garvovex.sandbox.fb.async.sUserLogConfig

/**
 * Holds no mutable state; its only fields are the two constants below. Requests are therefore
 * independent of each other, except where one entry point sends two messages in a fixed order.
 */
object SandboxSender {

    private const val TAG = "SandboxSender"
    /**
     * Prefix joined with a simple class name to form the fully qualified name given to
     * ReflectionFlatBufferBuilder. For example, "$fbPackageName.sJoinRoom" becomes
     * garvovex.sandbox.fb.async.sJoinRoom. This is the same package the generated imports come
     * from, so the two must stay in step.
     */
    const val fbPackageName = "garvovex.sandbox.fb.async"

    /**
     * Builds the engine's start-up settings and forwards them to fbInitPlayerHub. They are a JSON
     * server config, the app and OS languages, the device id, an app version string, the device
     * model and brand, and an environment label.
     */
    fun sendServerConfig(
        context: Context,
        unityConfig: UnityConfig,
        serverConfig: ServerConfigEngine
    ) {
        // The local String shadows the parameter. Inside its own initializer, though, the name
        // still refers to the ServerConfigEngine parameter, so the template reads that object's
        // id, gqlSvr and resSvr. Note that apiSvr is filled from gqlSvr. Every other value in the
        // JSON is a fixed blank, 0 or null.
        val serverConfig = """{
                "id": "",
                "name": "",
                "env": "",
                "playerhub": {
                },
                "editor": null,
                "backend": {
                    "id": "${serverConfig.id}",
                    "name": "",
                    "env": "",
                    "apiSvr": "${serverConfig.gqlSvr}",
                    "resSvr": "${serverConfig.resSvr}",
                    "plog_serverid": "",
                    "resourceUpdateTime": 0
                },
                "vs": {
                    "id": "",
                    "name": "",
                    "template": "",
                    "vs": ""
                },
                "comType": 0
            }"""
        LoggerUtil.debug("sendServerConfig= $serverConfig")
        var appVersion = ""
        //appid@appVersion+appVersionCode
        try {
            appVersion =
                "${AppUtils.getAppPackageName()}@${AppUtils.getAppVersionName()}+${AppUtils.getAppVersionCode()}"
        } catch (ignore: Exception) {
        }
        LoggerUtil.debug("sendServerConfig, appVersion= $appVersion")
        // Only isProd decides the label: true gives "prod", and false gives "dev".
        val sentryEnv = if (unityConfig.isProd) "prod" else "dev"
        // Arguments are positional and several neighbouring parameters are Strings, so a swapped
        // pair would still compile. Keep this order in line with fbInitPlayerHub's parameter list.
        // deviceInfo is model then brand joined by a comma, for example "ModelX,BrandY".
        fbInitPlayerHub(
            context, serverConfig,
            unityConfig.appLanguage,
            LocaleUtils.osLanguage(),
            unityConfig.deviceId,
            appVersion,
            "${Build.MODEL},${Build.BRAND}",
            sentryEnv
        )
    }

    fun sendEngineLogConfig(engineLogConfig: String) {
        fbSendEngineLogConfig(engineLogConfig)
    }

    fun sendCommonHeaders(commonHeaders: Map<String, String>) {
        fbSendCommonHeaders(commonHeaders)
    }

    fun sendDeviceCaps(capsMap: Map<String, String>) {
        fbDeviceCaps(capsMap)
    }

    fun sendUserInfo(profile: ProfileInfo) {
        fbSendLoginInfo(profile)
    }

    /**
     * Sends an sPlayTeamGame request carrying the game-info table from createGameInfoOffset and an
     * empty uiStack string.
     */
    fun playGame(gameDetail: UnityGame) {
        fbPlayTeamGame(gameDetail)
    }

    /**
     * Sends ip unchanged as the serverAddr field of an sLANConnectServer table.
     * sendLANConnectServer produces the same content type through the generated helper instead of
     * the reflection builder.
     */
    fun playGameWithIPAddress(ip: String) {
        fpPlayGameWithIPAddress(ip)
    }

    fun sendPhotoSaveInfo(taskId: String?, fileName: String?, msgCode: String) {
        fbSendPhotoSaveInfo(taskId, fileName, msgCode)
    }

    fun changeLanguage(osLanguage: String, appLanguage: String) {
        fbChangeLanguage(osLanguage, appLanguage)
    }

    /**
     * With no argument, the map name sent is "avatar_setting".
     */
    fun playDressGame(mapId: String = "avatar_setting") {
        fbPlayLocalSmap(mapId)
    }

    /**
     * Sends two separate messages in this order: first the sJoinRoom request, then an
     * sFlatBufferMessage carrying the spectator flag.
     */
    fun joinRoom(gameID: String, roomID: String, isSpectator: Boolean) {
        fbJoinRoom(gameID, roomID)
        fbSendIsSpectator(isSpectator)
    }

    /**
     * Unlike joinRoom, this sends only the sJoinRoom message, built from the full room
     * description, and sends no spectator flag.
     */
    fun joinRoomGame(roomInfo: UnityRoomInfo) {
        fbJoinRoomGame(roomInfo)
    }

    /**
     * 进入 HS 游戏
     * @param userId 该房间的 userId
     */
    fun playHomestead(userId: String, gameDetail: UnityGame, inviteId: String = "") {
        // An empty inviteId still produces an inviteId string field, holding the empty string.
        fbPlayHomestead(userId, gameDetail, inviteId)
    }

    /**
     * 进入小队 加入者
     * 参考 sTickRoom
     */
    fun playSquadGame(businessToken: String, gameDetail: UnityGame, isSpectator: Boolean) {
        // Sends the sTickRoom request first, then the spectator flag as a second message, in the
        // same order joinRoom uses.
        fbPlaySquadGame(businessToken, gameDetail)
        fbSendIsSpectator(isSpectator)
    }

    // ----------------- start fbapi --------------------

    // ----------------- 发送 [配置] start --------------------

    private fun fbSendEngineLogConfig(engineLogConfig: String) {
        // Logs the whole config string before encoding it.
        LoggerUtil.info("sendEngineLogConfig= $engineLogConfig")
        // The string is created before createsUserLogConfig starts the table, because a
        // FlatBufferBuilder cannot create a string while a table is open.
        val _builder = FlatBufferBuilder()
        val _logConfigPositionOffset = sUserLogConfig.createsUserLogConfig(
            _builder, _builder.createString(engineLogConfig)
        )
        SandboxSender
            .send(_builder, sAsyncContent.sUserLogConfig, _logConfigPositionOffset)
    }

    // ----------------- 发送 [配置] end --------------------

    // ----------------- 发送 [游戏信息] start --------------------

    fun sendPlayGameEvent(gameEvent: PlayGameEventEngine) {
        val _builder = FlatBufferBuilder()
        // This when has no else branch, so it compiles only because playGameData's type allows
        // exactly these two subclasses. Adding a subclass needs a new branch here. Each branch
        // returns the offset of a complete sPlayGameEvent table, ready to be wrapped by send.
        val _eventDataPositionOffset = when (gameEvent.playGameData) {
            is LocalPlayGameEventData ->
                createLocalPlayGameEventOffset(
                    _builder,
                    gameEvent.playGameData,
                    gameEvent.playMode,
                    gameEvent.pakPath
                )

            is OnlinePlayGameEventData ->
                createOnlinePlayGameEventOffset(
                    _builder,
                    gameEvent.playGameData,
                    gameEvent.playMode,
                    gameEvent.pakPath
                )
        }

        SandboxSender.send(_builder, sAsyncContent.sPlayGameEvent, _eventDataPositionOffset)
    }

    private fun createLocalPlayGameEventOffset(
        builder: FlatBufferBuilder,
        localPlayGameEventData: LocalPlayGameEventData,
        playGameMode: PlayGameMode,
        pakPath: String
    ): Int {
        // The nested table is created before the outer sPlayGameEvent table is started.
        val playOnlineGameOffset =
            createPlayLocalSmapOffset(_builder = builder, playLocalSmap = localPlayGameEventData)
        // The union tag sPlayLocalSmap must match the table type of the offset beside it; a
        // mismatch makes the reader treat the bytes as the wrong table. The pakPath string is
        // created inside the argument list, so it already exists before createsPlayGameEvent opens
        // the table.
        return sPlayGameEvent
            .createsPlayGameEvent(
                builder,
                sPlayGameEventData.sPlayLocalSmap.toUByte(),
                playOnlineGameOffset,
                playGameMode.value,
                builder.createString(pakPath)
            )
    }

    private fun createOnlinePlayGameEventOffset(
        builder: FlatBufferBuilder,
        onlinePlayGameEventData: OnlinePlayGameEventData,
        playGameMode: PlayGameMode,
        pakPath: String
    ): Int {
        val playOnlineGameOffset =
            createPlayOnlineGameOffset(_builder = builder, playOnlineGame = onlinePlayGameEventData)
        // Same layout as the local branch, but the union tag is sPlayOnlineGame and the offset
        // points at an sPlayOnlineGame table.
        return sPlayGameEvent.createsPlayGameEvent(
            builder,
            sPlayGameEventData.sPlayOnlineGame.toUByte(),
            playOnlineGameOffset,
            playGameMode.value,
            builder.createString(pakPath)
        )
    }

    private fun createPlayLocalSmapOffset(
        _builder: FlatBufferBuilder,
        playLocalSmap: LocalPlayGameEventData
    ): Int {
        // mapName is the only field. Its string offset is evaluated as an argument, before the
        // table is started.
        return sPlayLocalSmap.createsPlayLocalSmap(
            _builder, _builder.createString(playLocalSmap.mapName)
        )
    }

    private fun createPlayOnlineGameOffset(
        _builder: FlatBufferBuilder,
        playOnlineGame: OnlinePlayGameEventData
    ): Int {
        // Both child tables are finished before createsPlayOnlineGame opens the parent, which only
        // stores their two offsets.
        val _onlineGameInfoOffset =
            createOnlineGameInfoOffset(_builder, playOnlineGame.onlineGameInfo)
        val _roomInfoOffset = createRoomInfoOffset(_builder, playOnlineGame.roomInfo)
        return sPlayOnlineGame.createsPlayOnlineGame(
            _builder,
            _onlineGameInfoOffset,
            _roomInfoOffset
        )
    }

    /**
     * Builds the sOnlineGame table bottom-up: first the place tables and their vectors, then the
     * four strings, and last the table itself.
     */
    private fun createOnlineGameInfoOffset(
        _builder: FlatBufferBuilder,
        onlineGameInfo: OnlineGame
    ): Int {
        val _commonPlacesArray = mutableListOf<Int>() // 创建 ArrayList 来存储偏移量
        // Each common place becomes two strings and an sPlaceInfo table. An empty commonPlaces
        // list gives a zero-length vector rather than a missing field.
        for (commonPlace in onlineGameInfo.commonPlaces) {
            val _descriptionOffsetTmp = _builder.createString(commonPlace.description)
            val _assetIDOffsetTmp = _builder.createString(commonPlace.assetID)
            val _commonPlaceOffset = sPlaceInfo.createsPlaceInfo(
                _builder,
                _descriptionOffsetTmp,
                _assetIDOffsetTmp
            )
            _commonPlacesArray.add(_commonPlaceOffset)
        }
        // The vector keeps the offsets in list order, so the engine sees places in the same order
        // as onlineGameInfo.commonPlaces.
        val _commonPlacesVectorOffset =
            sOnlineGame.createCommonPlacesVector(_builder, _commonPlacesArray.toIntArray())

        val _gamePlacesArray = mutableListOf<Int>() // 创建 ArrayList 来存储偏移量
        // Game places follow the same pattern with placeName and assetID. Their vector is built
        // independently, so the two lists may differ in length.
        for (gamePlace in onlineGameInfo.gamePlaces) {
            val _placeNameOffsetTmp = _builder.createString(gamePlace.placeName)
            val _assetIDOffsetTmp = _builder.createString(gamePlace.assetID)
            val _gamePlaceOffset =
                sGamePlaces.createsGamePlaces(_builder, _placeNameOffsetTmp, _assetIDOffsetTmp)
            _gamePlacesArray.add(_gamePlaceOffset)
        }
        val _gamePlacesVectorOffset =
            sOnlineGame.createGamePlacesVector(_builder, _gamePlacesArray.toIntArray())

        // The strings are created after the vectors, which is allowed because no table is open at
        // this point.
        val _idOffset = _builder.createString(onlineGameInfo.gameID)
        val _nameOffset = _builder.createString(onlineGameInfo.gameName)
        val _assetIdOffset = _builder.createString(onlineGameInfo.assetID)
        val _versionOffset = _builder.createString(onlineGameInfo.gameVersion)

        // archiveVersion is stored as a scalar value inline, not by offset.
        return sOnlineGame.createsOnlineGame(
            _builder,
            _idOffset,
            _nameOffset,
            _assetIdOffset,
            _versionOffset,
            onlineGameInfo.archiveVersion,
            _commonPlacesVectorOffset,
            _gamePlacesVectorOffset
        )
    }

    private fun createRoomInfoOffset(
        _builder: FlatBufferBuilder,
        roomInfo: ConnectRoomInfo
    ): Int {
        // All four strings must exist before createsConnectRoomInfo starts the table. The table
        // takes them in the order host, token, extra data, room id.
        val _roomHostOffset = _builder.createString(roomInfo.roomHost)
        val _roomTokenOffset = _builder.createString(roomInfo.roomToken)
        val _extraDataOffset = _builder.createString(roomInfo.extraData)
        val _roomIdOffset = _builder.createString(roomInfo.roomId)
        return sConnectRoomInfo.createsConnectRoomInfo(
            _builder,
            _roomHostOffset,
            _roomTokenOffset,
            _extraDataOffset,
            _roomIdOffset
        )
    }

    private fun fbSendIsSpectator(isSpectator: Boolean) {
        // This builder is passed both to generated helpers and to send, whose parameter is a
        // FlatBufferBuilder.
        val _builder = ReflectionFlatBufferBuilder()
        // The flag is stored as the single boolean field of sJoinGameExtraData.
        val extraDataOffset = sJoinGameExtraData
            .createsJoinGameExtraData(_builder, isSpectator)
        // Wraps the flag in an sFlatBufferMessage whose message type is SetJoinGameExtraData. The
        // union tag sJoinGameExtraData names the table type of extraDataOffset.
        send(
            _builder, sAsyncContent.sFlatBufferMessage,
            sFlatBufferMessage.createsFlatBufferMessage(
                _builder,
                sMessageType.SetJoinGameExtraData,
                sUnionParameter.sJoinGameExtraData.toUByte(),
                extraDataOffset
            )
        )
    }

    // ----------------- 发送 [游戏信息] end --------------------

    fun exterior(type: String, eventValue: String) {
        // The JSON has a fixed gameTag "avatar_setting", uses eventValue as eventKey and leaves
        // eventData empty. trimIndent removes the shared leading indentation and the blank first
        // and last lines.
        val _params = """
                    {
                        "gameTag":"avatar_setting",
                        "eventKey":"$eventValue",
                        "eventData":""
                    }
                """.trimIndent()
        // type and the JSON text become the two string fields of an sExteriorMgr message.
        fbExterior(type, _params)
    }

    fun exterior2(type: String, msgInfo: String) {
        // msgInfo is passed on unchanged, so the caller supplies the whole value text.
        fbExterior(type, msgInfo)
    }

    // ----------------- start fbapi --------------------

    private fun fbInitPlayerHub(
        context: Context,
        serverConfig: String,
        appLanguage: String,
        osLanguage: String,
        deviceId: String?,
        appVersion: String?,
        deviceInfo: String?,
        sentryEnv: String?
    ) {
        // Each field is set by its schema name. A name that does not match the
        // sInitPlayerHubSandbox schema is only caught when the table is built.
        val _builder = ReflectionFlatBufferBuilder();
        // getExternalFilesDir returns null when shared storage is not available, so the app's
        // internal files directory is used instead.
        val _externalPath = context.getExternalFilesDir(null)?.path ?: context.filesDir.path
        _builder["storagePath"] = _builder.createString(_externalPath)
        _builder["deviceInfo"] = _builder.createString(deviceInfo)
        _builder["serverConfig"] = _builder.createString(serverConfig)
        _builder["deviceId"] = _builder.createString(deviceId)
        _builder["appVersion"] = _builder.createString(appVersion)
        _builder["appLanguage"] = _builder.createString(appLanguage)
        _builder["osLanguage"] = _builder.createString(osLanguage)
        _builder["sentryEnv"] = _builder.createString(sentryEnv)
        // The table is built from the fields set above, which must all be set before this call.
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sInitPlayerHubSandbox")
        // An offset of zero or below is treated as a failed build: the method returns without
        // sending and without logging.
        if (_messageOffset <= 0) {
            return
        }
        send(_builder, sAsyncContent.sInitPlayerHubSandbox, _messageOffset)
        LoggerUtil.info(TAG, "fbInitPlayerHub: sInitPlayerHubSandbox")
    }

    private fun fbSendCommonHeaders(commonHeaders: Map<String, String>) {
        val _builder = ReflectionFlatBufferBuilder()
        val headerMetas = ArrayList<Map<String, Any>>()
        var index = 0
        // Each header entry becomes a map of two string offsets named header and value, in the
        // iteration order of commonHeaders. An empty map gives an empty list.
        val headerOffsets = commonHeaders.map {
            val headerMap = mapOf<String, Any>(
                "header" to _builder.createString(it.key),
                "value" to _builder.createString(it.value)
            )
            headerMetas.add(headerMap)
            index++
        }
        // Takes the parent class, the field name, the element class and one field map per element,
        // and returns a vector offset. That offset is then stored as the headers field.
        _builder["headers"] = _builder.createVectorOffsetWithClassName(
            "$fbPackageName.sCommonHeaders",
            "headers",
            "$fbPackageName.sHeader",
            headerMetas
        )
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sCommonHeaders")
        // As in fbInitPlayerHub, an offset of zero or below means nothing is sent.
        if (_messageOffset <= 0) {
            return
        }
        send(_builder, sAsyncContent.sCommonHeaders, _messageOffset)
        LoggerUtil.info(TAG, "fbSendCommonHeaders: sCommonHeaders")
    }

    private fun fbSendLoginInfo(localProfileInfo: ProfileInfo) {
        val _builder = ReflectionFlatBufferBuilder();

        // The nested user table is built before any top-level field is set. A null hasAvatar
        // becomes false and a null avatarJSON becomes an empty string; gender is passed as it
        // stands.
        val _userOffset = _builder.createOffsetWithClassName("$fbPackageName.sDisplayUserInfo", mapOf(
            "userId" to _builder.createString(localProfileInfo.user.userID),
            "numberId" to _builder.createString(localProfileInfo.user.numberID),
            "nickname" to _builder.createString(localProfileInfo.user.name),
            "hasAvatar" to (localProfileInfo.user.hasAvatar ?: false),
            "gender" to localProfileInfo.user.gender,
            "avatarJson" to _builder.createString(localProfileInfo.user.avatarJSON ?: ""))
        )

        // unixTimestamp is always sent as 0.
        val _svrInfo = _builder.createOffsetWithClassName("$fbPackageName.sSvrInfo", mapOf(
            "imEnvId" to _builder.createString(localProfileInfo.imEnvId),
            "unixTimestamp" to 0
        ))

        // account is always an empty string and firstLogin is always false. Only the token and the
        // two nested tables come from the profile.
        _builder["token"] = _builder.createString(localProfileInfo.token)
        _builder["account"] = _builder.createString("")
        _builder["userInfo"] = _userOffset
        _builder["firstLogin"] = false
        _builder["svrInfo"] = _svrInfo
        val _fbProfile = _builder.buildWithClassName("$fbPackageName.sLoginInfo")

        send(_builder, sAsyncContent.sLoginInfo, _fbProfile)
        // Logs the raw avatar JSON after the message has been handed to send.
        LoggerUtil.info(TAG, "fbSendLoginInfo, avatarJSON: ${localProfileInfo.user.avatarJSON}")
    }

    private fun fbPlayTeamGame(gameDetail: UnityGame) {
        val _builder = ReflectionFlatBufferBuilder()
        // The game-info table is created before uiStack is set. It is the only nested table in
        // this request.
        _builder["gameInfo"] = createGameInfoOffset(_builder, gameDetail)
        _builder["uiStack"] = _builder.createString("")
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sPlayTeamGame")
        send(_builder, sAsyncContent.sPlayTeamGame, _messageOffset)
    }

    private fun fpPlayGameWithIPAddress(ip: String) {
        val _builder = ReflectionFlatBufferBuilder()
        // The whole ip text goes into one string field, so any port must already be part of it.
        _builder["serverAddr"] = _builder.createString(ip)
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sLANConnectServer")
        send(_builder, sAsyncContent.sLANConnectServer, _messageOffset)
    }

    private fun fbSendPhotoSaveInfo(taskId: String?, fileName: String?, msgCode: String) {
        val _builder = ReflectionFlatBufferBuilder()
        // The field names differ from the parameter names: fileName becomes photoName and msgCode
        // becomes msg.
        _builder["taskId"] = _builder.createString(taskId)
        _builder["photoName"] = _builder.createString(fileName)
        _builder["msg"] = _builder.createString(msgCode)

        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sPhotoSaveInfoMessage")
        send(_builder, sAsyncContent.sPhotoSaveInfoMessage, _messageOffset)
    }

    private fun fbChangeLanguage(osLanguage: String, appLanguage: String) {
        val _builder = ReflectionFlatBufferBuilder()
        // appLanguage is set before osLanguage, the reverse of the parameter order, which has no
        // effect because fields are matched by name.
        _builder["appLanguage"] = _builder.createString(appLanguage)
        _builder["osLanguage"] = _builder.createString(osLanguage)

        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sOnLanguageChange")
        send(_builder, sAsyncContent.sOnLanguageChange, _messageOffset)
    }

    private fun fbPlayLocalSmap(mapName: String) {
        val _builder = ReflectionFlatBufferBuilder()
        // The same sPlayLocalSmap content type that sendPlayGameEvent nests inside a play event is
        // sent here on its own.
        _builder["mapName"] = _builder.createString(mapName)
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sPlayLocalSmap")
        send(_builder, sAsyncContent.sPlayLocalSmap, _messageOffset)
    }

    private fun fbJoinRoom(gameID: String, roomID: String) {
        val _builder = ReflectionFlatBufferBuilder()
        _builder["gameId"] = _builder.createString(gameID)
        _builder["roomId"] = _builder.createString(roomID)
        _builder["assetId"] = _builder.createString("assetId")
        // sRoomInfo is built before sJoinRoom, so its offset exists when it is stored as the
        // roomInfo field.
        _builder["roomInfo"] = _builder.buildWithClassName("$fbPackageName.sRoomInfo")

        val _sJoinRoomPosition = _builder.buildWithClassName("$fbPackageName.sJoinRoom")
        // A failed build, shown by an offset of zero or below, skips the send.
        if (_sJoinRoomPosition <= 0) {
            return
        }
        send(_builder, sAsyncContent.sJoinRoom, _sJoinRoomPosition)
    }


    private fun fbJoinRoomGame(joinRoomInfo: UnityRoomInfo) {
        val _builder = ReflectionFlatBufferBuilder()

        // commonPlace
        val commonPlaceOffsets: MutableList<Map<String, Any>> = mutableListOf()
        // map is used only for its side effect of filling commonPlaceOffsets. A null list leaves
        // the list empty, which still produces an empty vector.
        joinRoomInfo.commonGamePlaces?.map { mItem ->
            val mapPlace = mapOf<String, Any>(
                "assetId" to _builder.createString(mItem.assetID),
                "description" to _builder.createString(mItem.description)
            )
            commonPlaceOffsets.add(mapPlace)
        }

        // gamePlaces
        val commonGamePlaces: MutableList<Map<String, Any>> = mutableListOf()
        // Game places are collected the same way. Each map holds the placeName and assetId string
        // offsets.
        joinRoomInfo.gamePlaces?.map { mItem ->
            val mapPlace = mapOf<String, Any>(
                "placeName" to _builder.createString(mItem.placeName),
                "assetId" to _builder.createString(mItem.assetID)
            )
            commonGamePlaces.add(mapPlace)
        }

        //---------------------------
        val sRoomPrivacyInfoMap = mutableMapOf<String, Any>()
        // sRoomPrivacyInfoOffset
        joinRoomInfo.privacy?.apply {
            // The privacy fields are filled only when type, hostUserID and roomName are all
            // non-null. Otherwise return@apply leaves only the lambda, and an sRoomPrivacyInfo
            // with no fields is still built and attached below.
            if (this.type == null || this.hostUserID == null || this.roomName == null) return@apply
            sRoomPrivacyInfoMap["hostUserId"] = _builder.createString(this.hostUserID)
            sRoomPrivacyInfoMap["roomName"] = _builder.createString(this.roomName)
            sRoomPrivacyInfoMap["type"] = _builder.createString(this.type)
        }
        //---------------------------

        //---------------------------
        // sRoomHomesteadInfoOffset
        val sRoomHomesteadInfoMap = mapOf<String, Any?>(
            "ownerId" to _builder.createString(joinRoomInfo.homesteadOwnerId),
        )
        //---------------------------
        // sRoomInfoMap
        val sRoomInfoMap = mutableMapOf<String, Any>()
        // All room strings are created here, before any table for them is started.
        sRoomInfoMap["assetId"] = _builder.createString(joinRoomInfo.assetID)
        sRoomInfoMap["gameId"] = _builder.createString(joinRoomInfo.gameID)
        sRoomInfoMap["gameName"] = _builder.createString(joinRoomInfo.gameName)
        sRoomInfoMap["numberIdStr"] = _builder.createString(joinRoomInfo.numberIDStr)
        sRoomInfoMap["roomAddr"] = _builder.createString(joinRoomInfo.roomAddr)
        sRoomInfoMap["roomId"] = _builder.createString(joinRoomInfo.roomID)
        // A null roomPort is sent as 0, as is a null gameArchiveVersion two lines below.
        sRoomInfoMap["roomPort"] = joinRoomInfo.roomPort ?: 0
        sRoomInfoMap["roomToken"] = _builder.createString(joinRoomInfo.roomToken)
        sRoomInfoMap["version"] = _builder.createString(joinRoomInfo.version)
        sRoomInfoMap["gameArchiveVersion"] = joinRoomInfo.gameArchiveVersion ?: 0

        // 绑定 commonGamePlaces 到 sRoomInfoMap
        sRoomInfoMap["commonGamePlaces"] =
            _builder.createVectorOffsetWithClassName(
                "$fbPackageName.sRoomInfo", "commonGamePlaces", "$fbPackageName.sPlaceInfo",
                commonPlaceOffsets
            )

        // 绑定 gamePlaces 到 sRoomInfoMap
        sRoomInfoMap["gamePlaces"] =
            _builder.createVectorOffsetWithClassName(
                "$fbPackageName.sRoomInfo", "gamePlaces", "$fbPackageName.sGamePlaces",
                commonGamePlaces
            )

        // 绑定 sRoomPrivacyInfoOffset 到 sRoomInfoMap
        sRoomInfoMap["privacy"] =
            _builder.createOffsetWithClassName("$fbPackageName.sRoomPrivacyInfo", sRoomPrivacyInfoMap)

        // 绑定 sRoomHomesteadInfoOffset 到 sRoomInfoMap
        sRoomInfoMap["homesteadInfo"] =
            _builder.createOffsetWithClassName("$fbPackageName.sRoomHomesteadInfo", sRoomHomesteadInfoMap)

        // 绑定 sRoomInfoOffset 到 _builder
        _builder["roomInfo"] =
            _builder.createOffsetWithClassName("$fbPackageName.sRoomInfo", sRoomInfoMap)

        // 构建并发送消息
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sJoinRoom")

        // The result is sent even when the build returns zero or less; no check is made here.
        send(_builder, sAsyncContent.sJoinRoom, _messageOffset)
    }

    /**
     * 进入 HS 游戏
     * @param userId 该房间的 userId
     */
    private fun fbPlayHomestead(userId: String, gameDetail: UnityGame, inviteId: String = "") {
        val _builder = ReflectionFlatBufferBuilder()
        // createGameInfoOffset runs first, so the game table exists before the top-level fields
        // are set.
        _builder["gameInfo"] = createGameInfoOffset(_builder, gameDetail)
        _builder["homesteadOwnerId"] = _builder.createString(userId)
        // uiStack is the literal "[]" here, while fbPlayTeamGame sends an empty string.
        _builder["uiStack"] = _builder.createString("[]")
        _builder["inviteId"] = _builder.createString(inviteId)

        val _sPlayHomesteadPosition = _builder.buildWithClassName("$fbPackageName.sPlayHomestead")
        // An offset of zero or below skips the send.
        if (_sPlayHomesteadPosition <= 0) {
            return
        }
        send(_builder, sAsyncContent.sPlayHomestead, _sPlayHomesteadPosition)
    }

    /**
     * 进入小队 加入者
     * 参考 sTickRoom
     */
    private fun fbPlaySquadGame(businessToken: String, gameDetail: UnityGame) {
        val _builder = ReflectionFlatBufferBuilder()
        // The game-info table is created before the token string. Neither order matters here,
        // since no table is open yet.
        val _gameInfoPosition = createGameInfoOffset(_builder, gameDetail)
        _builder["businessToken"] = _builder.createString(businessToken)
        _builder["gameInfo"] = _gameInfoPosition

        val _sTickRoomPosition = _builder.buildWithClassName("$fbPackageName.sTickRoom")
        send(_builder, sAsyncContent.sTickRoom, _sTickRoomPosition)
    }

    private fun fbExterior(type: String, params: String) {
        val _builder = ReflectionFlatBufferBuilder()
        // type and the already formatted params text become the type and value fields of
        // sExteriorMgr.
        _builder["type"] = _builder.createString(type)
        _builder["value"] = _builder.createString(params)

        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sExteriorMgr")
        send(_builder, sAsyncContent.sExteriorMgr, _messageOffset)
    }

    fun fbGamePreloadInfo(gameID: String, gameVersion: String) {
        val builder = FlatBufferBuilder()
        // The strings are stored at positions 0 and 1 of the content vector in this order: game
        // ID, then version.
        val stringOffsets = intArrayOf(
            builder.createString(gameID),
            builder.createString(gameVersion)
        )
        val contentOffset = sStringArray.createContentVector(builder, stringOffsets)
        val stringArrayOffset = sStringArray.createsStringArray(builder, contentOffset)

        // The vector's table is wrapped in an sFlatBufferMessage of type OnRequestPreDownloadInfo,
        // with union tag sStringArray.
        val messageOffset = sFlatBufferMessage.createsFlatBufferMessage(
            builder,
            sMessageType.OnRequestPreDownloadInfo,
            sUnionParameter.sStringArray.toUByte(),
            stringArrayOffset
        )
        send(builder, sAsyncContent.sFlatBufferMessage, messageOffset)
    }

    fun fbGamePreloadComplete(gameID: String) {
        val builder = FlatBufferBuilder()
        // The game ID is the only value in sPakFileDownloadedInfo.
        val pakSvrAddrOffset = builder.createString(gameID)

        val downloadedInfoOffset = sPakFileDownloadedInfo.createsPakFileDownloadedInfo(
            builder,
            pakSvrAddrOffset
        )

        // The message type onPakFileDownloaded is paired with the sPakFileDownloadedInfo union
        // tag.
        val messageOffset = sFlatBufferMessage.createsFlatBufferMessage(
            builder,
            sMessageType.onPakFileDownloaded,
            sUnionParameter.sPakFileDownloadedInfo.toUByte(),
            downloadedInfoOffset
        )
        send(builder, sAsyncContent.sFlatBufferMessage, messageOffset)
    }


    /*
    * 退出游戏
    * */
    fun fbQuitGame() {
         val _builder = ReflectionFlatBufferBuilder()
         // The request is identified only by its message type; no param table is set.
         _builder["type"] = sMessageType.QuitGame
         val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
         send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)
    }

    /*
    * 调整图形质量
    * */
    fun fbSetGraphicsQuality(value: Int) {
        val _builder = ReflectionFlatBufferBuilder()
        // value is passed as it stands in the num field of an sInt table. No range check happens
        // here.
        _builder["type"] = sMessageType.SetGraphicsQuality
        val _paramPosition = _builder.createOffsetWithClassName(
            "$fbPackageName.sInt",
            mapOf("num" to value)
        )
        _builder["param"] = _paramPosition
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
        SandboxSender.send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)
    }

    // -------------------获取图形质量 -------------------
    fun fbGetGraphicsQuality() {
        val _builder = ReflectionFlatBufferBuilder()
        // This asks the engine for the quality, but it goes through the one-way send. Any answer
        // is not returned to this method.
        _builder["type"] = sMessageType.GetGraphicsQuality
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
        SandboxSender.send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)
    }

    /*
  * 请求网络延迟
  * */
    fun fbRequestNetworkLatency() {
        val _builder = ReflectionFlatBufferBuilder()
        // Like the other type-only requests, this builds an sFlatBufferMessage with no param.
        _builder["type"] = sMessageType.OnRequestNetworkLatency
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
        SandboxSender.send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)
    }

    /*
 * 发送聊天消息
 * */
    fun fbSendGameChatMessage(message: UnityGameChatMessage) {
        // Text fields become string offsets; senderType and timeStamp are stored as scalars.
        val _builder = ReflectionFlatBufferBuilder()
        //chatMessageDataToMap
        val paramMap : MutableMap<String,Any> = mutableMapOf(
            "senderDisplayName" to _builder.createString(message.senderDisplayName),//发送者昵称
            "senderType" to message.senderType,
            "userId" to _builder.createString(message.userId),
            "content" to _builder.createString(message.content), //消息内容
            "timeStamp" to message.timeStamp//时间戳
        )
        // The message type is set before the param table, since both are fields of the same outer
        // sFlatBufferMessage.
        _builder["type"] = sMessageType.SendTextMessage
        val _paramPosition = _builder.createOffsetWithClassName(
            "$fbPackageName.sTextMessage",
            paramMap
        )
        _builder["param"] = _paramPosition
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
        SandboxSender.send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)

    }
    /*
 * 设置音量
 * VCAType 0 背景音 1 情感音 2 语音
 * */
    fun fbSetAudioVCAVolume(audioType: Int, volume : Float) {
        val _builder = ReflectionFlatBufferBuilder()
        var voaType : Byte = 0
        // Only 0, 1 and 2 are accepted, each mapped to the same Byte value. Any other value, for
        // example 3, returns before anything is built, logged or sent.
        when(audioType) { // 0 背景音 1情感音 2语音
            0 -> voaType = 0
            1 -> voaType = 1
            2 -> voaType = 2
            else -> {return}
        }
        _builder["type"] = sMessageType.SetAudioVCAVolume
        // The chosen Byte and the volume Float are the two fields of sAudioVCAVolumeParams.
        val _paramPosition = _builder.createOffsetWithClassName(
            "$fbPackageName.sAudioVCAVolumeParams",
            mapOf(
                "vcaType" to voaType,
                "volume" to volume
            )
        )
        _builder["param"] = _paramPosition
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
        LoggerUtil.info(
            "fbSetAudioVCAVolume",
            "setAudioVCAVolume >>> voaType = ${voaType} volume = ${volume}"
        )

        SandboxSender.send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)
    }

    /*
* 打开Lua调试
* */
    fun fbShowLuaConsole() {
        val _builder = ReflectionFlatBufferBuilder()
        // Type-only message; nothing else is set.
        _builder["type"] = sMessageType.OnShowLuaConsole
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
        SandboxSender.send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)

    }
    /*
    * 打开性能信息
    * */
    fun fbShowPerformanceInfo() {
        val _builder = ReflectionFlatBufferBuilder()
        // Type-only message; nothing else is set.
        _builder["type"] = sMessageType.OnShowPerformanceInfo
        val _messageOffset = _builder.buildWithClassName("$fbPackageName.sFlatBufferMessage")
        SandboxSender.send(_builder, sAsyncContent.sFlatBufferMessage, _messageOffset)


    }
    private fun fbBackPress() {
        val _builder = FlatBufferBuilder()
        // Passes 0 as the content offset, so only the sOnBackPress content type carries the
        // request.
        send(_builder, sAsyncContent.sOnBackPress, 0)
    }

    fun sendBackPress() {
        fbBackPress()
    }

    fun sendLANConnectServer(ip: String) {
        val _builder = FlatBufferBuilder()
        // Generated-helper form of the LAN connect request: the ip string is created while
        // evaluating the arguments, before the table.
        SandboxSender.send(
            _builder,
            sAsyncContent.sLANConnectServer,
            sLANConnectServer.createsLANConnectServer(
                _builder,
                _builder.createString(ip)
            )
        )
    }

    fun getLANServerList() {
        val _builder = FlatBufferBuilder()
        // The content offset is 0, so the request carries only its content type.
        SandboxSender.send(_builder, sAsyncContent.sLANGetServerList, 0)
    }

    private fun fbDeviceCaps(capsMap: Map<String, String>) {
        val _builder = FlatBufferBuilder()
        // Logs only the number of entries, not their values.
        LoggerUtil.debug("fbDeviceCaps", "fbDeviceCaps >>> capsMap size = ${capsMap.size}")

        // Create string offsets
        val defaultStr = ""
        val emptyOffset = _builder.createString(defaultStr)
        // Keys are matched exactly, including case, for example "cpu_Ins". A missing key gives the
        // empty string.
        val socModel = _builder.createString(capsMap.getOrDefault("soc_model", defaultStr))
        val socManu = _builder.createString(capsMap.getOrDefault("soc_manu", defaultStr))
        val socSeries = _builder.createString(capsMap.getOrDefault("soc_series", defaultStr))
        val cpuModel = _builder.createString(capsMap.getOrDefault("cpu_model", defaultStr))
        val cpuIns = _builder.createString(capsMap.getOrDefault("cpu_Ins", defaultStr))
        val cpuCoreArch =
            _builder.createString(capsMap.getOrDefault("cpu_core_arch", defaultStr))
        val gpuManu = _builder.createString(capsMap.getOrDefault("gpu_manu", defaultStr))
        val gpuModel = _builder.createString(capsMap.getOrDefault("gpu_model", defaultStr))
        val appleGraphApiVer =
            _builder.createString(capsMap.getOrDefault("apple_graph_api_ver", defaultStr))
        val androidVulkanVer =
            _builder.createString(capsMap.getOrDefault("android_vulkan_ver", defaultStr))
        val androidOpenglVer =
            _builder.createString(capsMap.getOrDefault("android_opengl_ver", defaultStr))
        val memArch = _builder.createString(capsMap.getOrDefault("mem_arch", defaultStr))

        // Parse numeric values
        val cpuCore = capsMap.getOrDefault("cpu_core", "0").toIntOrNull() ?: 0
        // A missing key parses as "0". Text that does not parse, such as "2.4GHz" for
        // cpu_freq_ghz, becomes null and then 0.
        val gpuFreqMhz = capsMap.getOrDefault("gpu_freq_mhz", "0").toIntOrNull() ?: 0
        val cpuFreqGhz = capsMap.getOrDefault("cpu_freq_ghz", "0").toFloatOrNull() ?: 0f
        val mbGeekbench = capsMap.getOrDefault("mb_geekbench", "0").toFloatOrNull() ?: 0f
        val gpuGflops = capsMap.getOrDefault("gpu_gflops", "0").toFloatOrNull() ?: 0f
        val memBandGbs = capsMap.getOrDefault("mem_band_gbs", "0").toFloatOrNull() ?: 0f

        // The first string argument is the empty string created above, followed by the strings and
        // numbers in the schema's parameter order.
        sDeviceCaps.createsDeviceCaps(
            _builder, emptyOffset,
            socModel, socManu, socSeries,
            cpuModel, cpuIns, cpuCoreArch,
            gpuManu, gpuModel,
            appleGraphApiVer, androidVulkanVer, androidOpenglVer,
            memArch, cpuCore, gpuFreqMhz,
            cpuFreqGhz, mbGeekbench, gpuGflops, memBandGbs
        )
    }
    // ----------------- end fbapi --------------------

    private fun createGameInfoOffset(
        builder: ReflectionFlatBufferBuilder,
        gameDetail: UnityGame
    ): Int {
        // commonPlace
        val commonPlaceOffsets: MutableList<Map<String, Any>> = mutableListOf()
        // Same place handling as fbJoinRoomGame: a null list produces an empty vector.
        gameDetail.commonGamePlaces?.map { mItem ->
            val mapPlace = mapOf<String, Any>(
                "assetId" to builder.createString(mItem.assetID),
                "description" to builder.createString(mItem.description)
            )
            commonPlaceOffsets.add(mapPlace)
        }

        // gamePlaces
        val commonGamePlaces: MutableList<Map<String, Any>> = mutableListOf()
        gameDetail.gamePlaces?.map { mItem ->
            val mapPlace = mapOf<String, Any>(
                "placeName" to builder.createString(mItem.placeName),
                "assetId" to builder.createString(mItem.assetID)
            )
            commonGamePlaces.add(mapPlace)
        }

        // gameInfoMap
        val gameInfoMap = mutableMapOf<String, Any>()
        // The four game strings are created before the vectors and the sGameInfo table.
        gameInfoMap["id"] = builder.createString(gameDetail.id)
        gameInfoMap["name"] = builder.createString(gameDetail.name)
        gameInfoMap["assetId"] = builder.createString(gameDetail.assetID)
        gameInfoMap["version"] = builder.createString(gameDetail.version)
        // A null archiveVersion is sent as 0.
        gameInfoMap["archiveVersion"] = gameDetail.archiveVersion ?: 0

        // 绑定 commonGamePlaces 到 gameInfoMap
        gameInfoMap["commonGamePlaces"] =
            builder.createVectorOffsetWithClassName(
                "$fbPackageName.sGameInfo", "commonGamePlaces", "$fbPackageName.sPlaceInfo",
                commonPlaceOffsets
            )
        // 绑定 gamePlaces 到 gameInfoMap
        gameInfoMap["gamePlaces"] =
            builder.createVectorOffsetWithClassName(
                "$fbPackageName.sGameInfo", "gamePlaces", "$fbPackageName.sGamePlaces",
                commonGamePlaces
            )
        // Returns the offset of a finished sGameInfo table. fbPlayTeamGame, fbPlayHomestead and
        // fbPlaySquadGame each store it as their gameInfo field.
        return builder.createOffsetWithClassName("$fbPackageName.sGameInfo", gameInfoMap)
    }
    fun sendNotchSizeData(rect: Rect,width:Int,height:Int) {
        val _builder = FlatBufferBuilder()
        // Sends the rect edges in the order left, top, right, bottom, followed by the width and
        // height arguments.
        send(_builder, sAsyncContent.sNotchSafeArea, sNotchSafeArea.createsNotchSafeArea(_builder,rect.left,rect.top,rect.right,rect.bottom,width,height))
    }

    /*
    * 初始安全区域信息
    * */
    fun sendAppSafeArea(rect: Rect) {
        val _builder = FlatBufferBuilder()
        // Sends only the four rect edges, in the same order as the notch message but without a
        // size.
        send(_builder, sAsyncContent.sAppSafeArea, sAppSafeArea.createsAppSafeArea(_builder,rect.left,rect.top,rect.right,rect.bottom))
    }

    /**
     * The UByte overloads convert to Byte and call the Byte versions, which turn the value back
     * with toUByte. The value survives the round trip: for example, 200u becomes -56 and then 200u
     * again.
     */
    fun send(builder: FlatBufferBuilder, contentType: UByte, contentOffset: Int) = send(builder, contentType.toByte(), contentOffset)

    fun sendVoice(builder: FlatBufferBuilder, contentType: UByte, contentOffset: Int) = sendVoice(builder, contentType.toByte(), contentOffset)

    fun generateFlatBuffer(builder: FlatBufferBuilder, contentType: UByte, contentOffset: Int) = generateFlatBuffer(builder, contentType.toByte(), contentOffset)

    fun sendForMessage(builder: FlatBufferBuilder, contentType: UByte, contentOffset: Int) = sendForMessage(builder, contentType.toByte(), contentOffset)

    /**
     * Wraps the content, then passes the finished bytes and their length to the SDK.
     */
    fun send(builder: FlatBufferBuilder, contentType: Byte, contentOffset: Int) {
        val byteArray = generateFlatBuffer(builder,contentType,contentOffset)

        // The size passed is the full length of the array returned by generateFlatBuffer.
        SandboxSDK.getInstance().sendFlatbuffer(byteArray,byteArray.size)
    }


    /**
     * 发送语音 同步
     *
     * @param builder FlatBufferBuilder
     * @param contentType Byte
     * @param contentOffset Int
     */
    fun sendVoice(builder: FlatBufferBuilder, contentType: Byte, contentOffset: Int) {
        val informationBytes = generateFlatBuffer(builder,contentType, contentOffset)
        // Same wrapping as send, but the bytes go through the SDK's synchronous voice
        // path.
        SandboxSDK.getInstance().sendVoiceFlatBufferSync(informationBytes,informationBytes.size)
    }

    fun generateFlatBuffer(builder: FlatBufferBuilder, contentType: Byte, contentOffset: Int):ByteArray  {
        // Creates the root table holding the content type and the offset of the content built
        // earlier in the same builder.
        val _asyncProtocalPosition = sAsyncProtocol.createsAsyncProtocol(builder, contentType.toUByte(), contentOffset)
        builder.finish(_asyncProtocalPosition)
        sAsyncProtocol.finishsAsyncProtocolBuffer(builder, _asyncProtocalPosition)
        // sizedByteArray copies the finished buffer's bytes into a new array, which is what the
        // SDK receives.
        return builder.sizedByteArray()!!
    }

    /**
     * Builds the same wrapper as send but waits for the engine's reply bytes. The result
     * is nullable and callers must check it before parsing.
     */
    fun sendForMessage(builder: FlatBufferBuilder, contentType: Byte, contentOffset: Int):ByteArray?  {
        // Builds the same root wrapper as generateFlatBuffer, but inline rather than through it.
        val _asyncProtocalPosition = sAsyncProtocol.createsAsyncProtocol(builder, contentType.toUByte(), contentOffset)
        builder.finish(_asyncProtocalPosition)
        sAsyncProtocol.finishsAsyncProtocolBuffer(builder, _asyncProtocalPosition)
        val informationBytes = builder.sizedByteArray()
        // Returns the SDK's reply unchanged, including null.
        return SandboxSDK.getInstance().getFlatBufferFromEngine(informationBytes,informationBytes.size)
    }


    // 有返回值的请求示例 (sTextBoolean)
    fun sendForMessageTest(){
        try {
            val _builder = FlatBufferBuilder()
           // The request is an sFlatBufferMessage wrapping an sTextBoolean table. All nested
           // offsets are created as arguments before each outer table starts.
           val returnData = sendForMessage(_builder, 0x17.toByte(), sFlatBufferMessage.createsFlatBufferMessage(
                _builder,
                0x0.toByte(),
                0x4.toUByte(),
                sTextBoolean.createsTextBoolean(_builder, _builder.createString("123456"), false)
            )
            )

            // A null reply skips all parsing.
            if(returnData != null) {
                val buff = ByteBuffer.wrap(returnData)
                // The reply is read as an sAsyncProtocol root. Parsing continues only if its
                // content type equals the byte that was sent.
                val inRoot = sAsyncProtocol.getRootAssAsyncProtocol(buff)
                if (inRoot.contentType == 0x17.toUByte()) {
                    val inRootData =inRoot.content(sFlatBufferMessage());

                    // param returns null when the reply carries no text parameter, in which case
                    // nothing is logged.
                    var replyText: Any? = inRootData?.param(sText())
                    if (replyText != null) {
                        replyText = replyText as sText;
                        Log.e( "sendForMessageTest","return value: "+ replyText.value)
                    }
                }
            }
        }catch (e :Exception ){

        }

    }
}
