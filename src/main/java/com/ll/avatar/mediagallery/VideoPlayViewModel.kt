/*
 * Mirrors an AvatarPlayer's state into LiveData for the UI: play/pause, duration and current
 * position, with formatted text versions of the last two. Assigning `player` moves the listener
 * from the old player to the new one and releases the old player. The listener's play-state
 * callbacks start and stop a 500 ms timer that copies the position to the main thread. onCleared
 * releases the player and stops the timer.
 */
package com.ll.avatar.mediagallery

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.Player
import java.util.Timer
import kotlin.concurrent.timer

class VideoPlayViewModel : ViewModel() {

    val isPlaying = MutableLiveData(false)
    val duration = MutableLiveData(0)
    val durationString by lazy {
        MediatorLiveData<String>().apply {
            addSource(duration) {
                value = formatTimeString(it)
            }
        }
    }
    val currentPosition = MutableLiveData(0)
    val currentPositionString by lazy {
        MediatorLiveData<String>().apply {
            addSource(currentPosition) {
                value = formatTimeString(it)
            }
        }
    }

    /**
     * 格式化为 00:00 格式
     *  @param time 秒
     * */
    fun formatTimeString(time: Int): String {
        // 如果不小于1小时格式为 00:00:00
        if (time >= 60 * 60) {
            val hour = time / (60 * 60)
            // Example: 3725 s gives hour 1, minute (3725 - 3600) / 60 = 2, second 5, so
            // "01:02:05".
            val minute = (time - hour * 60 * 60) / 60
            val second = time % 60
            return String.format("%02d:%02d:%02d", hour, minute, second)
        }
        val minute = time / 60
        val second = time % 60
        return String.format("%02d:%02d", minute, second)
    }

    var player: AvatarPlayer? = null
        set(value) {
            // The field is replaced before any cleanup, so reads of `player` below and in the
            // listener already see the new value.
            val oldVal = field.also { field = value }
            if (oldVal != value) {
                oldVal?.removeListener(playerListener)
                oldVal?.stop()
                oldVal?.release()
                endTimer()
                value?.addListener(playerListener)
                // A new player that is already playing will not fire onIsPlayingChanged for that
                // past change, so the timer is started here.
                if (player?.isPlaying == true) {
                    startTimer()
                }
            }

        }

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val playerListener = object : Player.Listener {
        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            this@VideoPlayViewModel.isPlaying.value = isPlaying
            if (isPlaying) {
                startTimer()
            } else {
                endTimer()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    // The player reports milliseconds, but every other value here is in whole
                    // seconds.
                    duration.value = (player?.duration?.toInt()
                        ?: 0) / 1000

                }

                Player.STATE_ENDED -> {
                    // When playback ends, the position and the player are sent back to the start.
                    currentPosition.value = 0
                    player?.seekTo(0)
                }
            }
        }
    }

    var progressTimer: Timer? = null
    private fun startTimer() {
        // This guard keeps a second timer from running when start is called twice.
        if (progressTimer != null) return
        progressTimer = timer(name = "progress", initialDelay = 0, period = 500) {
            // The timer runs on its own thread, but LiveData.value may only be set on the main
            // thread, so the update is posted there.
            handler.post {
                currentPosition.value = (player?.currentPosition?.toInt() ?: 0) / 1000
            }
        }
    }

    private fun endTimer() {
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
    }

    override fun onCleared() {
        super.onCleared()
        player?.removeListener(playerListener)
        player?.stop()
        player?.release()
        player = null
        endTimer()
    }

    fun triggerPlay() {
        // Checking playWhenReady instead of isPlaying lets a tap during buffering pause playback
        // rather than start it again.
        if (player?.playWhenReady == true) {
            player?.pause()
        } else {
            player?.play()
        }
    }
}
