/*
 * Bridges the app's voice-channel API to a voice SDK that runs inside Unity. Every command
 * (initialise, join, leave, mute, volume) goes out as a JSON string through
 * UnityModule.serverService, and results come back later through onVoiceEvent. Joining suspends on
 * a stored continuation, which the success, error, connection-failure or leave paths resume;
 * joinChannelRequesting stops joins from overlapping. Channel state, the user list, local mute
 * settings and per-user speaking volume are published as flows that those event callbacks update.
 * initialize must run first, because it sets up the SDK, registers this object for Unity events
 * and starts the watchers.
 */
package com.ll.avatar.mobile.unity.voice

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnotra.avatar.unity.models.LocalMuteInfo
import com.galnotra.avatar.unity.models.UnityChannelState
import com.galnotra.avatar.unity.models.UnityChannelStateInfo
import com.galnotra.avatar.unity.models.UnityState
import com.galnotra.avatar.unity.models.UnityVoiceConfig
import com.galnotra.avatar.unity.models.UnityVoiceUser
import com.galnotra.avatar.unity.models.UnityVolumeInfo
import com.galnotra.avatar.unity.voice.VoiceEvent
import com.galnotra.avatar.unity.voice.generateParams
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.AgoraTokenScene
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import com.ll.avatar.mobile.utils.AppManager
import com.tbruyelle.rxpermissions3.RxPermissions
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val TAG = "AgoraVoice"

/**
 * Serves both directions: outgoing calls come through IVoice, and incoming SDK callbacks arrive
 * through UnityEventProcessor once initialize has registered it.
 */
class AgoraVoice : IVoice, UnityEventProcessor {

    internal val xLog = XLog.tag(TAG)

    /**
     * Owns every coroutine started here, including the volume reset timers and the flow emissions.
     * Launches use the scope's default dispatcher unless Dispatchers.IO is passed.
     */
    private val coroutineScope = CloseableCoroutineScope()

    private var userId: String? = null

    /**
     * Channel of the current or pending join. It is set before the token fetch and cleared only
     * when joinChannel throws. leaveChannel uses it to ignore other channels, and rejoinChannel
     * reads it after leaving.
     */
    internal var channelId: String? = null

    internal val gson = Gson()

    private val audioPermission = Manifest.permission.RECORD_AUDIO

    /**
     * Together with publishMicrophone and agoraTokenScene, remembers the last joinChannel options
     * so rejoinChannel can reuse them. Both booleans are reset to true when a join throws.
     */
    private var subscribeAudio: Boolean = true

    private var publishMicrophone: Boolean = true

    private var agoraTokenScene = AgoraTokenScene.SCENE_UNSPECIFIED

    /**
     * Volume settings last read back by getVolumeConfigFromNative. Holds the UnityVoiceConfig()
     * defaults until a read succeeds and again after a read fails.
     */
    private var _voiceConfig: UnityVoiceConfig = UnityVoiceConfig()
    override val voiceConfig: UnityVoiceConfig
        get() = _voiceConfig

    /**
     * Last sample per userId, used to drop repeats. An entry is removed when its user goes
     * offline, and cleanData clears all entries.
     */
    private val volumeDataMap: MutableMap<String, UnityVolumeInfo> = mutableMapOf()
    /**
     * The extra buffer of 20 lets bursts of samples be emitted without suspending while collectors
     * keep up. With no collectors, samples are dropped, because there is no replay.
     */
    private val _voiceVolumeFlow = MutableSharedFlow<UnityVolumeInfo>(extraBufferCapacity = 20)
    override val voiceVolumeFlow: SharedFlow<UnityVolumeInfo>
        get() = _voiceVolumeFlow
    /**
     * Emits only when speaking or volume differs from the cached sample. For example, two (true,
     * 80) samples in a row give one emission. Each emission restarts that user's reset timer, so a
     * stream of identical samples is reported silent one second after the last change and shows as
     * speaking again on the next sample. Samples without a userId are ignored.
     */
    internal suspend fun emitVoiceVolume(state: UnityVolumeInfo) {
        val userId = state.userId ?: return
        val cachedData = volumeDataMap[userId]
        if (cachedData == null
            || cachedData.speaking != state.speaking
            || cachedData.volume != state.volume
        ) {
            volumeDataMap[userId] = state
            _voiceVolumeFlow.emit(state)
            resetUserVoice(userId)
        }
    }

    // 延迟重置 job：一段时间内没有新的音量数据时，发送该用户的静音状态
    private val volumeResetTime = 1000L
    /**
     * Holds one pending reset job per userId. The old job is cancelled before a new one is stored,
     * so each user has at most one live timer.
     */
    private val volumeResetJobMap: MutableMap<String, Job> = mutableMapOf()
    private fun resetUserVoice(userId: String) {
        volumeResetJobMap[userId]?.cancel()

        val resetVolumeJob = volumeResetJob(userId)
        resetVolumeJob.start()
        volumeResetJobMap[userId] = resetVolumeJob
    }

    /**
     * If not cancelled within volumeResetTime (1000 ms), caches and emits a silent sample
     * (speaking false, volume 0) and marks whether the user is the logged-in one.
     */
    private fun volumeResetJob(userId: String) = coroutineScope.launch(Dispatchers.IO) {
        delay(volumeResetTime)
        val isMe = LoginModule.get().isMeByUserId(userId)
        val cacheInfo = UnityVolumeInfo(userId, false, 0, isMe)
        volumeDataMap[userId] = cacheInfo
        _voiceVolumeFlow.emit(cacheInfo)
    }

    /**
     * Starts empty. It becomes Connecting when a join starts, Connected on join or rejoin success,
     * and Disconnected on leave success or when the token fetch fails.
     */
    private val _voiceStateFlow = MutableStateFlow(UnityChannelStateInfo())
    override val voiceStateFlow: StateFlow<UnityChannelStateInfo>
        get() = _voiceStateFlow

    override val currentVoiceState: UnityChannelStateInfo
        get() = _voiceStateFlow.value

    /**
     * tryEmit on a MutableStateFlow always succeeds, so non-suspending code such as onVoiceEvent
     * can call this directly.
     */
    internal fun emitVoiceState(state: UnityChannelStateInfo) {
        _voiceStateFlow.tryEmit(state)
    }

    /**
     * Replaced with a new list on every change instead of being edited in place. The StateFlow
     * therefore gets a list whose contents differ from the old one, and readers holding the old
     * list keep a fixed snapshot.
     */
    private var _currentVoiceUsers: CopyOnWriteArrayList<UnityVoiceUser> = CopyOnWriteArrayList()

    internal val _voiceUserFlow = MutableStateFlow(_currentVoiceUsers)
    override val voiceUserFlow: StateFlow<List<UnityVoiceUser>>
        get() = _voiceUserFlow

    override val currentVoiceUsers: List<UnityVoiceUser>
        get() = _currentVoiceUsers

    @Synchronized
    private fun emitVoiceUser(
        userId: String,
        uid : String? = null,
        connected: Boolean? = null,
        muteSelf : Boolean? = null,
        muteOthers : Boolean? = null) {
        var target = _currentVoiceUsers.firstOrNull {
            it.userId == userId
        }?.let {
            it.copy(
                uid = uid ?: it.uid,
                connected = connected ?: it.connected,
                muteSelf = muteSelf ?: it.muteSelf,
                muteOthers = muteOthers ?: it.muteOthers
            )
        } ?:
        UnityVoiceUser(
            userId,
            uid ?: "",
            connected ?: false,
            muteSelf ?: false,
            muteOthers ?: false
        )

        // Copies every other user and appends the updated one last, so each userId appears once.
        _currentVoiceUsers = CopyOnWriteArrayList<UnityVoiceUser>().apply {
            _currentVoiceUsers.forEach {
                if (it.userId != userId) {
                    this.add(it)
                }
            }
            this.add(target)
        }

        // The emission runs later in a coroutine and reads _currentVoiceUsers at that time, which
        // may already include a later change.
        coroutineScope.launch {
            _voiceUserFlow.emit(_currentVoiceUsers)
        }
    }

    /**
     * Null until the first local mute action, and null again after cleanData.
     */
    private val _localMuteFlow = MutableStateFlow<LocalMuteInfo?>(null)
    override val localMuteFlow: MutableStateFlow<LocalMuteInfo?>
        get() = _localMuteFlow

    /**
     * Serialises the read-copy-emit steps of the three mute emitters, so two updates running
     * together cannot overwrite each other's fields.
     */
    private val _localMuteMutex = Mutex()

    /**
     * Set by muteOthers; cleared when the local user unmutes or the channel is left.
     */
    private var _muteOthers: Boolean = false

    /**
     * Copies the per-user mute map before changing this user's entry, so the previous
     * LocalMuteInfo stays unchanged.
     */
    private fun emitMuteRemote(userId: String, muted: Boolean) {
        coroutineScope.launch() {
            _localMuteMutex.withLock {
                val muteInfo = _localMuteFlow.value ?: LocalMuteInfo()

                val newRemoteMuteInfo = muteInfo.muteRemoteInfo.toMutableMap()
                newRemoteMuteInfo[userId] = muted

                val newInfo = muteInfo.copy(muteRemoteInfo = newRemoteMuteInfo)
                _localMuteFlow.emit(newInfo)
            }
        }
    }

    /**
     * Changes only muteSelf and keeps the remote map and muteOthers.
     */
    private fun emitMuteSelf(mute: Boolean) {
        coroutineScope.launch {
            _localMuteMutex.withLock {
                val muteInfo = _localMuteFlow.value ?: LocalMuteInfo()
                val newInfo = muteInfo.copy(muteSelf = mute)
                _localMuteFlow.emit(newInfo)
            }
        }
    }

    private fun emitMuteOthers(mute: Boolean) {
        coroutineScope.launch {
            _localMuteMutex.withLock {
                val muteInfo = _localMuteFlow.value ?: LocalMuteInfo()
                val newInfo = muteInfo.copy(muteOthers = mute)
                newInfo.muteRemoteInfo.mapValues { mute }
                _localMuteFlow.emit(newInfo)
            }
        }
    }

    /**
     * Runs in a launched coroutine, so nothing is reset yet when this returns. It resets local
     * mute, channel state, the user list, the volume cache and the busy flag.
     */
    internal fun cleanData() {
        coroutineScope.launch {
            _localMuteMutex.withLock {
                _localMuteFlow.emit(null)
            }
            _voiceStateFlow.emit(UnityChannelStateInfo())
            _currentVoiceUsers = CopyOnWriteArrayList()
            _voiceUserFlow.emit(_currentVoiceUsers)
            volumeDataMap.clear()
            joinChannelRequesting = false
        }
    }

    /**
     * Suspends in requestVoiceOperationWaitState with UnityState.Connected as its target, then
     * registers for events. It starts the three watchers in separate coroutines, so initialize
     * returns without waiting for them.
     */
    override suspend fun initialize(userId: String) {
        xLog.i("initialize: $userId")

        this.userId = userId

        // Initialize event
        val args = mapOf("userId" to userId)
        UnityModule.serverService.requestVoiceOperationWaitState(
            VoiceEvent.VoiceSDKInitialize.value,
            gson.toJson(args),
            UnityState.Connected
        )
        // Events are delivered to onVoiceEvent only after this registration.
        UnityModule.get().addUnityEventProcessor(this)

        coroutineScope.launch {
            VoiceStateWatcher(this@AgoraVoice).watch()
        }

        coroutineScope.launch {
            VoiceUserWatcher(this@AgoraVoice).watch()
        }

        coroutineScope.launch {
            // The recovery watcher gets the same args map that was used for the initialise
            // request.
            EngineRecoveryWatcher(this@AgoraVoice, args).watch()
        }
    }

    /**
     * Continuation of the pending join. It is resumed with null on join or rejoin success, with
     * Canceled by leaveChannel and with InternalError by joinChannelError. Each of these sets it
     * to null right away, so a later event cannot resume it a second time.
     */
    internal var mJoinChannelContinuation: CancellableContinuation<VoiceError?>? = null

    /**
     * True from the busy check in joinChannel until success, failure, leave or cleanData.
     * joinChannelError reads it to choose between failing the pending join and rejoining.
     */
    internal var joinChannelRequesting = false

    /**
     * Returns null on success. Otherwise it returns AlreadyInChannel or InOtherChannel when
     * already connected, JoinChannelRequesting when another join is running, InternalError when
     * there is no token, Canceled if leaveChannel interrupts, or Timeout for a
     * TimeoutCancellationException. Runs on Dispatchers.IO and suspends until onVoiceEvent reports
     * the outcome.
     */
    override suspend fun joinChannel(
        channelId: String,
        scene: AgoraTokenScene,
        subscribeAudio: Boolean,
        publishMicrophone: Boolean
    ): VoiceError? {
        return withContext(Dispatchers.IO) {
            xLog.i(
                "joinChannel: $channelId, scene: $scene, publishMicrophone: $publishMicrophone, requesting: $joinChannelRequesting" +
                        "， currentChannelState: ${currentVoiceState.channelState}"
            )

            // 已在频道中则不再加入
            if (currentVoiceState.channelState == UnityChannelState.Connected) {
                // The same channel means there is nothing to do; a different channel has to be
                // left first.
                return@withContext if (channelId == this@AgoraVoice.channelId) {
                    VoiceError.AlreadyInChannel
                } else {
                    VoiceError.InOtherChannel
                }
            }

            // Test-and-set under the object's monitor, so only one of two concurrent callers
            // continues.
            val busy = synchronized(this@AgoraVoice) {
                joinChannelRequesting.also { if (!it) joinChannelRequesting = true }
            }
            if (busy) {
                return@withContext VoiceError.JoinChannelRequesting
            }
            xLog.i("joinChannel >>> start")

            // set channel id
            emitVoiceState(
                UnityChannelStateInfo(
                    channelId = channelId,
                    channelState = UnityChannelState.Connecting
                )
            )
            // The options are stored before the token fetch, so leaveChannel or a rejoin during
            // the join sees this channel. Publishing Connecting just above also ends
            // rejoinChannel's wait.
            this@AgoraVoice.channelId = channelId
            this@AgoraVoice.agoraTokenScene = scene
            this@AgoraVoice.subscribeAudio = subscribeAudio
            this@AgoraVoice.publishMicrophone = publishMicrophone

            joinChannelRequesting = true
            try {
                val agoraToken = getVoiceToken(channelId, scene)
                // A failed fetch clears the busy flag and publishes Disconnected. The stored
                // channelId and options are left in place.
                if (agoraToken == null) {
                    xLog.e("joinChannel >>> Voice token fetch failed！")
                    joinChannelRequesting = false
                    emitVoiceState(
                        UnityChannelStateInfo(
                            channelState = UnityChannelState.Disconnected
                        )
                    )
                    return@withContext VoiceError.InternalError
                }

                // Carries the result out of the doOnceOnReady block. This function returns
                // whatever the block has stored by the time doOnceOnReady returns, and null if
                // nothing has been stored.
                var rejoinReason: VoiceError? = null

                // 等 unity ready 后再加入频道
                UnityModule.get().doOnceOnReady {
                    // The continuation is stored before the request is sent, so a success or error
                    // event that arrives right away finds it. The request uses the token service's
                    // channelId together with the two options.
                    val result = suspendCancellableCoroutine<VoiceError?> {
                        mJoinChannelContinuation = it
                        val args = mutableMapOf<String, Any>(
                            "token" to agoraToken.token,
                            "channelId" to agoraToken.channelId
                        )
                        args.put("subscribeAudio", subscribeAudio)
                        args.put("publishMicrophone", publishMicrophone)
                        UnityModule.serverService.requestVoiceOperation(
                            VoiceEvent.SquadJoinChannel.value,
                            gson.toJson(args)
                        )
                    }
                    rejoinReason = result

                    mJoinChannelContinuation = null
                    mJoinChannelContinuation = null

                    // Runs only after success. channelConnected is already true here, because
                    // OnJoinChannelSuccess publishes Connected before it resumes. That lets the
                    // volume read-back and the remote volume request pass their checks.
                    if (result == null) {
                        getVolumeConfigFromNative()
                        setRemoteAudioVolume(voiceConfig.remoteAudioVolume)
                    }
                }

                return@withContext rejoinReason
            } catch (e: Exception) {
                // Every exception resets the join fields to their defaults. Only a timeout becomes
                // a result; anything else, including cancellation of the caller, is rethrown.
                xLog.e("reset joinChannelRequesting to false", e)
                this@AgoraVoice.channelId = null
                this@AgoraVoice.subscribeAudio = true
                this@AgoraVoice.publishMicrophone = true
                joinChannelRequesting = false
                mJoinChannelContinuation = null

                return@withContext when (e) {
                    is TimeoutCancellationException -> VoiceError.Timeout
                    else -> throw e
                }
            }
        }
    }

    /**
     * Ignores a channelId that differs from the stored one. A join still waiting is first resumed
     * with Canceled, so the suspended joinChannel returns. The leave request is sent in either
     * case; Disconnected arrives later through OnLeaveChannelSuccess, and channelId is kept.
     */
    override fun leaveChannel(channelId: String) {
        xLog.i("leaveChannel($channelId). currentChannelId=${this.channelId}, joinChannelRequesting=$joinChannelRequesting")
        if (channelId != this.channelId) {
            xLog.e("leaveChannel($channelId). channelId not match. return")
            return
        }

        if (joinChannelRequesting) {
            joinChannelRequesting = false
            mJoinChannelContinuation?.resume(VoiceError.Canceled)
            mJoinChannelContinuation = null
        }

        UnityModule.serverService.requestVoiceOperation(
            VoiceEvent.SquadLeaveChannel.value,
            ""
        )
    }

    /**
     * Muting needs no permission. Unmuting checks RECORD_AUDIO, and if the user has just granted
     * it, rejoins before unmuting. Returns NotConnected unless the channel is Connected, or
     * returns the permission error.
     */
    override suspend fun muteSelf(mute: Boolean, requestPermission: Boolean): VoiceError? {
        xLog.i("muteSelf: $mute")
        if (!channelConnected()) {
            return VoiceError.NotConnected
        }

        if (mute) {
            muteSelfAction(true)
            return null
        } else { // check microphone permission
            // Switches to the main thread because the check reads the activity and its lifecycle
            // state.
            val result = withContext(Dispatchers.Main.immediate) {
                checkForPermission(requestPermission)
            }
            if (result.error != null) {
                return result.error
            }

            // if newly granted, rejoin channel
            if (result.newGranted) {
                // rejoinChannel's result is discarded here, and muteSelfAction runs afterwards
                // either way.
                rejoinChannel()
            }

            muteSelfAction(mute)
            return null
        }
    }

    @Volatile
    private var isRejoinChannel: Boolean = false
    /**
     * Only one rejoin runs at a time. A concurrent call gets NotConnected, and once set, the flag
     * is cleared in finally on every exit path.
     */
    override suspend fun rejoinChannel(): VoiceError? {
        // Refuses when Unity is destroyed or the channel is not Connected. Otherwise it leaves,
        // waits, then calls joinChannel with the stored channel, scene and options. With no stored
        // channelId it returns null without rejoining.
        xLog.i("rejoinChannel channelId=$channelId")
        if (UnityModule.get().stateFlow.value == UnityState.Destroyed) {
            xLog.e("rejoinChannel unity destroyed. return")
            return VoiceError.InternalError
        }

        if (voiceStateFlow.value.channelState != UnityChannelState.Connected) {
            xLog.e("rejoinChannel not connected. return")
            return VoiceError.NotConnected
        }

        if (isRejoinChannel) {
            xLog.e("rejoinChannel isRejoinChannel. return")
            return VoiceError.NotConnected
        }
        try {
            isRejoinChannel = true
            val id = channelId ?: return null

            try {
                // The wait accepts Connecting as well as Disconnected, so a join started elsewhere
                // also ends it.
                leaveChannel(id)
                // 等待电台离开频道
                voiceStateFlow.first {
                    // 确认没有在频道内
                    it.channelState == UnityChannelState.Disconnected || it.channelState == UnityChannelState.Connecting
                }

                // Since the state is no longer Connected, joinChannel runs its full path. It may
                // still return JoinChannelRequesting if another join is running, and that result
                // is passed straight back.
                return joinChannel(
                    id,
                    agoraTokenScene,
                    subscribeAudio,
                    publishMicrophone
                )
            } catch (e: Exception) {
                xLog.e("rejoinChannel error!", e)
                return when (e) {
                    is TimeoutCancellationException -> VoiceError.Timeout
                    else -> throw e
                }
            }
        } finally {
            isRejoinChannel = false
        }
    }

    /**
     * Does nothing unless Connected. The request goes to Unity first; localMuteFlow is updated by
     * a launched coroutine shortly afterwards.
     */
    override fun muteOthers(mute: Boolean) {
        xLog.i("muteOthers: $mute")
        if (!channelConnected()) {
            return
        }

        _muteOthers = mute

        val args = mapOf("mute" to mute)
        UnityModule.serverService.requestVoiceOperation(
            VoiceEvent.SquadMuteOthers.value,
            gson.toJson(args)
        )
        emitMuteOthers(mute)
    }

    /**
     * Returns false and sends nothing when not Connected. Returns true once the request is sent
     * and the per-user entry is queued for localMuteFlow.
     */
    override fun muteRemoteUser(userId: String, mute: Boolean): Boolean {
        val isConnected = channelConnected()
        xLog.i("muteOther: $mute, userId: $userId, channelConnected=$isConnected")
        if (!isConnected) {
            return false
        }

        val args = mapOf("userId" to userId, "mute" to mute)
        UnityModule.serverService.requestVoiceOperation(
            VoiceEvent.SquadMuteRemoteUser.value,
            gson.toJson(args)
        )

        emitMuteRemote(userId, mute)
        return true
    }

    /**
     * Handles SDK callbacks by event name. Each branch returns early when generateParams gives
     * null. Parsed values are cast by position, in the order of the names passed.
     */
    override fun onVoiceEvent(eventName: String, data: String) {
        when (eventName) {
            VoiceEvent.OnJoinChannelSuccess.value -> {
                val args = data.generateParams("channelId") ?: return
                xLog.i("OnJoinChannelSuccess, channelId: ${args[0]}")

                emitVoiceState(
                    UnityChannelStateInfo(
                        (args[0] as String),
                        UnityChannelState.Connected
                    )
                )

                // The busy flag is cleared before resuming, so the resumed join and any later
                // error see no join running.
                joinChannelRequesting = false
                mJoinChannelContinuation?.resume(null)
                mJoinChannelContinuation = null
                mJoinChannelContinuation = null
            }

            VoiceEvent.OnLeaveChannelSuccess.value -> {
                xLog.i("OnLeaveChannelSuccess")

                // Publishes Disconnected without a channelId. The stored channelId stays, because
                // rejoinChannel reads it after leaving.
                _muteOthers = false
                emitVoiceState(
                    UnityChannelStateInfo(
                        channelState = UnityChannelState.Disconnected
                    )
                )
            }

            VoiceEvent.OnLocalUserRegistered.value -> {
                val args = data.generateParams("userId", "uid") ?: return
                xLog.i("OnLocalUserRegistered， userId: ${args[0]}, uid: ${args[1]}")

                // The local user is added or updated as connected, with its uid.
                emitVoiceUser(userId = (args[0] as String), uid = (args[1] as String), connected = true)
            }

            VoiceEvent.OnRemoteUserRegistered.value -> {
                val args = data.generateParams("userId", "uid") ?: return
                xLog.i("OnRemoteUserRegistered， userId: ${args[0]}, uid: ${args[1]}")

                // The setter below also calls getVolumeConfigFromNative, which replaces
                // voiceConfig with the SDK's current values.
                emitVoiceUser(userId = (args[0] as String), uid = (args[1] as String), connected = true)

                // re-apply remote volume after remote user registered
                setRemoteAudioVolume(voiceConfig.remoteAudioVolume)
            }

            VoiceEvent.OnUserOffline.value -> {
                val args = data.generateParams("userId", "uid") ?: return
                xLog.i("OnUserOffline， userId: ${args[0]}, uid: ${args[1]}")

                // The user stays in the list with connected=false. Only its cached volume sample
                // is dropped, so its next sample is always emitted.
                emitVoiceUser(userId = (args[0] as String), uid = (args[1] as String), connected = false)
                volumeDataMap.remove((args[0] as String))
            }

            VoiceEvent.OnUserInfoUpdated.value -> {
                val args = data.generateParams("userId", "uid") ?: return
                xLog.i("OnUserInfoUpdated， userId: ${args[0]}, uid: ${args[1]}")

                emitVoiceUser(userId = (args[0] as String), uid = (args[1] as String), connected = true)
            }

            // Publishes Connected for the stored channelId and resumes any waiting join with null,
            // as on join success.
            VoiceEvent.OnRejoinChannelSuccess.value -> {
                xLog.i("OnRejoinChannelSuccess")

                emitVoiceState(
                    UnityChannelStateInfo(
                        channelId as String,
                        UnityChannelState.Connected
                    )
                )

                joinChannelRequesting = false
                mJoinChannelContinuation?.resume(null)
                mJoinChannelContinuation = null
            }

            VoiceEvent.OnReceiveAudioVolumeIndication.value -> {
                // Parses the payload as a JSON array of UnityVolumeInfo. Emitting happens in a
                // coroutine because emitVoiceVolume suspends and this method does not.
                val volumeListType = object : TypeToken<ArrayList<UnityVolumeInfo>>() {}.type
                val volumes: ArrayList<UnityVolumeInfo> = gson.fromJson(data, volumeListType)

                coroutineScope.launch {
                    volumes.forEach { emitVoiceVolume(it) }
                }
            }

            VoiceEvent.OnUserMuteAudio.value -> {
                // Reads the keys userID and mute. The same value fills both userId and uid, and
                // only muteSelf changes for that user.
                val args = data.generateParams("userID", "mute") ?: return
                xLog.i("OnUserMuteAudio, userID: ${args[0]}, mute: ${args[1]}")

                emitVoiceUser(userId = (args[0] as String), uid = (args[0] as String), muteSelf = (args[1] as Boolean))
            }

            VoiceEvent.OnVoiceError.value -> {
                val args = data.generateParams("code", "sdkCode", "description") ?: return
                xLog.e("OnVoiceError, code: ${args[0]}, sdkCode: ${args[1]}, description: ${args[2]}")

                // sdkCode arrives as a string and is converted with toInt, which throws
                // NumberFormatException on non-numeric text.
                val sdkCode = (args[1] as String).toInt()

                // joinChannel race handling
                when (sdkCode) {
                    // Codes 1011 and 1012 are only logged. 109 and every other code go through
                    // joinChannelError.
                    1011,
                    1012 -> {
                        // 麦克风错误只记录日志，不做处理
                        xLog.i("OnVoiceError, ignore microphone error！")
                    }
                    109 -> {
                        xLog.i("OnVoiceError, token expired！")
                        // token 过期，按加入频道失败处理
                        joinChannelError()
                    }
                    else -> {
                        joinChannelError()
                    }
                }


            }

            VoiceEvent.OnVoiceConnectionStateChanged.value -> {
                val args = data.generateParams("code", "sdkCode", "description") ?: return
                xLog.i("OnVoiceConnectionStateChanged, code: ${args[0]}, sdkCode: ${args[1]}, description: ${args[2]}")

                // The code is compared with AgoraConnectionState values: 3 is only logged, 5 goes
                // through joinChannelError, and all other codes are ignored.
                val sdkCode = (args[1] as String).toInt()

                when (sdkCode) {
                    AgoraVoice.AgoraConnectionState.Connected.value -> {
                        xLog.i("OnVoiceConnectionStateChanged, Connected")
                    }
                    AgoraVoice.AgoraConnectionState.Failed.value -> {
                        xLog.e("OnVoiceConnectionStateChanged, Join failed! reason=${args[2]}")
                        joinChannelError()
                    }
                    else -> {

                    }
                }

            }

            "" -> {
            }
        }
    }

    /**
     * If a join is running, fails it with InternalError and leaves the channel; if Connected,
     * starts a rejoin in the background; in any other state, does nothing. The busy flag is
     * cleared before leaveChannel, so leaveChannel does not resume the same join again.
     */
    private fun joinChannelError() {
        // joinChannel race handling
        if (joinChannelRequesting) {
            // 结束加入频道过程并退出此频道
            mJoinChannelContinuation?.resume(VoiceError.InternalError)
            mJoinChannelContinuation = null
            joinChannelRequesting = false

            channelId?.let { leaveChannel(it) }
        } else if (voiceStateFlow.value.channelState == UnityChannelState.Connected) {
            // 重连、失败重试
            coroutineScope.launch {
                // rejoinChannel's own isRejoinChannel flag turns repeated errors into NotConnected
                // results instead of running rejoins side by side.
                rejoinChannel()
            }
        }
    }

    /**
     * Ignored unless Connected. After the request, the volumes are read back, so voiceConfig shows
     * the SDK's values.
     */
    override fun setLocalVolume(volume: Int) {
        xLog.i("setLocalVolume: $volume")
        if (!channelConnected()) {
            return
        }

        val map = mapOf("volume" to volume)
        UnityModule.serverService.requestVoiceOperation(
            VoiceEvent.AdjustLocalVolume.value,
            gson.toJson(map)
        )

        // get volume info from native
        getVolumeConfigFromNative()
    }

    /**
     * Ignored unless Connected. It is also sent again after a join succeeds and when each remote
     * user registers.
     */
    override fun setRemoteAudioVolume(volume: Int) {
        xLog.i("setRemoteAudioVolume: $volume")
        if (!channelConnected()) {
            return
        }

        val map = mapOf("volume" to volume)
        UnityModule.serverService.requestVoiceOperation(
            VoiceEvent.AdjustRemoteVolume.value,
            gson.toJson(map)
        )

        // get volume info from native
        getVolumeConfigFromNative()
    }

    /**
     * Ignored unless Connected. Unlike the other two setters, this one does not refresh
     * voiceConfig.
     */
    override fun setRemoteUserVolume(userId: String, volume: Int) {
        xLog.i("setRemoteUserVolume: $volume")
        if (!channelConnected()) {
            return
        }

        val map = mapOf("userId" to userId, "volume" to volume)
        UnityModule.serverService.requestVoiceOperation(
            VoiceEvent.AdjustRemoteUserVolume.value,
            gson.toJson(map)
        )
    }

    /**
     * Resumes with PermissionDenied when there is no activity, when it is finishing, or when it is
     * not at least STARTED. Resumes with no error when RECORD_AUDIO is already granted. Otherwise
     * it requests the permission only if requestPermission is true, and newGranted is true only
     * when this request granted it.
     */
    private suspend fun checkForPermission(requestPermission: Boolean): PermissionResult =
        suspendCancellableCoroutine { continuation ->
            val activity = AppManager.activityFlow.value as FragmentActivity?
            if (activity == null
                || activity.isFinishing
                || !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            ) {
                continuation.resume(PermissionResult(error = VoiceError.PermissionDenied))
                return@suspendCancellableCoroutine
            }

            val rxPermissions = RxPermissions(activity)
            when {
                rxPermissions.isGranted(audioPermission) -> {
                    continuation.resume(PermissionResult())
                }
                requestPermission -> {
                    // requestEach emits once per requested permission; with one permission, the
                    // continuation is resumed once.
                    rxPermissions.requestEach(audioPermission)
                        .subscribe { permission ->
                            if (permission.granted) {
                                continuation.resume(PermissionResult(newGranted = true))
                            } else {
                                continuation.resume(PermissionResult(error = VoiceError.PermissionDenied))
                            }
                        }
                }
                else -> {
                    continuation.resume(PermissionResult(error = VoiceError.PermissionDenied))
                }
            }
        }

    /**
     * Queries the SDK synchronously and parses localVolume and remoteVolume from the reply as
     * numeric strings. For example, values "80" and "100" give UnityVoiceConfig(80, 100). A null
     * reply or a null parse resets voiceConfig to defaults instead of keeping the previous values.
     */
    private fun getVolumeConfigFromNative() {
        xLog.i("getVolumeConfigFromNative")
        val data = UnityModule.get().serverService
            .requestVoiceOperation(VoiceEvent.RequestGetSdkVolume.value, "")
        val args = if (data != null) data.generateParams("localVolume", "remoteVolume") else null
        _voiceConfig = if (args != null) {
            val localVolume = (args[0] as String).toInt()
            val remoteVolume = (args[1] as String).toInt()
            UnityVoiceConfig(localVolume, remoteVolume)
        } else {
            UnityVoiceConfig()
        }
    }

    /**
     * Unmuting also clears the mute-others record; muting leaves it. The request is sent before
     * localMuteFlow is updated asynchronously.
     */
    private fun muteSelfAction(mute: Boolean) {
        if (!mute) {
            _muteOthers = false
        }

        val args = mapOf("mute" to mute)
        UnityModule.serverService.requestVoiceOperation(
            VoiceEvent.SquadMuteSelf.value,
            gson.toJson(args)
        )
        emitMuteSelf(mute)
    }

    /**
     * The one Connected check that guards the mute and volume calls.
     */
    private fun channelConnected(): Boolean {
        return currentVoiceState.channelState == UnityChannelState.Connected
    }

    /**
     * The join request uses this channelId from the token service, not the one passed to
     * joinChannel.
     */
    data class AgoraToken(
        val token: String,
        val channelId: String
    )

    /**
     * Returns null only when the service result is a failure. A success with no value gives empty
     * token and channelId strings.
     */
    private suspend fun getVoiceToken(
        id: String,
        scene: AgoraTokenScene
    ): AgoraToken? {
        xLog.i("getVoiceToken. channelId: $id, scene: $scene")

        val result = OzoneLayer.squadService.getSquadVoiceToken(id, scene = scene)
        if (result.isFailure) {
            xLog.e("getVoiceToken failed! ${result.error}")
            return null
        }

        xLog.d("getVoiceToken. channelId=${result.value?.channelId}")
        return AgoraToken(result.value?.token ?: "", result.value?.channelId ?: "")
    }

    /**
     * Connection state codes matched against sdkCode in OnVoiceConnectionStateChanged.
     */
    private enum class AgoraConnectionState(val value: Int) {
        Disconnected(1),
        Connecting(2),
        Connected(3),
        Reconnecting(4),
        Failed(5);

        companion object {
            /**
             * Any value not listed maps to Failed.
             */
            fun parse(value: Int): AgoraConnectionState = values().find { it.value == value } ?: Failed
        }
    }
}
