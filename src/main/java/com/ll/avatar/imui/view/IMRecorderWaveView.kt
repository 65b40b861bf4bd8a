/*
 * Shows a recording's elapsed seconds and a live sound wave from an inflated layout. bindRecorder
 * collects the recorder's sample channel in a background coroutine and switches to the main thread
 * for each sample before adding it, scaled to a fraction of full scale, to the wave view.
 * unbindRecorder cancels that channel, which ends the collecting loop. clear empties the drawn
 * wave without touching the recorder.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.ll.avatar.imui.chat.audio.IMAudioRecorder
import com.ll.avatar.mobile.databinding.RecordingWaveViewLayoutBinding
import com.ll.avatar.ui.utils.dp2pix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMRecorderWaveView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {

    private var binding: RecordingWaveViewLayoutBinding? = null
    private var recorder: IMAudioRecorder? = null

    var sampleWidth = 2.5f.dp2pix(context)

    var sampleSpace = 3.5f.dp2pix(context)

    var defaultSecondsInView = 20

    init {
        binding = RecordingWaveViewLayoutBinding.inflate(LayoutInflater.from(context),this,true)
    }

    fun updateElapse(seconds: Int) {
        binding?.timeElapseTextView?.text = "${seconds}s"
    }

    /**
     * Returns its input unchanged, so the wave gets the plain linear ratio.
     */
    fun transformSample(value: Float): Float {
        return value
    }

    @OptIn(ObsoleteCoroutinesApi::class)
    fun bindRecorder(recorder: IMAudioRecorder, lifecycleCoroutineScope: LifecycleCoroutineScope?) {
        this.recorder = recorder
        // With a null scope nothing is collected, though the recorder is still stored for
        // unbinding.
        lifecycleCoroutineScope?.launch(Dispatchers.Default) {
            recorder.sampleChannel?.let {
                it.consumeEach { i ->
                    withContext(Dispatchers.Main) {
                        // Both sides pass through transformSample, so Short.MAX_VALUE maps to 1;
                        // with the identity transform a sample of 16384 gives 16384/32767 ≈ 0.5.
                        binding?.soundWaveView?.addSample(transformSample(i.toFloat())/transformSample(Short.MAX_VALUE.toFloat()))
                    }
                }
            }
        }
    }

    fun unbindRecorder() {
        // Cancelling the channel stops consumeEach in the coroutine started by bindRecorder.
        recorder?.sampleChannel?.cancel()
        recorder = null
    }

    fun clear() {
        binding?.soundWaveView?.clearSamples()
    }

}
