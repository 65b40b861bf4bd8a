/*
 * Drives playback of chat voice messages through the shared VoicePlayHelper, keeping at most one
 * current clip in mPlayingVoice and publishing each state change of its AudioPlayInfo through one
 * LiveData. playOrPauseVoice is the entry point: it toggles pause and resume for the current
 * message, or stops that message and builds a fresh AudioPlayInfo that realPlayVoiceData starts.
 * realPlayVoiceData plays a cached file through a per-clip VoicePlayListener, or downloads the
 * file first and then calls itself again. The listener reports start, pause, resume and end, polls
 * progress while playing, and on a normal end starts the message's nextAudioMessage. When the
 * lifecycle owner pauses, the current clip is stopped.
 */
package com.ll.avatar.imui.chat.audio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.ll.avatar.imui.utils.IMStorageUtils
import com.ll.avatar.lib.audio.VoicePlayHelper
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication

import java.io.File

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会话音频播放帮助类
 */
class ChatAudioPlayHelper(
    private val lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    private val TAG = "ChatAudioPlayHelper"

    private var mVoicePlayHelper: VoicePlayHelper
    /**
     * The single current clip, or null when nothing is downloading or playing. Each path that ends
     * a clip sets it back to null, and downloadAndPlay compares against it by identity.
     */
    private var mPlayingVoice: AudioPlayInfo? = null
    /**
     * The same AudioPlayInfo object is posted again after every change, so observers always read
     * its latest fields. postValue lets rapid posts merge into the last one.
     */
    private val mPlayingVoiceData: MutableLiveData<AudioPlayInfo>

    init {
        // Registering here ties onOwnerPause to the owner's lifecycle from construction onward.
        lifecycleOwner.lifecycle.addObserver(this)
        mVoicePlayHelper = VoicePlayHelper.getInstance(MainApplication.app)
        mPlayingVoiceData = MutableLiveData()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onOwnerPause() {
        // owner页面暂停时,结束当前语音播放
        stopCurrentVoice()
    }

    /**
     * 监听消息的播放状态
     */
    fun observer(observer: Observer<AudioPlayInfo>) {
        // Because the observation is bound to lifecycleOwner, LiveData drops it when the owner is
        // destroyed. removeObserver is only needed to detach earlier than that.
        mPlayingVoiceData.observe(lifecycleOwner, observer)
    }

    fun removeObserver(observer: Observer<AudioPlayInfo>) {
        mPlayingVoiceData.removeObserver(observer)
    }

    /**
     * 停止当前音频播放,如果 playableMessage 不是播放中消息, 则不处理
     *
     * @param playableMessage  播放中消息
     */
    fun tryStopCurrentVoice(playableMessage: AudioPlayableMessage) {
        // A message that is not the current one is ignored, so stopping a row that is not playing
        // leaves the real current clip running.
        if (isCurPayingMessage(playableMessage)) {
            stopCurrentVoice()
        }
    }

    /**
     * 停止当前音频播放
     */
    fun stopCurrentVoice() {
        // A local copy is taken because mPlayingVoice is cleared at the end of this method.
        val playingInfo = mPlayingVoice
        if (playingInfo == null) {
            LoggerUtil.error(TAG, "stopCurrentVoice >>> playingInfo null")
            return
        }
        // A DOWNLOADING clip has no sound to stop, so it only goes back to READY. The pending
        // download then sees mPlayingVoice changed and does not play. READY and ERROR states are
        // posted unchanged.
        when (playingInfo.playState) {
            VoicePlayState.DOWNLOADING -> {
                // 更新播放状态为准备就绪
                playingInfo.playState = VoicePlayState.READY
            }
            VoicePlayState.PAUSED,
            VoicePlayState.PLAYING -> {
                // 停止语音播放
                mVoicePlayHelper.stopSound()
                // 更新播放状态为准备就绪
                playingInfo.playState = VoicePlayState.READY
            }
            else -> {
                // 不处理
            }
        }
        // The info is posted before the field is cleared, so the stopped row receives its READY
        // state.
        mPlayingVoiceData.postValue(playingInfo)
        mPlayingVoice = null
    }

    /**
     * 语音消息播放或者暂停
     *
     * @param playableMessage 当前播放的消息
     * @return 播放状态
     */
    fun playOrPauseVoice(playableMessage: AudioPlayableMessage): VoicePlayState {

        // The non-null check and the !! read happen on the same thread with no suspension between
        // them.
        if (mPlayingVoice != null) {
            val playingInfo = mPlayingVoice!!
            // Identity comes from uniqueId, not from object equality, because each playback builds
            // a new AudioPlayInfo.
            if (playingInfo.uniqueId == playableMessage.uniqueId) {
                // 同一条消息: 切换暂停/继续播放
                when (playingInfo.playState) {
                    VoicePlayState.PLAYING -> {
                        mVoicePlayHelper.pauseSound()
                        playingInfo.playState = VoicePlayState.PAUSED
                        mPlayingVoiceData.postValue(playingInfo)
                        return VoicePlayState.PAUSED
                    }
                    // The stored state is not changed here. VoicePlayListener.onResume sets
                    // PLAYING and restarts the progress poll.
                    VoicePlayState.PAUSED -> {
                        mVoicePlayHelper.resumeSound()
                        mPlayingVoiceData.postValue(playingInfo)
                        return VoicePlayState.PLAYING
                    }
                    else -> {
                        // 不处理
                    }
                }
            }
            // This point is reached for a different message, or for the same message when it is
            // READY, DOWNLOADING or ERROR. The old clip is stopped and cleared, so the new one
            // starts from scratch.
            stopCurrentVoice()
        }
        // The first post shows READY, or ERROR when the message has no source. realPlayVoiceData
        // then posts the state it settles on.
        val playInfo = makeAudioPlayInfo(playableMessage)
        mPlayingVoiceData.postValue(playInfo)
        // 开始播放
        realPlayVoiceData(playInfo)
        return playInfo.playState
    }

    /**
     * 开启新的语音播放
     *
     * @param playInfo 待播放的播放信息
     */
    private fun realPlayVoiceData(playInfo: AudioPlayInfo) {
        // The field is set before any branch, so an ERROR or DOWNLOADING clip is still current
        // until it is stopped or replaced.
        mPlayingVoice = playInfo
        val cachePath = playInfo.cachePath
        val remoteUrl = playInfo.remoteUrl
        var playState: VoicePlayState
        // playSound is called only when the cached file exists. With no file, the info is marked
        // DOWNLOADING while the clip is fetched, or ERROR when it has no URL.
        if (!cachePath.isNullOrBlank() && File(cachePath).exists()) {
            // 添加语音播放状态监听
            mVoicePlayHelper.addPlayListener(
                VoicePlayListener(lifecycleOwner, playInfo, mPlayingVoiceData) {
                    // 发声播放结束
                    playInfo.playState = it
                    mPlayingVoiceData.postValue(playInfo)
                    mPlayingVoice = null

                    // 当前播放语音播放成功,尝试播放下一条语音
                    if (it == VoicePlayState.READY) {
                        // Chaining happens only after a normal completion. Focus loss and errors
                        // pass ERROR and stop the chain. The true return tells the listener's
                        // caller that a next clip was started.
                        val nextAudioMessage = playInfo.playableMsg.nextAudioMessage
                        if (nextAudioMessage != null) {
                            playOrPauseVoice(nextAudioMessage)
                            return@VoicePlayListener true
                        }
                    }
                    false
                }
            )
            // 播放语音
            mVoicePlayHelper.playSound(cachePath)
        } else {
            // 判断语音信息
            if (remoteUrl.isNullOrBlank()) {
                LoggerUtil.error(TAG, "Voice play info error!")
                // 更新播放信息状态为错误
                playState = VoicePlayState.ERROR
                playInfo.playState = playState
            } else {
                LoggerUtil.debug(TAG, "Voice file not exit, try download...")
                // 语音缓存文件不存在,标记为下载中
                playState = VoicePlayState.DOWNLOADING
                playInfo.playState = playState
                // makeAudioPlayInfo fills cachePath whenever the message has a URL, which is the
                // case this branch handles.
                downloadAndPlay(playInfo, remoteUrl, cachePath!!)
            }
        }
        // Every branch posts here. On the cached path, this posts the READY state before
        // VoicePlayListener.onStart reports PLAYING.
        mPlayingVoiceData.postValue(playInfo)
    }

    /**
     * Fetches the clip with Glide, which loads the chat's pictures from the same store, into its
     * cache path, then plays it from there unless another clip became current meanwhile.
     */
    private fun downloadAndPlay(playInfo: AudioPlayInfo, remoteUrl: String, cachePath: String) {
        // The download runs in the owner's lifecycleScope, so destroying the owner cancels it.
        lifecycleOwner.lifecycleScope.launch {
            val fetched = withContext(Dispatchers.IO) {
                runCatching {
                    // get() blocks until Glide has the file, which is why this runs on
                    // Dispatchers.IO. Any exception from the download or the copy turns into
                    // fetched = false.
                    Glide.with(MainApplication.app).downloadOnly().load(remoteUrl).submit().get()
                        .copyTo(File(cachePath), true)
                }.isSuccess
            }
            // The check is by identity. If stopCurrentVoice cleared the field, or a new
            // AudioPlayInfo replaced it, the downloaded file stays in the cache but nothing plays
            // or posts.
            if (mPlayingVoice !== playInfo) return@launch
            if (fetched) {
                realPlayVoiceData(playInfo)
            } else {
                // A failed download leaves the clip current with ERROR, so a later tap on the same
                // message falls through to stop and retry.
                playInfo.playState = VoicePlayState.ERROR
                mPlayingVoiceData.postValue(playInfo)
            }
        }
    }

    /**
     * 初始化播放信息
     *
     * @param playableMessage 待播放消息
     * @return 播放信息
     */
    private fun makeAudioPlayInfo(playableMessage: AudioPlayableMessage): AudioPlayInfo {
        val audioUrl = playableMessage.audioUrl
        var audioLocalPath = playableMessage.audioLocalPath
        // With neither source, the result has null URL and path, and realPlayVoiceData marks it
        // ERROR.
        if (audioUrl.isNullOrBlank() && audioLocalPath.isNullOrBlank()) {
            return AudioPlayInfo(
                playableMessage,
                VoicePlayState.ERROR,
                null,
                null
            )
        }
        // A message with only a URL gets a cache file name derived from that URL. Replaying the
        // same message then finds the file from its earlier download.
        if (audioLocalPath.isNullOrBlank()) {
            audioLocalPath = IMStorageUtils.genAudioCacheFileName(
                MainApplication.app,
                audioUrl!!
            )
        }
        return AudioPlayInfo(
            playableMessage, VoicePlayState.READY,
            audioUrl, audioLocalPath
        )
    }

    /**
     * 判断当前消息是否为正在播放的消息
     *
     * @param playableMessage 待判断消息
     * @return true:正在播放消息 false:非正在播放消息
     */
    private fun isCurPayingMessage(playableMessage: AudioPlayableMessage): Boolean {
        val playingInfo = mPlayingVoice
        return playingInfo != null && playingInfo.uniqueId == playableMessage.uniqueId
    }

    /**
     * One instance is created for each clip that plays from a file. It removes itself from
     * VoicePlayHelper on completion, focus loss or error, and hands the final state to endBlock.
     */
    private class VoicePlayListener(
        private val lifecycleOwner: LifecycleOwner,
        private val playInfo: AudioPlayInfo,
        private val playingVoiceData: MutableLiveData<AudioPlayInfo>,
        private val endBlock: (VoicePlayState) -> Boolean,
    ) : VoicePlayHelper.VoicePlayListener {

        private val TAG = "ChatAudioPlayHelper"

        private var mVoicePlayHelper: VoicePlayHelper

        /**
         * The handle of the progress poll. It is cancelled before a new poll starts and whenever
         * playback pauses or ends.
         */
        private var mPlayTimerJob: Deferred<Unit>? = null

        init {
            mVoicePlayHelper = VoicePlayHelper.getInstance(MainApplication.app)
        }

        /**
         * The poll is started before the state becomes PLAYING. The poll reads playState only
         * after being scheduled on Dispatchers.Default.
         */
        override fun onStart(duration: Int, streamVolume: Int) {
            LoggerUtil.debug(TAG, "VoicePlayListener onStart >>> duration=$duration, streamVolume=$streamVolume")
            startPlayProgressTimer()
            playInfo.playState = VoicePlayState.PLAYING
            playInfo.streamVolume = streamVolume
            playInfo.resume = false
            playingVoiceData.postValue(playInfo)
        }

        override fun onResume(streamVolume: Int) {
            LoggerUtil.debug(TAG, "VoicePlayListener onResume >>> streamVolume=$streamVolume")
            startPlayProgressTimer()
            playInfo.playState = VoicePlayState.PLAYING
            playInfo.streamVolume = streamVolume
            playInfo.resume = true
            playingVoiceData.postValue(playInfo)
        }

        override fun onPause() {
            LoggerUtil.debug(TAG, "VoicePlayListener onPause >>>")
            cancelPlayProgressTimer()
            playInfo.playState = VoicePlayState.PAUSED
            playingVoiceData.postValue(playInfo)
        }

        /**
         * The listener is removed before endBlock runs, so a chained next clip registers its own
         * listener without this one still attached.
         */
        override fun onComplete(filePath: String): Boolean {
            LoggerUtil.debug(TAG, "VoicePlayListener onComplete >>> filePath=$filePath")
            cancelPlayProgressTimer()
            mVoicePlayHelper.removePlayListener(this)
            // 结束回调
            return endBlock(VoicePlayState.READY)
        }

        override fun onFocusStop(filePath: String) {
            LoggerUtil.debug(TAG, "VoicePlayListener onFocusStop >>> filePath=$filePath")
            cancelPlayProgressTimer()
            mVoicePlayHelper.removePlayListener(this)
            endBlock(VoicePlayState.ERROR)
        }

        override fun onError(msg: String) {
            LoggerUtil.debug(TAG, "VoicePlayListener onError >>> msg=$msg")
            cancelPlayProgressTimer()
            mVoicePlayHelper.removePlayListener(this)
            endBlock(VoicePlayState.ERROR)
        }


        private fun startPlayProgressTimer() {
            cancelPlayProgressTimer()
            // If the state is neither PLAYING nor PAUSED when the job runs, it ends without
            // posting any progress.
            mPlayTimerJob = lifecycleOwner.lifecycleScope.async(Dispatchers.Default) {
                // 添加延时,防止判断语音播放状态是初始阶段(播放中/暂停播放)时,还无法正常开启语音播放
                if (playInfo.playState != VoicePlayState.PLAYING
                    && playInfo.playState != VoicePlayState.PAUSED
                ) {
                    return@async
                }
                delay(30L)
                while (true) {
                    val playPosition = mVoicePlayHelper.getPlayingPosition(playInfo.cachePath)
                    val playDuration = mVoicePlayHelper.getPlayDuration(playInfo.cachePath)
                    LoggerUtil.debug(TAG, "ProgressTimer duration=$playDuration")
                    playInfo.duration = playDuration
                    playInfo.playPosition = playPosition
                    // Example: at 1500 out of 3000, the percent is 1500f / 3000 * 100 = 50.
                    playInfo.playPercent = (playPosition.toFloat() / playDuration * 100).toInt()
                    playingVoiceData.postValue(playInfo)
                    // 判断语音播放状态
                    if (playInfo.playState == VoicePlayState.PLAYING
                        || playInfo.playState == VoicePlayState.PAUSED
                    ) {
                        // The poll repeats every 30 ms and stops once the state leaves PLAYING or
                        // PAUSED. Cancellation also ends it at this delay.
                        delay(30L)
                    } else {
                        break
                    }
                }
            }
        }

        /**
         * Safe to call when no poll is running, because the handle is simply null then.
         */
        private fun cancelPlayProgressTimer() {
            mPlayTimerJob?.cancel()
            mPlayTimerJob = null
        }
    }

}
