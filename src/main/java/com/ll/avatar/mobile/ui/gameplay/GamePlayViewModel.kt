/*
 * Backs the game-play screens. On creation it registers with UnityModule as an event processor,
 * and it unregisters in onCleared; Unity callbacks become StateFlows, a SharedFlow and LiveData
 * that fragments and dialogs observe. Each loading state drives an animated progress value in
 * _gameLoadUIState through one cancellable job, and only forward moves are accepted. Chat messages
 * go into a timestamp-sorted cache; each is emitted with its index and counted as unread when
 * another user sent it. Member, menu, mic-guide and graphics flows are built on demand by
 * combining Unity state, voice-engine flows and the state held here.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.galnotra.avatar.unity.models.GameGraphicsQualityResult
import com.galnotra.avatar.unity.models.GamePlayEvent
import com.galnotra.avatar.unity.models.GamePlayLoadingState
import com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo
import com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency
import com.galnotra.avatar.unity.models.GamePlaySetConfig
import com.galnotra.avatar.unity.models.GamePlaySetMemberInfo
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.galnotra.avatar.unity.models.UnityState
import com.galnotra.avatar.unity.models.UnityVolumeInfo
import com.obvivia.kmpozonelayer.bloc.TickRoomBloc
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.squad.cache.GameTutorialModel
import com.ll.avatar.mobile.squad.entity.SquadMemberVoiceData
import com.ll.avatar.mobile.ui.gameplay.adapter.GameChatMessage
import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.model.GameOrientation
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.pure_ext.getDisplayName
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.LIMConvType
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 游戏麦克风图标ID
 */
const val GameMuteIconId = "mute"

/**
 * 游戏菜单图标ID
 */
const val GameMenuIconId = "menu"

/**
 * 游戏菜单页面ID
 */
const val GameMenuPageId = "gp_menu"

/**
 * 游戏主页面ID
 */
const val GamePlayPageId = "gp_game"

class GamePlayViewModel : ViewModel(), UnityEventProcessor {
    /**
     * Highest loading state accepted so far. onGamePlayLoadingState drops any state that compares
     * lower than this, and a load failure leaves it unchanged.
     */
    var currentState = GamePlayLoadingState.None

    private val TAG = "GamePlayViewModel"

    /**
     * Carries each new chat message with its index in the sorted cache. There is no replay, so
     * messages emitted while nobody collects are not delivered, and the cache is the source for
     * the full list.
     */
    private val _chatMessageFlow = MutableSharedFlow<Pair<Int, GameChatMessage>>()
    val chatMessageFlow: Flow<Pair<Int, GameChatMessage>> = _chatMessageFlow

    /**
     * Returns the live cache itself, not a copy, so what a caller holds changes as new messages
     * arrive.
     */
    val messagesListCache: List<GameChatMessage>
        get() = gameChatMessageListCache

    /**
     * Count of unread chat messages from other users. It is raised by onGameChatMessageReceive and
     * reset to zero by cleanChatMsgUnread.
     */
    private val _chatMsgUnreadFlow = MutableStateFlow(0)
    val chatMsgUnreadFlow: StateFlow<Int> = _chatMsgUnreadFlow

    /**
     * Latest network latency reported by Unity. It stays null until the first report arrives.
     */
    private val _networkLatencyState = MutableStateFlow<Int?>(null)
    val networkLatencyState: StateFlow<Int?> = _networkLatencyState

    /**
     * Last menu config received from Unity. obtainMenuConfigFlow gates it on Unity state, while
     * obtainMicGuideFlow reads it directly.
     */
    private val mMenuState =
        MutableStateFlow<GamePlaySetConfig>(GamePlaySetConfig())
    /**
     * Maps a user id to the display info from GamePlaySetMemberInfo events. Each update replaces
     * the map with a fresh copy.
     */
    private val mMembersRoleState =
        MutableStateFlow<ArrayMap<String, String>>(ArrayMap())
    /**
     * Room members keyed by user id, null until refreshRoomMembers succeeds. Each entry owns a
     * voiceFlow that the mute and volume updaters write into.
     */
    private val mRoomMemberMap =
        MutableStateFlow<Map<String, RoomMemberUIModel>?>(null)

    private val mGraphicsState =
        MutableStateFlow<GameGraphicsQualityResult?>(null)
    /**
     * Fixed list of four quality options in the order shown. obtainGraphicsSettingFlow merges it
     * with the latest mGraphicsState result.
     */
    private val mGraphicsListState = MutableStateFlow(
        listOf(
            GraphicsItem(GameGraphicsQuality.Smooth),
            GraphicsItem(GameGraphicsQuality.Standard),
            GraphicsItem(GameGraphicsQuality.High),
            GraphicsItem(GameGraphicsQuality.Extreme)
        )
    )
    val graphicsState: StateFlow<GameGraphicsQualityResult?> = mGraphicsState


    /**
     * Raw loading state for observers. It is set with postValue, so the Unity callback does not
     * need to run on the main thread.
     */
    private val _gameLoadStateLiveData = MutableLiveData<GamePlayLoadingState>()
    val gameLoadStateLiveData: LiveData<GamePlayLoadingState> = _gameLoadStateLiveData
    /**
     * At most one progress animation runs at a time. Each accepted state cancels the previous job
     * before starting its own.
     */
    private var progressJob: Job? = null

    /**
     * Holds the loading screen state: progress (0 to 100, or -1 after a load failure), game name,
     * version, tutorials and orientation.
     */
    private val _gameLoadUIState = MutableStateFlow(
        GameLoadingViewModelState(0, "", "", emptyList(), GameOrientation.Portrait)
    )
    /**
     * Collection starts eagerly, with an initial value converted from the current state, so
     * readers get a UI state at once instead of waiting for the first map emission.
     */
    val gameLoadUIState = _gameLoadUIState.map { vmState ->
        vmState.toUIState()
    }.stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = _gameLoadUIState.value.toUIState()
    )

    /**
     * Menu dialog state. loadConvList, lazyUpdateSingleAvatar and updateAudienceParams change it
     * only through copy.
     */
    internal val menuDialogState = MutableStateFlow(MenuViewModelState(true, false, emptyList()))

    val menuDialogUISate =
        menuDialogState.map { it.toUISate() }.stateIn(viewModelScope, SharingStarted.Eagerly, menuDialogState.value.toUISate())
    val tickRoomBloc = TickRoomBloc(viewModelScope)

    /**
     * Name Unity set for the local player. sendTxt uses it over the login name whenever it is not
     * empty.
     */
    private var myDisplayName = ""

    /**
     * Time of the previous loading-state callback. It is used only to log how long each stage
     * took.
     */
    private var lastTime = 0L

    /**
     * Registering here and removing in onCleared ties Unity callbacks to this ViewModel's
     * lifetime. lastTime is set first, so the first logged cost is near zero, and the synthetic
     * None state starts the first progress animation toward 10 at once.
     */
    init {
        UnityModule.get().addUnityEventProcessor(this)
        lastTime = System.currentTimeMillis()
        onGamePlayLoadingState(
            GamePlayLoadingStateInfo(
                "",
                GamePlayLoadingState.None
            )
        )
    }

    override fun onCleared() {
        UnityModule.get().removeUnityEventProcessor(this)
        super.onCleared()
    }

    /**
     * Routes each Unity event type into its own StateFlow, where tryEmit always succeeds. Event
     * types not listed are only logged.
     */
    override fun onGamePlayEvent(gamePlayEvent: GamePlayEvent) {
        LoggerUtil.info("$TAG >>> onGamePlayEvent $gamePlayEvent")
        when (gamePlayEvent) {
            is GamePlaySetConfig -> {
                mMenuState.tryEmit(gamePlayEvent)
            }

            is GamePlaySetMemberInfo -> {
                // A null memberInfo is ignored. The map is copied rather than changed in place: a
                // StateFlow drops a value equal to its current one, so re-emitting the same
                // mutated instance would never notify collectors. A repeated user id overwrites
                // its earlier display info.
                gamePlayEvent.memberInfo?.also { newDisplayNameMember ->
                    val newState = ArrayMap<String, String>().apply {
                        putAll(mMembersRoleState.value)
                        put(newDisplayNameMember.userID, newDisplayNameMember.displayInfo)
                    }
                    mMembersRoleState.tryEmit(newState)
                }
            }

            is GameGraphicsQualityResult -> {
                mGraphicsState.tryEmit(gamePlayEvent)
            }

            is GamePlayOnNetworkLatency -> {
                _networkLatencyState.tryEmit(gamePlayEvent.value)
            }

        }
    }

    // 游戏内菜单
    fun obtainMenuConfigFlow(): Flow<GamePlaySetConfig> {
        // Until Unity reaches GameRunning, the combined value hides every menu option; after that
        // the latest config passes through. combine emits only once each source has produced a
        // value.
        return combine(
            UnityModule.stateFlow,
            mMenuState,
            ::createOzoneGameMenuConfig
        )
    }


    /**
     * Today's date as yyyyMMdd, fixed when the ViewModel is created. It is compared with the value
     * stored by setMicGuideShowed, so the bubble shows at most once per stored date.
     */
    private val micGuideValue = SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())

    // 点击麦克风按钮的引导气泡
    fun obtainMicGuideFlow(): Flow<Boolean> {
        // The stored value is read once, when the flow is built. Calling setMicGuideShowed later
        // does not hide the bubble in a flow that is already being collected.
        val cacheGuideValue = ProfileModule.mmkvWithLoginUser.decodeString("GamePlayMicGuide")
        LoggerUtil.info(
            TAG,
            "obtainMicGuideFlow >>> cacheGuideValue=${cacheGuideValue}, micGuideValue=${micGuideValue}"
        )

        return combine(
            UnityModule.stateFlow,
            mMenuState,
        ) { unityState, menuState ->
            val setting = VoiceEngine.newInstance().localMuteFlow.value
            val muteSelf = setting?.muteSelf ?: false
            LoggerUtil.info(
                TAG,
                "obtainMicGuideFlow collect >>> unityState=${unityState}, menuState=${menuState}, muteSelf=${muteSelf}"
            )

            // 未开麦，且和上次对比日期不等的，才显示气泡
            if (!muteSelf || cacheGuideValue == micGuideValue || unityState < UnityState.GameRunning || !menuState.showMicrophone) {
                return@combine false
            }
            return@combine true
        }
    }

    fun setMicGuideShowed() {
        LoggerUtil.info(TAG, "setMicGuideShowed >>> micGuideValue=${micGuideValue}")

        // Writes the date to the per-user store, so any mic-guide flow built later the same day
        // returns false.
        ProfileModule.mmkvWithLoginUser.encode("GamePlayMicGuide", micGuideValue)
    }


    /**麦位相关*/
    fun obtainMemberFlow(): Flow<List<RoomMemberUIModel>> = run {
        LoggerUtil.debug(TAG, "obtainMemberFlow")

        // Each stage builds on the previous one: member map with names, then local mute, then
        // per-user mute, then volume. The updaters write into each member's voiceFlow and pass the
        // same map along.
        val memberFlow1 =
            combine(mRoomMemberMap, mMembersRoleState) { members, names -> members.mergeMemberNames(names) }

        val memberFlow2 =
            combine(
                memberFlow1,
                VoiceEngine.newInstance().localMuteFlow
            ) { members, mute -> members.applyMuteInfo(mute) }

        val memberFlow3 =
            combine(
                memberFlow2,
                VoiceEngine.newInstance().voiceUserFlow,
                ::updateMemberMuteState
            )

        // The member list is re-emitted on every volume event. A null member map becomes an empty
        // list.
        combine(
            memberFlow3,
            VoiceEngine.newInstance().voiceVolumeFlow.onStart {
                emit(UnityVolumeInfo())
            }
        ) { members, volume -> updateMemberVolume(members, volume).orEmpty() }
    }


    /**
     * Runs on IO and does nothing unless the tick room state is a success. A failed fetch leaves
     * the current member map untouched.
     */
    fun refreshRoomMembers() = viewModelScope.launch(Dispatchers.IO) {
        val  state = tickRoomBloc.tickRoomState.value
        if (state !is TickRoomBloc.TickRoomSuccess) {
            LoggerUtil.error(TAG, "refreshRoomMembers >>> error! room empty.")
            return@launch
        }
        val roomId = state.room.roomId
        LoggerUtil.info(TAG, "refreshRoomMembers >>> roomId=${roomId}")

        val result = OzoneLayer.roomService.fetchRoomInfo(roomId)
        if (result.isFailure) {
            LoggerUtil.error(TAG, "refreshRoomMembers >>> fetchRoomInfo failed ${result.error}")
            return@launch
        }

        val room = result.value
        val members = room?.player_list
        LoggerUtil.info(TAG, "refreshRoomMembers >>> roomPlayers.size=${members?.size}")

        // Voice flows are carried over by user id, so a refresh keeps each existing member's voice
        // state and the collectors watching it. New members get a default SquadMemberVoiceData,
        // members no longer listed are dropped, and a null player list yields an empty map.
        val oldMap = mRoomMemberMap.value ?: emptyMap()

        mRoomMemberMap.tryEmit(members?.associate { member ->
            member.user_id to
                    RoomMemberUIModel(
                        roomMember = member,
                        voiceFlow = oldMap[member.user_id]?.voiceFlow?: MutableStateFlow(SquadMemberVoiceData())
                    )
        } ?: emptyMap())
    }


    ///
    ///
    /// Chat related
    ///
    ///

    private val gameChatMessageListCache: MutableList<GameChatMessage> = mutableListOf()

    /// Game chat message delegate
    override fun onGameChatMessageReceive(unityGameChatMessage: UnityGameChatMessage) {
        val chatMsg = GameChatMessage(unityGameChatMessage)
        gameChatMessageListCache.add(chatMsg)
        // Sorting after each insert keeps the cache in timestamp order even when messages arrive
        // out of order. A single message needs no sort.
        if (gameChatMessageListCache.size > 1) {
            gameChatMessageListCache.sortWith(GameChatMessageTimestampComparator())
        }
        viewModelScope.launch {
            // The index is looked up when the coroutine runs, after the sort, and is sent with the
            // message so the UI can insert it at that position.
            val position = gameChatMessageListCache.indexOf(chatMsg)
            _chatMessageFlow.emit(Pair(position, chatMsg))
        }
        val currentUser = LoginModule.get().getCurrentUser()
        // Only messages whose sender differs from the logged-in user raise the unread count.
        if (unityGameChatMessage.userId != currentUser?.userID) {
            _chatMsgUnreadFlow.tryEmit(_chatMsgUnreadFlow.value + 1)
        }
    }

    /// Game chat set display name delegate
    override fun onGameChatSetDisplayName(displayName: String) {
        LoggerUtil.debug(TAG, "onGameChatSetDisplayName displayName == $displayName")
        myDisplayName = displayName
    }

    @Synchronized
    override fun onGamePlayLoadingState(stateInfo: GamePlayLoadingStateInfo) {
        val now = System.currentTimeMillis()
        LoggerUtil.info(TAG, "onGamePlayLoadingState >>> stateInfo == ${stateInfo.state.value.toInt()} cost = ${now - lastTime}")
        lastTime = now
        if (stateInfo.state == GamePlayLoadingState.KLoadFailed) {
            progressJob?.cancel()
            _gameLoadUIState.update { currentUiState ->
                currentUiState.copy(progress = -1)
            }
        } else {
            // 保证只有流程正向流转，不能回退，放在最前面
            if (currentState > stateInfo.state) {
                LoggerUtil.info(
                    TAG,
                    "onGamePlayLoadingState >>> skip stateInfo == ${stateInfo.state.value.toInt()}"
                )
                return
            }
            currentState = stateInfo.state
            progressJob?.cancel()
            progressJob = updateProgressJob(stateInfo.state)
        }

        // Every state that gets this far, including a failure, is also posted to the LiveData.
        // Dropped states return before reaching this line.
        _gameLoadStateLiveData.postValue(stateInfo.state)
    }

    /**
     * Animates progress one step at a time from its current value to the stage target. Example:
     * None goes from 0 to 10 over 5000 ms, so each step waits 500 ms and the values 0 to 10 are
     * written. PreloadResourceFinished from 40 to 70 waits 10000 / 30 = 333 ms per step (integer
     * division).
     */
    private fun updateProgressJob(stateInfo: GamePlayLoadingState): Job =
        viewModelScope.launch {
            val initialProgress = _gameLoadUIState.value.progress
            val (finalProgress, totalMills) =
                when (stateInfo) {
                    GamePlayLoadingState.None -> Pair(10, 5000)
                    GamePlayLoadingState.DownloadSmapFinished -> Pair(20, 1200)
                    GamePlayLoadingState.LoadSmapFinished -> Pair(30, 1200)
                    GamePlayLoadingState.ConnectStandaloneFinished -> Pair(35, 1200)
                    GamePlayLoadingState.SyncWorldFinished -> Pair(40, 1200)
                    GamePlayLoadingState.PreloadResourceFinished -> Pair(70, 10000)
                    GamePlayLoadingState.CharacterResourceFinished -> Pair(100, 20000)
                    else -> Pair(100, 1000)
                }
            // When the start equals the target there is no delay and the same value is written
            // once. When the start is above the target the range is empty and nothing is written.
            val updateSpeed = if (finalProgress - initialProgress == 0) {
                0
            } else {
                totalMills / (finalProgress - initialProgress)
            }
            // Cancelling the job interrupts delay, so the next state's animation starts from
            // whatever value was last written here.
            for (i in initialProgress..finalProgress) {
                delay(updateSpeed.toLong())
                LoggerUtil.info(
                    TAG,
                    "onGamePlayLoadingState >>> progress == $i updateSpeed == $updateSpeed"
                )
                _gameLoadUIState.update { currentUiState ->
                    currentUiState.copy(progress = i)
                }
            }
        }

    /**
     * Latest error code from Unity. It starts out empty.
     */
    private val _errorCode = MutableStateFlow("")
    val errorCode: StateFlow<String> = _errorCode

    /// Game play error code delegate
    override fun onGamePlayErrorCode(errorCode: String) {
        _errorCode.tryEmit(errorCode)
    }


    /**
     * 图像品质 相关
     */
    suspend fun obtainGraphicsSettingFlow() = withContext(Dispatchers.IO) {
        // withContext does not return until this async child finishes, so requestGraphicsQuality
        // has completed before the flow is returned. GameGraphicsQualityResult events update
        // mGraphicsState, and that result is merged into the fixed option list.
        async {
            requestGraphicsQuality()
        }
        combine(
            mGraphicsListState,
            mGraphicsState
        ) { items, result -> items.mergeResult(result) }
    }

    /**
     * Makes leaveGame ignore calls made while a leave is already running. It is reset in finally,
     * so a failed leave can be tried again.
     */
    private var isLeaving = false

    suspend fun leaveGame() = withContext(Dispatchers.IO) {
        if (isLeaving) {
            return@withContext
        }
        isLeaving = true
        // The room is left before Unity quits. An exception from leaveRoom skips quitGame and is
        // only logged.
        try {
            OzoneLayer.roomService.leaveRoom()  // 调用api 退出房间
            UnityModule.gameService.quitGame() // 调用Unity 游戏退出
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "leaveGame error", e)
        } finally {
            isLeaving = false
        }
    }


    ///
    ///
    ///
    /// 聊天相关部分
    ///
    ///
    ///
    ///

    val inputTextData = MutableLiveData<CharSequence>(null)

    suspend fun sendTxt() = withContext(Dispatchers.IO) {
        // Bold tags are stripped first. Empty text or no logged-in user returns without sending
        // and without clearing the input.
        val txt = inputTextData.value?.toString().orEmpty().replace("<b>","").replace("</b>","")
        // 登录的userInfo
        val userInfo = LoginModule.get().getCurrentUser()
        if (txt.isEmpty() || userInfo == null) {
            return@withContext
        }
        val communication = UnityModule.get().gameService
        // 昵称或名字
        val displayName = myDisplayName.ifEmpty { userInfo.name ?: "" }

        val message = UnityGameChatMessage(
            displayName,
            4,
            userInfo.userID,
            txt,
            System.currentTimeMillis()
        )
        communication.sendGameChatMsg(message)

        LoggerUtil.debug(
            TAG,
            "send a game chat message == ${txt}"
        )
        // postValue is used because this code runs on an IO thread.
        inputTextData.postValue("")
    }

    fun loadConvList() {
        // Shows the first conversation-list emission at once, then replaces it with refreshed
        // names and avatars. Only one emission is taken, so later list changes are not followed.
        viewModelScope.launch {
            val convListFlow = LLTIMModuleLocator.get().imRepository.convListFlow
            val data = ConvListFlow(convListFlow).first()
            menuDialogState.update { it.copy(convList = data) }
            lazyUpdateSingleAvatar(data)
        }
    }

    private suspend fun lazyUpdateSingleAvatar(data: List<ConvAvatarModel>) {
        // Only single-chat conversations are looked up, by conversation id as a string. A
        // conversation keeps its own name and avatar where no cached user matches or the cached
        // field is null.
        val singleLimIds = data.filter { it.convType == LIMConvType.Single.value }
            .map { it.uniqueKey.convId.toString() }
         val singleEntityMap = OzoneLayer.userService.loadCachedUserEntityWithLimId(singleLimIds).values
        // 刷新单人会话的头像和名字
        val list = data.map { m ->
            val userEntity = singleEntityMap.find { it.lim_id == m.uniqueKey.convId.toString() }
            val name = userEntity?.getDisplayName() ?: m.name
            val avatar = userEntity?.icon_url ?: m.avatar
            m.copy(name = name, avatar = avatar)
        }
        menuDialogState.update { it.copy(convList = list) }
    }

    /**
     * Runs inviteAudienceBlock on IO and returns its result.
     */
    suspend fun inviteAudience(model: ConvAvatarModel): Boolean {
        return withContext(Dispatchers.IO) {
            inviteAudienceBlock(model)
        }
    }

    // 消除未读消息
    fun cleanChatMsgUnread() {
        _chatMsgUnreadFlow.tryEmit(0)
    }

    fun updateGameLoadingInfo(
        gameName: String,
        gameVersion: String,
        gameTutorial: List<GameTutorialModel>,
        gameOrientation: GameOrientation
    ) {
        // Replaces the loading screen's text and orientation fields while keeping the current
        // progress.
        _gameLoadUIState.update {
            it.copy(gameName = gameName, gameVersion = gameVersion, tutorials = gameTutorial, gameOrientation = gameOrientation)
        }
    }

    fun updateAudienceParams(supportAudience: Boolean, isAudience: Boolean) {
        // isPlayer is stored as the inverse of isAudience.
        menuDialogState.update { state ->
            state.copy(isSupportAudience = supportAudience, isPlayer = !isAudience)
        }
    }

}
