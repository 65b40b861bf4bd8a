/*
 * A chat bubble layout that shows a voice message's length, a Lottie play icon and a progress bar,
 * driven by AudioPlayInfo updates from ChatAudioPlayHelper. setAudioMessage binds a message and
 * helper, looks up the child views by the ids read from XML attributes, clamps the shown length to
 * 1–60 seconds, resets the UI and requests layout so onMeasure can size the bubble by that length.
 * The view observes the helper on attach and on bind. On detach it resets, asks the helper to stop
 * this message's voice and unregisters. onChanged sends other messages' updates back to READY and
 * maps this message's states to animations and remaining-time text.
 */
package com.ll.avatar.imui.chat.audio

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class AudioPlayView : ConstraintLayout, Observer<AudioPlayInfo> {
    private var playImageId = 0
    private var durationTextId = 0
    private var playProgressViewId = 0
    private var tvPlayIcon: LottieAnimationView? = null

    // nullable
    private var tvDuration: TextView? = null

    //nullable
    private var progressView: View? = null

    // 最大可录制语音时长
    private var maxDuration = 0
    private var playableMessage: AudioPlayableMessage? = null

    // 消息时长 单位秒，最大为60s
    private var audioDuration: Long = 0
    private var audioPlayHelper: ChatAudioPlayHelper? = null
    private val TAG = javaClass.simpleName
    private var mState = VoicePlayState.READY
    constructor(context: Context) : super(context) {
        initView(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Child view ids default to 0 when an attribute is absent, and max_duration defaults to 60
        // seconds.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayView, defStyleAttr, defStyleRes)
        playImageId = typedArray.getResourceId(R.styleable.AudioPlayView_play_image_view, 0)
        durationTextId = typedArray.getResourceId(R.styleable.AudioPlayView_duration_text_view, 0)
        playProgressViewId = typedArray.getResourceId(R.styleable.AudioPlayView_play_progress, 0)
        maxDuration = typedArray.getInt(R.styleable.AudioPlayView_max_duration, 60)
        typedArray.recycle()
        mMinWidth = context.resources.getDimensionPixelOffset(R.dimen.chat_bubble_min_width)
    }

    private var mMinWidth = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no message bound, audioDuration is 0 and normal measuring applies.
        if (audioDuration <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        if (widthMode == MeasureSpec.AT_MOST) {
            // Width grows linearly from the bubble min width toward the available width: min 100,
            // available 400, 30 of 60 seconds gives 100 + 300 × 0.5 = 250 px, forced as EXACTLY.
            val measureWidth = mMinWidth + ((widthSize - mMinWidth) * (audioDuration.toDouble() / maxDuration)).toInt()
            super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers after a reattach, because onDetachedFromWindow removes this observer.
        audioPlayHelper?.let {
            it.observer(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
        audioPlayHelper?.let {
            // The bound message is passed so the helper stops playback of this bubble's voice when
            // it leaves the window.
            playableMessage?.let { msg -> it.tryStopCurrentVoice(msg) }
            it.removeObserver(this)
        }
    }

    fun setAudioMessage(playableMessage: AudioPlayableMessage?, audioPlayHelper: ChatAudioPlayHelper?) {
        this.playableMessage = playableMessage
        this.audioPlayHelper = audioPlayHelper
        this.audioPlayHelper?.observer(this)
        // Child views are looked up on every bind, so they must already be inflated when
        // setAudioMessage runs.
        tvPlayIcon = findViewById(playImageId)
        tvDuration = findViewById(durationTextId)
        progressView = findViewById(playProgressViewId)
        // audioDisplaySeconds is clamped to 1–60: 0 becomes 1 and 75 becomes 60. A null message
        // gives 0.
        audioDuration = playableMessage?.let{
            min(max(it.audioDisplaySeconds, 1L), 60L)
        } ?: 0L
        reset()
        // Needed because onMeasure derives the width from audioDuration.
        requestLayout()
    }

    private fun reset() {
        stopPlayAnim()
        tvDuration?.text = toDurationText(audioDuration)
        startProgressHideAnim()
    }

    private fun startProgressHideAnim() {
        progressView?.let{
            // Fades only a fully opaque bar, so repeated resets do not restart the fade on a
            // hidden bar.
            if (it.alpha != 1f) {
                return
            }
            ValueAnimator.ofFloat(1f, 0f).setDuration(100).apply {
                addUpdateListener { valueAnimator: ValueAnimator ->
                    it.alpha = valueAnimator.animatedValue as Float
                }
                start()
            }
        }
    }

    private fun startPlayAnim(streamVolume: Int, resume: Boolean) {
        // PLAYING updates arrive repeatedly, so the icon animation and the mute toast start only
        // when the icon is at rest (progress 0).
        if (tvPlayIcon?.progress == 0f) {
            ValueAnimator.ofFloat(0f, 1f).setDuration(100).apply {
                addUpdateListener { progress: ValueAnimator ->
                    tvPlayIcon?.progress =  progress.animatedValue as Float
                }
                start()
            }
            if (streamVolume <= 0) {
                val text = context.getString(R.string.chat_phone_mute)
                ToastUtils.normal(context, text)
            }
        }
    }

    private fun stopPlayAnim() {
        // Icon already at rest, nothing to fade back.
        if (tvPlayIcon?.progress == 0f) {
            return
        }
        ValueAnimator.ofFloat(1f, 0f).setDuration(100).apply {
            addUpdateListener { progress: ValueAnimator ->
                tvPlayIcon?.progress = progress.animatedValue as Float
            }
            start()
        }
    }

    //获取"m:ss"格式的时间字符串，最大为"1:00"
    private fun toDurationText(length: Long): String {
        // 7 gives "0:07", 42 gives "0:42", and 60 or more gives "1:00".
        var s = "0:00"
        when {
               length < 10L -> s = "0:0$length"
                length >= 60L -> s = "1:00"
            else -> s = "0:$length"
        }
        return s
    }

    override fun onChanged(t: AudioPlayInfo) {
        if (t == null) {
            return
        }
        playableMessage?:return
        // An update for another message means a different voice took over. This bubble falls back
        // to READY and resets only if it was not READY already.
        if (t.uniqueId != playableMessage?.uniqueId) {
            if (mState !== VoicePlayState.READY) {
                mState = VoicePlayState.READY
                reset()
            }
            return
        }
        mState = t.playState
        when (t.playState) {
            VoicePlayState.DOWNLOADING -> {
                LoggerUtil.debug(TAG, "VoicePlayInfo change. DOWNLOADING. localPath = ${t.cachePath}")
                return
            }
            VoicePlayState.PLAYING -> {
                LoggerUtil.debug(TAG, "VoicePlayInfo change. PLAYING. playPosition = ${t.playPosition}, playPercent = ${t.playPercent}")
                // Percent is clamped to 0–100 and applied to this view's measured width, so 40% of
                // 250 px gives a 100 px bar, made fully opaque.
                val percent = min(max(t.playPercent, 0), 100)
                if (percent > 0) {
                    progressView?.alpha = 1f
                    progressView?.layoutParams?.apply {
                        width = (measuredWidth * percent / 100.0f).toInt()
                    }
                    progressView?.requestLayout()
                }

                // Durations are treated as milliseconds. For duration 30000 and position 12400,
                // 17600 ms rounds to 18 s, is clamped to 1 through audioDuration, and shows
                // "0:18".
                var leftDuration = t.duration - t.playPosition
                if (leftDuration > 0) {
                    // Exceeds duration only when playPosition is negative, so it is capped at the
                    // full duration.
                    if (leftDuration > t.duration) {
                        leftDuration = t.duration
                    }
                    LoggerUtil.debug(TAG, "VoicePlayInfo PLAYING. leftDuration = ${leftDuration}")
                    leftDuration =
                        min(max((leftDuration/1000f).roundToInt(), 1), audioDuration.toInt())
                    tvDuration?.text = toDurationText(leftDuration.toLong())
                }
                // Runs on every PLAYING update. It acts only when the icon is at rest.
                startPlayAnim(t.streamVolume, t.resume)
                return
            }
            VoicePlayState.READY -> {
                LoggerUtil.debug(TAG, "VoicePlayInfo change. READY. localPath = ${t.cachePath}")
                reset()
                return
            }
            VoicePlayState.PAUSED -> {
                LoggerUtil.debug(TAG, "VoicePlayInfo change. PAUSED. localPath = ${t.cachePath}")
                // Pausing keeps the progress bar and remaining time, and only returns the icon to
                // rest.
                stopPlayAnim()
                return
            }
            VoicePlayState.ERROR  -> {
                LoggerUtil.error(TAG, "VoicePlayInfo change. ERROR. localPath = ${t.cachePath}")
                // An error restores the same idle UI as READY.
                reset()
            }
            else -> {
                // do nothing
            }
        }
    }
}
