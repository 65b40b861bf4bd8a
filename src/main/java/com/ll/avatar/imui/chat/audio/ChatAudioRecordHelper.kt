/*
 * Runs a chat voice recording from the single isRecording flag: the button handlers and the
 * recorder's callback only set flags and flip isRecording, and the observer registered in
 * setupRecording does the work. Turning it on swaps the text input for the recording layout and
 * starts an IMAudioRecorder, whose elapsed-time flow feeds recordingDuration and the wave view.
 * Turning it off stops the recorder and then drops the clip, sends it at once, or keeps it pending
 * for onSendButton or onCancelButton. setupRecording must run before any button handler.
 */
package com.ll.avatar.imui.chat.audio

import android.content.Context
import android.view.View

import androidx.databinding.ViewStubProxy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.ll.avatar.imui.chat.input.ChatInputIconVisibilityAnimation
import com.ll.avatar.imui.utils.IMStorageUtils
import com.ll.avatar.imui.view.IMRecorderWaveView
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentChatBinding
import com.ll.avatar.ui.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * 用于处理语音输入，录音过程以及展示
 * [setupRecording] 设置生效后就可以开始录音
 */
class ChatAudioRecordHelper(
) : LifecycleObserver {

    /**
     * On the main thread, setting this runs the observer synchronously while the owner is active,
     * so handlers set their flags before writing it.
     */
    val isRecording = MutableLiveData(false)

    private var mEventHandler: AudioRecordEventHandler? = null
    private var mLifecycleOwner: LifecycleOwner? = null

    private var recorderWaveView: IMRecorderWaveView? = null
    /** 取消录音后不执行发送 */
    private var cancelRecordingFlag = false
    /** 是否立即发送录音，还是放到输入框中 **/
    private var toSendImmediately = true

    /**
     * Clears flags, unregisters itself and reports a cancel, so a later setupRecording must
     * register everything again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        isRecording.postValue(false)
        cancelRecordingFlag = false
        recordingDuration = 0f
        mLifecycleOwner?.lifecycle?.removeObserver(this)
        mEventHandler?.onRecordCanceled()
        mEventHandler = null
        mLifecycleOwner = null
    }

    /**
     * 设置所以 viewPart 都可用
     */
    internal fun setupRecording(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        eventHandler: AudioRecordEventHandler?,
        recordingLayout: View,
        textInputLayout: View,
        recorderWaveView: IMRecorderWaveView,
        binding: FragmentChatBinding
    ) {
        mLifecycleOwner = lifecycleOwner
        mEventHandler = eventHandler
        this.recorderWaveView = recorderWaveView
        this.recordingLayout = recordingLayout
        this.textInputLayout = textInputLayout
        this.binding = binding
        lifecycleOwner.lifecycle.addObserver(this)
        isRecording.observe(lifecycleOwner) {
            if (it) {
                initRecordingView()
                binding.picButton.visibility = View.GONE
                textInputLayout.visibility = View.GONE
                recordingLayout.visibility = View.VISIBLE
                visibilityAnimation
                startRecording(context)
            } else {
                // A false value with no live recorder ends here with nothing to stop or send, for
                // example when onSendButton is pressed while idle.
                if (recorder == null) return@observe
                try {
                    recorder?.stop()
                } catch (_: Exception) {
                }
                // 是否立即发送，无需用户再点击送
                if (toSendImmediately) {
                    hideRecordingUI()
                }
                if (cancelRecordingFlag) {
                    cancelRecordingFlag = false
                } else {
                    val filePath = recorder?.filePath
                    if (filePath != null) {
                        // The cutoff uses truncation: an elapse of 1.9 becomes 1 and is rejected
                        // as too short, while 2.7 becomes 2 and is reported as 2700.
                        if (recordingDuration.toLong() < 2) {
                            val errorMessage = context.getString(
                                R.string.chat_short_voice
                            )
                            ToastUtils.success(context, errorMessage)
                            recordingDuration = 0f
                            recorder = null
                            return@observe
                        } else {
                            if (toSendImmediately) {
                                mEventHandler?.onRecordFinish(
                                    filePath,
                                    (recordingDuration * 1000).toLong()
                                )
                            } else {
                                // Reached only after the recorder's own callback ended the
                                // session; the recording layout stays visible so the user can
                                // choose send or cancel.
                                pendingSendFilePath = filePath
                                pendingSendDuration = (recordingDuration * 1000).toLong()
                            }
                        }
                    }
                }
                recordingDuration = 0f
                recorder = null
            }
        }
    }

    private var recordingLayout: View? = null
    private var textInputLayout: View? = null
    lateinit var binding: FragmentChatBinding
    private var recorder: IMAudioRecorder? = null
    private var pendingSendFilePath: String = ""
    var pendingSendDuration: Long = 0
    var recordingDuration: Float = 0f

    private fun initRecordingView() {
    }

    /**
     * Undoes the layout swap and animates the picture button back in; binding is lateinit, so this
     * throws if setupRecording has not run.
     */
    private fun hideRecordingUI() {
        recorderWaveView?.unbindRecorder()
        recorderWaveView?.clear()
        recordingLayout?.visibility = View.GONE
        textInputLayout?.visibility = View.VISIBLE
        binding.picButton.let {
            visibilityAnimation.displayFromRight(it)
        }
    }

    val visibilityAnimation = ChatInputIconVisibilityAnimation()

    /**
     * toSendImmediately is reset first, so a session that ends normally is sent at once, and only
     * the recorder's callback turns it off. That callback writes isRecording before it clears
     * this.recorder, so the observer still sees the recorder and keeps the clip as pending.
     */
    private fun startRecording(context: Context) {
        toSendImmediately = true
        mEventHandler?.onRecordStart()
        val recorder = IMAudioRecorder {
            toSendImmediately = false
            isRecording.value = false
            this.recorder = null
        }
        val coroutineScope = mLifecycleOwner?.lifecycleScope
        coroutineScope?.launch {
            recorder.start(
                context,
                coroutineScope,
                IMStorageUtils.genNewAudioFileName(context)
            )
                .collectLatest { elapse ->
                    withContext(Dispatchers.Main) {
                        // The observer reads this value when recording stops, so it is updated on
                        // the main thread.
                        recordingDuration = elapse.toFloat()
                        recorderWaveView?.updateElapse(elapse)
                    }
                }
        }
        // coroutineScope is null if setupRecording never ran; then no flow is launched.
        recorderWaveView?.bindRecorder(recorder, coroutineScope)
        this.recorder = recorder
    }


    fun onStartButton() {
        // With no handler the permission check is not true, so nothing starts; a second press
        // during recording is ignored.
        if (mEventHandler?.checkRecordPermission() == true && isRecording.value == false) {
            isRecording.value = true
        }
    }

    fun onCancelButton() {
        // The recording already stopped on its own, so the pending file is dropped here.
        if (isRecording.value == false && !toSendImmediately) {
            toSendImmediately = true
            hideRecordingUI()
            pendingSendFilePath = ""
            pendingSendDuration = 0
            return
        }
        // Both flags are set before isRecording is cleared, because the observer runs during that
        // assignment.
        cancelRecordingFlag = true
        // This makes the observer hide the recording UI.
        toSendImmediately = true
        isRecording.value = false
        recorderWaveView?.unbindRecorder()
    }

    /**
     * Sends a pending clip with its stored path and duration. Otherwise it stops the live session
     * and lets the observer send it, because toSendImmediately is still true from startRecording.
     */
    fun onSendButton() {
        if (isRecording.value == false && !toSendImmediately) {
            hideRecordingUI()
            mEventHandler?.onRecordFinish(
                pendingSendFilePath,
                pendingSendDuration
            )
            pendingSendFilePath = ""
            pendingSendDuration = 0
        } else {
            isRecording.value = false
            recorderWaveView?.unbindRecorder()
        }
    }

    internal fun attachRecordingViewStub(recordingLayoutStub: ViewStubProxy) {
    }
}
