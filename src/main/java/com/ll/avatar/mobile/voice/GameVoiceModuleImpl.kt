/*
 * Keeps the user in one voice channel at a time, switching between a squad channel and an in-game
 * room channel. load starts five coroutines in one scope: a squad handler driven by squad and
 * Unity state, a room-join handler run on game entry, a room-leave handler watching Unity state,
 * and two collectors that copy the voice engine's mute and connection state into voiceStatusFlow.
 * A priority lock held in voiceSource decides which source may drive the channel. joinVoiceChannel
 * leaves any other channel and launches a retrying join job, which leaveVoiceChannel cancels.
 */
package com.ll.avatar.mobile.voice

import android.Manifest
import android.content.Context
import com.blankj.utilcode.util.PermissionUtils
import com.elvishew.xlog.XLog
import com.galnotra.avatar.unity.models.LocalMuteInfo
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.lib.utils.KeyStorage
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadGameEnd
import com.ll.avatar.mobile.squad.entity.SquadPlayingGame
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.mobile.unity.voice.VoiceError
import com.ll.avatar.mobile.voice.entity.VoiceCheckMic
import com.ll.avatar.mobile.voice.entity.VoiceEvent
import com.ll.avatar.mobile.voice.entity.VoiceJoinFail
import com.ll.avatar.mobile.voice.entity.VoiceJoinSuccess
import com.ll.avatar.mobile.voice.entity.VoiceLeave
import com.ll.avatar.mobile.voice.entity.VoiceStatus
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.AgoraTokenScene
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GameVoiceModuleImpl : GameVoiceModule {

    /**
     * Set by load, which throws when it is blank; here it is only read in log messages.
     */
    private lateinit var mUserID: String
    private val TAG = "GameVoiceModule"
    private val logger = XLog.tag(TAG)

    private val coroutineScope = CloseableCoroutineScope(TAG)

    /**
     * Channel most recently passed to joinVoiceChannel; leaveVoiceChannel does not clear it, so a
     * later join to a different ID leaves this one first.
     */
    private var joinVoiceChannelID: String? = null
    /**
     * The retrying join coroutine; a second join is skipped while it is active.
     */
    private var joinVoiceJob: Job? = null

    /**
     * Serialises the read-copy-emit on voiceStatusFlow so the mute and connection collectors do
     * not overwrite each other's field.
     */
    private val voiceStatusLock = Mutex()
    /**
     * Emitted only with tryEmit, which never suspends; with 10 events already buffered for a slow
     * subscriber, further events are dropped.
     */
    override val voiceEventFlow =
        MutableSharedFlow<VoiceEvent>(
            extraBufferCapacity = 10,
            onBufferOverflow = BufferOverflow.SUSPEND,
        )

    override val voiceStatusFlow: MutableStateFlow<VoiceStatus> = MutableStateFlow(VoiceStatus())


    /**
     * Declaration order is the lock priority (None < Squad < Room), compared by acquireVoiceLock
     * and releaseVoiceLock.
     */
    enum class VoiceSource {
        None,
        Squad,
        Room
    }

    private var voiceSource: VoiceSource = VoiceSource.None
    private val voiceLock = Mutex()
    /**
     * Incremented on every successful release; the squad handler re-tries its acquire on each new
     * value.
     */
    private val voiceLockReleaseCount = MutableStateFlow(0)
    /**
     * Last non-null mute state from the engine; reused when a squad game ends or a room is joined
     * while in a squad, and cleared after leaving a game outside a squad.
     */
    private var lastValidMuteInfo: LocalMuteInfo? = null

    private var mLastJoinRoomId: String? = null


    private val KeyMicVolume = "MicVolume"
    private val KeySpeakerVolume = "SpeakerVolume"

    override suspend fun load(
        context: Context,
        paramsSupplier: ParamsSupplier?
    ) {
        // A null supplier or missing key yields "", which fails the check below.
        mUserID = paramsSupplier?.getString(ProfileModule.PARAM_KEY_USER_ID) ?: ""
        if (mUserID.isBlank()) {
            throw IllegalArgumentException("$TAG load params error! userId=$mUserID")
        }

        try {
            logger.i("$TAG >>> load")

            // Each start call launches and returns at once, so load does not wait for any
            // collection.
            startSquadVoiceHandle()
            startRoomVoiceJoinHandle()
            startRoomVoiceLeaveHandle()
            startMuteStatusCollect()
            startVoiceConnectStateCollect()
        } catch (e: Exception) {
            logger.e("load >> error! userId=$mUserID", e)
            throw ExceptionInInitializerError(e)
        }
    }

    override suspend fun unload() {
        try {
            logger.i("$TAG >>> unload Start.")
            // Cancels the handlers, collectors and any join job but keeps the scope usable for a
            // later load; voiceSource and the stored channel IDs keep their values.
            coroutineScope.coroutineContext.cancelChildren()
            voiceStatusFlow.tryEmit(VoiceStatus())

        } catch (ex: Exception) {
            logger.e("unload >>> error!", ex)
            throw RuntimeException(ex)
        }
    }

    /**
     * [shouldJoin, fromNoSquadToSquad, squadData]
     */
    private fun startSquadVoiceHandle() = coroutineScope.launch {
        logger.i("startSquadVoiceHandle >>> Start.")

        // 存储上一次是否有SquadData,用来判断从个人到队伍
        var hasSquad = false

        // 缓存上次的SquadId，用于退出队伍的语音频道
        var lastSquadId: String? = null

        combine(
            SquadModule.get().squadReadyFlow.combine(UnityModule.get().stateFlow) { status, state ->
                (state <= UnityState.Ready && status !is SquadPlayingGame)
            },
            SquadModule.get().squadFlow
        ) { globalMute, squadData ->
            val squad = squadData?.data
            // hasSquad carries over between emissions, so fromNoSquadToSquad is true only on the
            // emission where squad data first appears.
            val preSquad = hasSquad
            hasSquad = squad != null
            val fromNoSquadToSquad = !preSquad && hasSquad
            Triple(globalMute && hasSquad, fromNoSquadToSquad, squad)
        }.collectLatest {
            // collectLatest cancels this block when a new value arrives, including a pending lock
            // wait.
            try {
                // 锁定失败时，等待语音锁被释放后再次尝试获取
                voiceLockReleaseCount.first { acquireVoiceLock(VoiceSource.Squad) }

                if (it.first) {
                    // 进入语音频道
                    val squadId = it.third!!.squadId
                    lastSquadId = squadId
                    // 队伍游戏结束，恢复之前的状态
                    val lastMute = if (SquadModule.get().squadReadyFlow.value is SquadGameEnd) {
                        lastValidMuteInfo
                    } else {
                        null
                    }
                    joinVoiceChannel(
                        squadId,
                        VoiceSource.Squad,
                        lastMute ?: LocalMuteInfo(true),
                        it.second
                    )

                } else {
                    // 退出语音频道
                    lastSquadId?.let { squadId ->
                        leaveVoiceChannel(squadId)
                    }
                }
            } catch (e: Exception) {
                logger.e("startSquadVoiceHandle collect error", e)
            }
        }
    }

    private fun startRoomVoiceJoinHandle() = coroutineScope.launch {
        logger.i("startRoomVoiceJoinHandle >>> Start.")

        UnityModule.get().doOnEnterGame {
            // 正在进入游戏，加入游戏频道

            try {
                logger.i("startRoomVoiceJoinHandle >>> enter game. Start join room voice channel.")
                // Room is the highest priority, so this succeeds whichever source holds the lock.
                if (!acquireVoiceLock(VoiceSource.Room)) {
                    logger.e("startRoomVoiceJoinHandle >>> acquireVoiceLock failed!")
                    return@doOnEnterGame
                }

                val isInSquad = SquadModule.get().squadFlow.value?.isInSquad == true
                // Permission is requested only outside a squad; inside a squad the cached mute
                // state carries over into the room.
                val requestPermission = !isInSquad

                val currentValidMuteInfo = if (isInSquad) { lastValidMuteInfo } else null
                val currentPlayingResponse = OzoneLayer.matchService.getCurrentPlaying().value
                val roomId = currentPlayingResponse?.room?.roomId
                logger.i("startRoomVoiceJoinHandle >>> current playing roomId=${roomId}, requestPermission=$requestPermission")
                if (roomId.isNullOrBlank()) {
                    return@doOnEnterGame
                }

                mLastJoinRoomId = roomId

                joinVoiceChannel(
                    roomId,
                    VoiceSource.Room,
                    currentValidMuteInfo ?: LocalMuteInfo(true),
                    requestPermission
                )
            } catch (e: Exception) {
                logger.e("startRoomVoiceJoinHandle >>> error!", e)
                // 加入失败，释放语音锁
                releaseVoiceLock(VoiceSource.Room)
            }
        }
    }

    private fun startRoomVoiceLeaveHandle() = coroutineScope.launch {
        logger.i("startRoomVoiceLeaveHandle >>> Start.")

        // The leave path runs only on a transition from at least GameLoad to below it. Example:
        // GameLoad to Ready leaves the room, while Ready to a lower state is ignored.
        var preState = UnityModule.get().stateFlow.value
        UnityModule.stateFlow.collectLatest { unityState ->
            if (preState < UnityState.GameLoad || unityState >= UnityState.GameLoad) {
                // 非退出游戏，不做处理
                preState = unityState
                return@collectLatest
            }

            logger.i("startRoomVoiceLeaveHandle >>> quit game. Start leave room voice channel. mLastJoinRoomId=${mLastJoinRoomId}")
            try {
                if (!acquireVoiceLock(VoiceSource.Room)) {
                    logger.e("startRoomVoiceJoinHandle >>> acquireVoiceLock failed!")
                    // This return skips the preState update below, but the finally block still
                    // runs.
                    return@collectLatest
                }


                mLastJoinRoomId?.let {
                    leaveVoiceChannel(it)
                }

                if (SquadModule.get().squadFlow.value?.isInSquad != true) {
                    // 不在队伍中时，清除缓存的麦克风状态
                    lastValidMuteInfo = null
                }
            } catch (e: Exception) {
                logger.e("startRoomVoiceJoinHandle >>> error!", e)
            } finally {
                // Releasing Room bumps voiceLockReleaseCount, which wakes a squad handler waiting
                // at its first call.
                if (!releaseVoiceLock(VoiceSource.Room)) {
                    logger.e("startRoomVoiceLeaveHandle >>> releaseVoiceLock failed!")
                }
            }

            preState = unityState
        }
    }

    private fun startMuteStatusCollect() = coroutineScope.launch {
        try {
            logger.d("startMuteStatusCollect >>> start!")
            // Only non-null values update lastValidMuteInfo, so it keeps the last real state.
            VoiceEngine.newInstance().localMuteFlow.collectLatest {
                if(it == null) {
                    return@collectLatest
                }

                lastValidMuteInfo = it
                voiceStatusLock.withLock {
                    val currentValue = voiceStatusFlow.value
                    val newValue = currentValue.copy(
                        muteSelf = it.muteSelf,
                        muteOthers = it.muteOthers
                    )

                    voiceStatusFlow.tryEmit(newValue)
                }
            }
        } catch (e: Exception) {
            // Cancellation from unload ends the collection without an error log.
            if (e !is CancellationException) {
                logger.e("startMuteStatusCollect >>> error!", e)
            }
        }
    }

    private fun startVoiceConnectStateCollect() = coroutineScope.launch {
        try {
            logger.d("startVoiceConnectStateCollect >>> start!")

            VoiceEngine.newInstance().voiceStateFlow.collectLatest {
                logger.d("voiceStateFlow >>> state=$it")

                voiceStatusLock.withLock {
                    val currentValue = voiceStatusFlow.value
                    val newValue = currentValue.copy(
                        voiceState = it.channelState
                    )

                    voiceStatusFlow.tryEmit(newValue)
                }
            }
        } catch (e: Exception) {
            if (e !is CancellationException) {
                logger.e("startVoiceConnectStateCollect >>> error!", e)
            }
        }
    }

    fun joinVoiceChannel(
        channelID: String,
        voiceSource: VoiceSource,
        muteConfig: LocalMuteInfo,
        requestPermission: Boolean = false
    ) {
        // 在加入一个新的频道之前，先关闭旧的
        if (channelID != joinVoiceChannelID) {
            joinVoiceChannelID?.let { leaveVoiceChannel(it) }
        }

        // 更新频道ID
        this.joinVoiceChannelID = channelID

        // Step 1 检查，是否已有加入频道的任务在进行
        if (joinVoiceJob == null || joinVoiceJob!!.isActive == false) {
            joinVoiceJob = coroutineScope.launch(Dispatchers.IO) {
                // Step 2 启动一个协程，循环执行Join语音频道的操作，直到加入成功或遇到不可重试的错误
                if (requestPermission) {
                    // Emitted once before the loop, not on each retry.
                    voiceEventFlow.tryEmit(VoiceCheckMic)
                }

                while (true) {
                    logger.i("joinVoiceChannel >>> start. channelID=$channelID")
                    val voiceError = VoiceEngine.newInstance().joinChannel(
                        channelID, when (voiceSource) {
                            VoiceSource.Squad -> AgoraTokenScene.SCENE_TEAM
                            VoiceSource.Room -> AgoraTokenScene.SCENE_ROOM
                            else -> AgoraTokenScene.SCENE_UNSPECIFIED
                        }, true, true
                    )
                    if (voiceError == null) {
                        logger.i("joinVoiceChannel >>> success！")

                        // Only true flags are applied; false values leave the engine's current
                        // state unchanged.
                        if (muteConfig.muteSelf) {
                            val muteSelfError =
                                VoiceEngine.newInstance().muteSelf(true, requestPermission)
                            if (muteSelfError != null) {
                                logger.e("joinVoiceChannel >>> VoiceEngine muteSelf failed! voiceError=$muteSelfError")
                            } else {
                                logger.i("joinVoiceChannel >>> VoiceEngine muteSelf success! ")
                            }
                        }

                        if (muteConfig.muteOthers) {
                            VoiceEngine.newInstance().muteOthers(true)
                            logger.i("joinVoiceChannel >>> VoiceEngine muteOthers! ")
                        }

                        // Only remote users marked muted are sent to the engine.
                        muteConfig.muteRemoteInfo.forEach { (userID, isMute) ->
                            if (isMute) {
                                logger.i("joinVoiceChannel >>> VoiceEngine muteRemoteUser : $userID")
                                VoiceEngine.newInstance().muteRemoteUser(userID, isMute)
                            }
                        }

                        // Step 3 根据本地存储的音量设置来修改引擎参数
                        var micVolume = KeyStorage.defaultMMKV.decodeInt(KeyMicVolume, 50)
                        var speakerVolume = KeyStorage.defaultMMKV.decodeInt(KeySpeakerVolume, 50)
                        VoiceEngine.newInstance().setLocalVolume(micVolume)
                        VoiceEngine.newInstance().setRemoteAudioVolume(speakerVolume)

                        voiceEventFlow.tryEmit(VoiceJoinSuccess(requestPermission))
                        break
                    } else {
                        logger.e("joinSquadVoiceChannel joinError=${voiceError}")
                        voiceEventFlow.tryEmit(VoiceJoinFail(voiceError))
                    }

                    // Timeout and InternalError retry after 10 s and InOtherChannel after 1 s;
                    // other errors end the loop. Example: two timeouts followed by a success take
                    // about 20 s plus join time.
                    when (voiceError) {
                        VoiceError.Timeout -> delay(10 * 1000L)
                        VoiceError.InOtherChannel -> delay(1000L)
                        VoiceError.InternalError -> delay(10 * 1000L)
                        else -> {
                            break
                        }
                    }
                }
            }
        }
    }

    fun leaveVoiceChannel(channelId: String) {
        logger.i("leaveVoiceChannel >>> start. channelID=$channelId")
        // Cancelling stops a retry loop waiting in delay; the engine leave call still runs.
        joinVoiceJob?.cancel()
        joinVoiceJob = null
        VoiceEngine.newInstance().leaveChannel(channelId)
        voiceEventFlow.tryEmit(VoiceLeave)
    }

    private fun hasMicrophonePermission(): Boolean {
        return PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Succeeds when the request is at or above the holder. Example: Room over Squad succeeds,
     * Squad over None succeeds, Squad while Room holds fails. Re-acquiring the same source also
     * succeeds.
     */
    suspend fun acquireVoiceLock(requestSource: VoiceSource): Boolean {
        logger.i("acquireVoiceLock($requestSource) >>> Start. voiceSource=$voiceSource")
        voiceLock.withLock {
            if (requestSource >= voiceSource) {
                // 不低于当前级别，才能进行锁定
                voiceSource = requestSource
                logger.i("acquireVoiceLock($requestSource) >>> Success!")
                return true
            }

            logger.e("acquireVoiceLock($requestSource) >>> failed!")
            return false
        }
    }

    /**
     * Only the current holder can release, which resets voiceSource to None and bumps the release
     * counter.
     */
    suspend fun releaseVoiceLock(requestSource: VoiceSource): Boolean {
        logger.i("releaseVoiceLock($requestSource) >>> Start. voiceSource=$voiceSource")
        voiceLock.withLock {
            if (requestSource == voiceSource) {
                voiceSource = VoiceSource.None
                voiceLockReleaseCount.value++
                logger.i("releaseVoiceLock($requestSource) >>> Success!")
                return true
            }

            logger.e("releaseVoiceLock($requestSource) >>> failed!")
            return false
        }
    }

}
