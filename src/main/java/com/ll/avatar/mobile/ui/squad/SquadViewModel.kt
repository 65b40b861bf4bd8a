/*
 * Exposes the current squad from SquadModule as LiveData and wraps squad operations so that
 * callers can suspend while the work runs on Dispatchers.IO. Most operations call same-package
 * top-level functions, imported under "Work" aliases. It also builds a settings UI state by
 * combining the voice engine's status with microphone and speaker volumes, which are kept in MMKV
 * and mirrored in mVolumeState. The volume setters write to that state, and obtainVoiceConfigFlow
 * reads it. Other methods rejoin a game that is already running, build share links, and use an
 * MMKV key to make sure the invite dialog is shown once per squad.
 */
package com.ll.avatar.mobile.ui.squad

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.galnotra.avatar.unity.models.UnityChannelState
import com.galnotra.avatar.unity.models.UnityVoiceConfig
import com.obvivia.kmpozonelayer.timestampToRtc3339
import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeParams
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.ll.avatar.lib.exception.RepoException
import com.ll.avatar.lib.utils.KeyStorage
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadLaunchGame
import com.ll.avatar.mobile.squad.entity.SquadMatchConfirming
import com.ll.avatar.mobile.squad.entity.SquadMember
import com.ll.avatar.mobile.ui.squad.leaveSquad as leaveSquadWork
import com.ll.avatar.mobile.ui.squad.removeMember as removeMemberWork
import com.ll.avatar.mobile.ui.squad.prepareForGame as prepareForGameWork
import com.ll.avatar.mobile.ui.squad.switchRoomPermission as switchRoomPermissionWork
import com.ll.avatar.mobile.ui.squad.dissolveSquad as dissolveSquadWork
import com.ll.avatar.mobile.ui.squad.updateLocalMsg as updateLocalMsgWork
import com.ll.avatar.mobile.ui.squad.checkPreloadStatus as checkPreloadStatusWork
import com.ll.avatar.mobile.ui.squad.updateSquadName as updateSquadNameWork
import com.ll.avatar.mobile.ui.squad.acceptSquad as acceptSquadWork
import com.ll.avatar.mobile.ui.squad.joinBeAudience as joinBeAudienceWork
import com.ll.avatar.mobile.ui.squad.joinSquad as joinSquadWork
import com.ll.avatar.mobile.ui.squad.quickJoinSquad as quickJoinSquadWork
import com.ll.avatar.mobile.ui.squad.quiteSquad as quiteSquadWork
import com.ll.avatar.mobile.ui.squad.sendLocalSystemMsg as sendLocalSystemMsgFilter
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.mobile.voice.GameVoiceModule
import com.ll.avatar.pure_ext.toInt
import com.ll.avatar.pure_ext.toUnityPlayingGame
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.LIMMsgContentType
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquadViewModel : ViewModel() {

    private val TAG = "SquadViewModel"
    private val logger = XLog.tag("Squad")
    /**
     * Read and written only inside synchronized blocks on this ViewModel instance, in
     * tryRejoinGame.
     */
    private var isRejoinGame = false
    /**
     * Holds the latest microphone-volume job so that the next setMicrophoneVolume call can cancel
     * it and the newest value wins.
     */
    private var micVolumeJob: Job? = null

    /**
     * MMKV key that holds the squad id seen by the last needShowInviteDialog call, whether or not
     * the dialog was shown.
     */
    private val KEY_SHOWED_INVITE_SQUAD_ID = "KeyShowedInviteSquadID"

    val squadData = SquadModule.get().squadFlow.asLiveData()

    val squadReadyData = SquadModule.get().squadReadyFlow.asLiveData()

    /**
     * 小队聊天室新信息提示
     * */
    val squadChatTipData = SquadModule.get().chatHasNewMsg.asLiveData()

    /**
     * MMKV keys for the stored volumes; every read of them falls back to 50 when nothing has been
     * saved yet.
     */
    private val KeyMicVolume = "MicVolume"
    private val KeySpeakerVolume = "SpeakerVolume"

    /**
     * Stays null until one of the volume setters emits the engine's config, and
     * obtainVoiceConfigFlow uses the stored MMKV volumes while it is null. It must be declared
     * above squadSettingUIStateNew, because that property's initializer calls
     * obtainVoiceConfigFlow, which reads this field.
     */
    private val mVolumeState = MutableStateFlow<UnityVoiceConfig?>(null)

    /**
     * Eagerly shared, so collection of both sources starts as soon as the ViewModel is built. The
     * microphone permission is checked only when one of the two flows emits, so granting the
     * permission does not refresh the state by itself. The initial value uses the stored volumes
     * until the first combined emission.
     */
    val squadSettingUIStateNew = combine(
        obtainVoiceConfigFlow(),
        squadData.asFlow()
    ) { voiceState, squadInfo ->
        SquadSettingUIState(
            voiceState,
            squadInfo?.data,
            hasMicrophonePermission(),
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        initialValue = SquadSettingUIState(
            SquadVoiceState(
                microphoneVolume = MMKV.defaultMMKV().decodeInt(KeyMicVolume, 50).also {
                    LoggerUtil.debug(TAG, "init mic volume: $it")
                },
                speakerVolume = MMKV.defaultMMKV().decodeInt(KeySpeakerVolume, 50).also {
                    LoggerUtil.debug(TAG, "init speaker volume: $it")
                },
            ),
            squadInfo = squadData.value?.data,
            hasMicPermission = hasMicrophonePermission(),
        )
    )

    // 退队
    suspend fun leaveSquad(): Boolean = withContext(Dispatchers.IO) {
        // Like the other aliased calls below, the squad logic lives in the same-package function,
        // and this wrapper only moves it onto the IO dispatcher.
        leaveSquadWork()
    }

    // 踢人
    suspend fun removeMember(memberModel: SquadMember): Boolean = withContext(Dispatchers.IO) {
        removeMemberWork(memberModel)
    }

    suspend fun prepareForGame(ready: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            prepareForGameWork(ready)
        }

    // 播放组队
    suspend fun playTeamGame(): Result<String> = withContext(Dispatchers.IO) {
        // Both ids come from the same squad snapshot, and if either is null or blank the call
        // fails with a default RepoException before any network request.
        val squadId = SquadModule.get().squadFlow.value?.data?.squadId
        val gameId = SquadModule.get().squadFlow.value?.data?.gameId
        if (squadId.isNullOrBlank() || gameId.isNullOrBlank()) return@withContext Result.failure(
            RepoException()
        )
        val startResult = SquadModule.squadRepository.startSquadGame(squadId)
        // A failed start is turned into a RepoException that carries the server code and message,
        // using 0 and "" when the error is missing.
        if (startResult.isFailure) {
            LoggerUtil.error(TAG, "playTeamGame >>> startSquadGame failed! ${startResult.error}")
            return@withContext Result.failure(
                RepoException(
                    startResult.error?.errorCode ?: 0, startResult.error?.errorMessage ?: ""
                )
            )
        }
        // On success the result is the gameId read before the call, not a value returned by the
        // server.
        Result.success(gameId)
    }

    suspend fun switchRoomPermission(squadType: SquadType): Boolean =
        withContext(Dispatchers.IO) {
            switchRoomPermissionWork(squadType)
        }

    suspend fun dissolveSquad(): FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
        dissolveSquadWork()
    }

    suspend fun sendLocalSystemMsg(content: String): Flow<IMMsg>? =
        withContext(Dispatchers.IO) {
            logger.i("$TAG >>> sendLocalSystemMsg content=${content}")
            // Returns null without sending when there is no squad conversation or the content is
            // blank.
            val conv = SquadModule.get().squadConvFlow.value ?: return@withContext null
            if (content.isBlank()) return@withContext null

            // Suspends until the conversation flow emits a value that the filter accepts, and the
            // matched value itself is thrown away. If the flow completes with no match, first
            // throws NoSuchElementException.
            LLTIMModuleLocator.get().imRepository.getConvFlow(conv).first {
                sendLocalSystemMsgFilter(it)
            }
            LLTIMModuleLocator.get().imRepository.sendLocalMsgAndPublish(
                conv,
                0L,
                "",
                LIMMsgContentType.Notification,
                TextMessageContent(content)
            )
        }

    suspend fun updateLocalMsg(
        msgUniqueKey: MsgUniqueKey,
        content: String
    ): Result<IMMsg> = withContext(Dispatchers.IO) {
        updateLocalMsgWork(msgUniqueKey, content)
    }

    /**
     * Returns the Job so that the caller can cancel or join the preload check, which runs in
     * viewModelScope.
     */
    fun checkPreloadStatus(): Job = viewModelScope.launch(Dispatchers.IO) {
        checkPreloadStatusWork()
    }

    /**
     * When nobody is logged in, an empty user id is passed to isLeader.
     */
    fun isLeaderLogin(): Boolean = SquadModule.get()
        .isLeader(LoginModule.get().currentUser?.userID ?: "")

    /**
     * These state checks return false when there is no squad, because a null state never equals an
     * enum constant.
     */
    fun isSquadEnd(): Boolean =
        squadData.value?.data?.squadState == SquadState.TEAM_STATUS_END

    fun isSquadWaiting(): Boolean =
        squadData.value?.data?.squadState == SquadState.TEAM_STATUS_WAITING

    fun isSquadPlaying(): Boolean =
        squadData.value?.data?.squadState == SquadState.TEAM_STATUS_PLAYING

    fun isSquadMatching(): Boolean =
        squadData.value?.data?.squadState == SquadState.TEAM_STATUS_MATCHING

    /**
     * Viewers can always quit. Formal members are blocked only while the ready status is
     * SquadMatchConfirming or SquadLaunchGame, and a null ready status allows quitting.
     */
    fun canQuitSquad(): Boolean {
        val isMember = SquadModule.get().isFormalMember()
        if (!isMember) {
            //觀眾
            return true
        }
        val status = squadReadyData.value ?: return true
        return !(status is SquadMatchConfirming || status is SquadLaunchGame)
    }

    suspend fun updateSquadName(squadName: String): FetchResult<EmptyModel> =
        withContext(Dispatchers.IO) {
            updateSquadNameWork(squadName)
        }

    suspend fun acceptSquad(squadID: String): FetchResult<EmptyModel> =
        withContext(Dispatchers.IO) {
            acceptSquadWork(squadID)
        }

    suspend fun createSquad(
        gameId: String,
        squadType: SquadType,
        squadName: String? = null,
        supportAudience: Boolean? = false
    ): FetchResult<SquadOperateResponse> {
        // Leaves any current squad first and ignores that result. Unlike the wrappers, this method
        // runs on the caller's dispatcher.
        SquadModule.squadRepository.leaveSquad()
        // A null or empty name is replaced by randomSquadName(), and a null supportAudience
        // becomes false.
        return SquadModule.squadRepository.createSquad(
            squadType,
            squadName.orEmpty().ifEmpty { randomSquadName() },
            gameId,
            supportAudience ?: false
        )
    }

    suspend fun joinBeAudience(squadID: String): FetchResult<EmptyModel> =
        withContext(Dispatchers.IO) {
            joinBeAudienceWork(squadID)
        }

    suspend fun joinSquad(squadID: String): FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
        joinSquadWork(squadID)
    }

    suspend fun quickJoinSquad(gameId: String): FetchResult<SquadOperateResponse> =
        withContext(Dispatchers.IO) {
            quickJoinSquadWork(gameId)
        }

    suspend fun quiteSquad(): FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
        quiteSquadWork()
    }

    suspend fun inviteSquad(uniqueKey: ConvUniqueKey): FetchResult<EmptyModel> {
        // Finds the user in the cache by the conversation id. If the user is missing or has a null
        // user_id, the method returns a FAILURE result with code -1.
        val user = OzoneLayer.userService.userCacheWithLimId.load(uniqueKey.convId.toString())
        if (user != null) {
            LoggerUtil.debug(TAG, "inviteSquadAndSendMsg-->user:$user")
            user.user_id?.let {
                return inviteSquad(it)
            }
        }
        return FetchResult(ResultType.FAILURE, null, ApiError(-1, "user not found"))
    }

    suspend fun inviteSquad(userId: String): FetchResult<EmptyModel> =
        SquadModule.squadRepository.inviteJoinSquad(userId)

    suspend fun getCurrentSquadInfo(): SquadData? {
        val result = SquadModule.squadRepository.getCurrentSquadInfo()
        // Returns null when the request fails or the response has no current squad.
        return result.value?.mySquad
    }

    fun hasGameSquad(gameId: String): Boolean {
        // Returns false whenever there is no squad data, because null is compared with a non-null
        // gameId.
        return SquadModule.squadRepository.squadFlow.value.data?.gameId == gameId
    }

    fun isInSquad() = SquadModule.squadRepository.isInSquad()

    fun needJoinVoiceChannel(): Boolean {
        val squadInfo = SquadModule.get().squadFlow.value?.data ?: return false// 不在小队里

        // Viewers join voice only while the squad is waiting. Formal members join unless the squad
        // is playing while Unity is not in a game. For example, a member in a PLAYING squad with
        // inGame() false gets false.
        return if (!SquadModule.get().isFormalMember()) {// 观众和老板
            squadInfo.squadState == SquadState.TEAM_STATUS_WAITING
        } else { // 成员
            squadInfo.squadState != SquadState.TEAM_STATUS_PLAYING || UnityModule.get().inGame()
        }
    }

    fun obtainVoiceConfigFlow(): Flow<SquadVoiceState> {
        return combine(GameVoiceModule.get().voiceStatusFlow, mVolumeState) { status, config ->
            val isSelfMuted = status.muteSelf
            // The elvis operator belongs to the else branch. So the volume is 0 when self-muted or
            // not Connected, and otherwise it is the engine config's localVolume, or the stored
            // value when there is no config.
            val micVolume =
                if (isSelfMuted || status.voiceState != UnityChannelState.Connected) 0 else config?.localVolume
                    ?: MMKV.defaultMMKV().decodeInt(KeyMicVolume, 50)
            val speakerVolume =
                config?.remoteAudioVolume ?: MMKV.defaultMMKV().decodeInt(KeySpeakerVolume, 50)
            SquadVoiceState(status.voiceState, micVolume, speakerVolume)
        }
    }

    /**
     * 设置麦克风音量
     * 0:静音
     */
    fun setMicrophoneVolume(volume: Int) {
        // Cancelling the previous job drops an earlier request that has not started running yet.
        micVolumeJob?.cancel()
        micVolumeJob = viewModelScope.launch(Dispatchers.IO) {
            // Without RECORD_AUDIO the request is ignored: nothing is muted, stored or emitted.
            if (!hasMicrophonePermission()) {
                return@launch
            }
            val isMuted = GameVoiceModule.get().voiceStatusFlow.value.muteSelf
            // A volume of 0 or less mutes the user but does not store 0, so the stored volume is
            // still the one used after the next unmute.
            if (volume <= 0) {
                // 静音
                VoiceEngine.newInstance().muteSelf(true, false)
                return@launch
            }
            // 解除静音
            if (isMuted) {
                VoiceEngine.newInstance().muteSelf(false, false)
            }
            VoiceEngine.newInstance().setLocalVolume(volume)
            KeyStorage.defaultMMKV.encode(KeyMicVolume, volume)
            mVolumeState.tryEmit(VoiceEngine.newInstance().voiceConfig)
        }

    }


    /**
     * 设置扬声器音量
     */
    fun setSpeakerVolume(value: Int) {
        // Runs on the calling thread with no permission or range check, and always stores and
        // publishes the value.
        VoiceEngine.newInstance().setRemoteAudioVolume(value)
        KeyStorage.defaultMMKV.encode(KeySpeakerVolume, value)
        mVolumeState.tryEmit(VoiceEngine.newInstance().voiceConfig)
    }

    fun hasMicrophonePermission(): Boolean {
        return PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
    }

    suspend fun tryRejoinGame(): Boolean = withContext(Dispatchers.IO) {
        LoggerUtil.info(TAG, "tryRejoinGame >>> start. isRejoinGame=$isRejoinGame ")
        // The flag rejects overlapping rejoin attempts. The finally block clears it on every
        // exit of the attempt that set it, including the early returns.
        synchronized(this@SquadViewModel) {
            // This check sits before the try block, so a rejected call does not run the finally
            // block or clear the flag held by the attempt in progress.
            if (isRejoinGame) return@withContext false
            isRejoinGame = true
        }
        try {
            // 判断组队状态
            val squadStatus = squadData.value?.data?.squadState
            // A rejoin is only attempted while the squad is PLAYING.
            if (squadStatus != SquadState.TEAM_STATUS_PLAYING) {
                LoggerUtil.error(
                    TAG,
                    "tryRejoinGame >>> squadStatus not playing (${squadData.value?.data?.squadState})"
                )
                return@withContext false
            }

            // 获取游戏信息和roomID
            val gameInfo = squadData.value?.data?.getGameInfoCache()
            // The game info comes from the squad's cache and the room id from the playing data,
            // and both are needed to rejoin.
            val roomID = SquadModule.get().playingDataFlow.value?.roomId
            if (roomID.isNullOrBlank() || gameInfo == null) {
                LoggerUtil.error(
                    TAG,
                    "tryRejoinGame >>> join param error！ gameID=${gameInfo?.game_id}, roomId=$roomID"
                )
                return@withContext false
            }

            // 通过roomID加入房间
            LoggerUtil.info(
                TAG,
                "tryRejoinGame >>> matchService.joinRoom. gameID=${gameInfo.game_id}, roomID=$roomID"
            )
            // The server join must succeed before Unity is told to start the game, and any failure
            // returns false without touching Unity.
            val res = OzoneLayer.matchService.joinGame(roomID)
            if (res.isFailure) {
                LoggerUtil.error(
                    TAG,
                    "tryRejoinGame >>> matchService.joinRoom failed! error=${res.error}"
                )
                return@withContext false
            }
            // 通知Unity开始游戏
            UnityModule.gameService.playGame(gameInfo.toUnityPlayingGame())
            return@withContext true
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "tryRejoinGame >>> error=${e.message}")
        } finally {
            synchronized(this@SquadViewModel) {
                isRejoinGame = false
            }
        }

        return@withContext false
    }

    suspend fun generateShareSquadUrl(inviteToPlay: Boolean): String? = withContext(Dispatchers.IO) {
        val gameInfo = SquadModule.get().squadGameFlow.value
        val user = LoginModule.get().currentUser

        // The user id and name default to "", while icon_url may stay null.
        val userInfo = mapOf(
            "user_id" to (user?.userID ?: ""),
            "name" to (user?.name ?: ""),
            "icon_url" to user?.iconURL,
        )

        val gameDetail = mapOf(
            "game_id" to gameInfo?.gameId,
            "cover_url" to gameInfo?.gameIconUrl,
            "icon_url" to gameInfo?.gameIconUrl,
            "game_name" to gameInfo?.gameName,
            "players" to gameInfo?.miniPlayerSize,
            "suggested_play_time" to (gameInfo?.suggestedPlayTime ?: 0) / 60,
            "playDifficulty" to (gameInfo?.playDifficulty ?: 0),
            "screenOrientation" to (gameInfo?.gameScreenOrientation?.value ?: 0),
            "gameTypes" to gameInfo?.gameTypes,
            "audiencePlayerMaxNum" to gameInfo?.audiencePlayerMaxNum,
            "maxPlayers" to gameInfo?.maxPlayerSize,
            "operateShortRecommendedLanguage" to gameInfo?.recommendWords,
        )

        val squadInfo = mapOf(
            "squad_id" to (squadData.value?.data?.squadId ?: ""),
            "squad_name" to (squadData.value?.data?.squadName ?: ""),
        )

        val squadMsg = Gson().toJson(
            mapOf(
                "user_info" to userInfo,
                "game_detail" to gameDetail,
                "squad_info" to squadInfo,
            )
        )

        // Adds 7 days (604,800,000 ms) to the current time, then divides by 1000 to get seconds
        // before converting to an RFC 3339 deadline.
        val expiredTime =
            TimeUtils.getMillisByNow(7, TimeConstants.DAY) / 1000L
        val deadLine = timestampToRtc3339(expiredTime)
        val shareResult = OzoneLayer.commonService.createShareCode(
            CreateShareCodeParams(
                squadMsg, deadLine.toString()
            )
        )
        // Returns null when the share code could not be created, so callers must handle a missing
        // URL.
        val shareCode = shareResult.value?.share_code ?: return@withContext null
        val role = inviteToPlay.toInt()
        // server shareCode_type_2
        return@withContext "${ServerUtils.getPartyShareHost()}/p_h5?c=$shareCode&code_type=2&role=$role"
    }

    /**
     * Returns true only for the leader when the current squad id differs from the stored one. The
     * stored id is overwritten on every call, even for non-leaders. For example, a leader with ""
     * stored and squad "A" gets true, and the next call for "A" gets false.
     */
    fun needShowInviteDialog(): Boolean {
        val cacheKey = MMKV.defaultMMKV().decodeString(
            KEY_SHOWED_INVITE_SQUAD_ID,
            ""
        )
        val needShow = if (isLeaderLogin()) {
            squadData.value?.data?.squadId != cacheKey
        } else {
            false
        }

        MMKV.defaultMMKV().encode(
            KEY_SHOWED_INVITE_SQUAD_ID,
            squadData.value?.data?.squadId ?: ""
        )
        return needShow
    }

    companion object {
        /**
         * Picks one of five fixed names at random, and createSquad uses it when no name is given.
         */
        fun randomSquadName(): String {
            return listOf(
                "来不及解释了，快上车",
                "滴滴～即将发车",
                "uu们，冲冲冲",
                "派对1缺n，速进",
                "甜蜜组排，一起来的进",
            ).random()
        }
    }

}
