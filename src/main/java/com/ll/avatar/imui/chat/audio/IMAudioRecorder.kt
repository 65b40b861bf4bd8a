/*
 * Records mono 8 kHz AMR-NB microphone audio to a file, capped at 60 seconds. The recorder is
 * built once in init. start prepares and starts it, then returns a flow driven by a 100 ms ticker
 * that pushes each amplitude sample into sampleChannel and emits elapsed seconds. stop, or
 * reaching the duration or size limit, releases the recorder and cancels both channels; only the
 * limit path also calls onStop. Once either path runs, recorder is null, so a later start records
 * nothing.
 */
package com.ll.avatar.imui.chat.audio

import android.content.Context
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IMAudioRecorder(private val onStop: () -> Unit) {

    internal var recorder: MediaRecorder? = null
    private var tickerChannel: ReceiveChannel<Unit>? = null
    private var arecorder: AudioRecord? = null
    var sampleChannel: Channel<Int>? = null
    var filePath: String? = null

    init {
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)                 //设置麦克风
            setAudioChannels(1)                                         //设置声道，1为单声道
            setAudioSamplingRate(8000)                                  //音频采样率
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)   //音频格式
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setMaxDuration(60000)

            setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                    || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
                ) {
                    recorder?.let {
                        try {
                            it.stop()
                        } catch (e: Exception) {
                        }
                        it.release()
                    }
                    // Cleared so a later stop() has no recorder to stop.
                    recorder = null
                    onRecordingStop()
                    onStop()
                }
            }
        }
    }

    /**
     * Without a path, every recording overwrites tmp.amr in the cache dir. Any exception during
     * setup yields a flow that only emits -1.
     */
    fun start(context: Context, lifecycleScope: LifecycleCoroutineScope, filePath: String? = null): Flow<Int> {
        return try {
            this.filePath = filePath ?: "${context.cacheDir.canonicalPath}${File.separator}tmp.amr"
            this.recorder?.apply {
                setOutputFile(this@IMAudioRecorder.filePath)
                prepare()
                start()
            }

            // No initial delay, so the first tick arrives at once and time 0 emits 0.
            val channel = ticker(100, 0)
            tickerChannel = channel
            // Capacity one: send suspends the tick loop until the reader takes the previous
            // sample.
            sampleChannel = Channel(1)

            // Every 100 ms tick samples the amplitude; every 10th tick emits the elapsed seconds
            var time = 0
            flow {
                for (tick in channel) {
                    val maxAmplitude = recorder?.maxAmplitude ?: 0
                    Log.i("------>", maxAmplitude.toString())
                    if (sampleChannel?.isClosedForSend == false) {
                        sampleChannel?.send(maxAmplitude)
                    }
                    // Ticks 0, 10 and 20 emit 0, 1 and 2 seconds.
                    if (time % 10 == 0) {
                        emit(time / 10)
                    }
                    time += 1
                }
            }
        } catch (e: Exception) {
            flow { emit(-1) }
        }
    }

    /**
     * 停止录音
     */
    fun stop() {
        // MediaRecorder.stop throws if recording never started or captured no data; it is
        // swallowed so release still runs.
        try {
            recorder?.stop()
        } catch (e: Exception) {
        }
        recorder?.release()
        recorder = null
        onRecordingStop()
    }

    private fun onRecordingStop() {
        // Cancelling the ticker ends the tick loop inside start's flow.
        sampleChannel?.cancel()
        sampleChannel = null
        tickerChannel?.cancel()
        tickerChannel = null
    }
}
