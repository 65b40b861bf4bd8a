/*
 * The fragment is the in-game settings panel. It holds a graphics quality list, microphone and
 * speaker sliders, three sound sliders (effect, background and voiceover) and a hidden way to open
 * a debug dialog. onCreateView inflates the binding and wires each group. Graphics rows come from
 * the activity-scoped GamePlayViewModel, and row clicks come back through onItemClicked. Every
 * slider goes through setVolumeWith, which updates its label and value while dragging and saves
 * the value only when the touch ends. The voice sliders are redrawn on each emission of the
 * SquadViewModel voice config flow.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.galnotra.avatar.unity.models.UnityChannelState
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGameSettingBinding
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.ui.gameplay.GraphicsItem
import com.ll.avatar.mobile.ui.gameplay.widgets.GameDebugDialog
import com.ll.avatar.mobile.ui.setting.VolumeSettingViewModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.unity.UnityClientActivity
import com.ll.avatar.ui.utils.ToastUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements GameGraphicsEventHandler so the graphics adapter can hand row clicks back through
 * onItemClicked.
 */
class GameSettingFragment : Fragment(), GameGraphicsEventHandler {
    private val TAG = "GameSettingFragment"

    /**
     * Assigned in onCreateView before any init call, and every helper below reads it, so it must
     * not be used before the view exists.
     */
    private var mViewBinding: FragmentGameSettingBinding by AutoClearedValue()
    /**
     * Activity scope, so this fragment shares graphics state with the host activity; the two view
     * models below are scoped to this fragment only.
     */
    private val mPlayViewModel by activityViewModels<GamePlayViewModel>()
    private val mSquadViewModel by viewModels<SquadViewModel>()
    private val volumeSettingViewModel by viewModels<VolumeSettingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewBinding = FragmentGameSettingBinding.inflate(inflater, container, false)

        initGraphicsSetting()

        // 初始化音量设置
        initVolumeSetting()

        initDebugTools()
        return mViewBinding.root
    }

    /**
     * 初始化 画质设置相关操作
     */
    private fun initGraphicsSetting() = viewLifecycleOwner.lifecycleScope.launch {
        // Runs in the view lifecycle scope, so collection stops with the view. collectLatest
        // suspends for as long as the flow is active, which is why the adapter is set up before
        // it.
        val adapter = GameGraphicsListAdapter(requireContext(), this@GameSettingFragment)
        mViewBinding.rvGraphics.adapter = adapter
        // Removing the item animator stops change animations each time submitList replaces the
        // rows.
        mViewBinding.rvGraphics.itemAnimator = null

        mPlayViewModel.obtainGraphicsSettingFlow().collectLatest {
            adapter.submitList(it)
        }
    }

    private fun initVolumeSetting() {
        // The callback gets done = false on each drag step and done = true once on release, so the
        // view model and analytics see one call per drag.
        setVolumeWith(
            volumeSeekBar = mViewBinding.seekBarMicrophone,
            iconView = mViewBinding.tvMicIcon,
            labelView = mViewBinding.tvMicLabel,
            valueView = mViewBinding.tvMicrophoneValue
        ) { progress, done ->
            if (done) {
                mSquadViewModel.setMicrophoneVolume(progress)
                AvatarAnalytics.instance().onClick("mic_voice", "gp_menu")
            }
            // isActivated was already set by setVolumeWith before this callback, so dragging to 0
            // switches the icon text to the off glyph straight away.
            mViewBinding.tvMicIcon.text =
                if (mViewBinding.tvMicIcon.isActivated) getString(R.string.svg_microon) else
                    getString(R.string.svg_microoff)
        }

        setVolumeWith(
            volumeSeekBar = mViewBinding.seekBarSpeaker,
            iconView = mViewBinding.tvSpeakerIcon,
            labelView = mViewBinding.tvSpeakerLabel,
            valueView = mViewBinding.tvSpeakerValue
        ) { progress, done ->
            if (done) {
                mSquadViewModel.setSpeakerVolume(progress)
                AvatarAnalytics.instance().onClick("audio_voice", "gp_menu")
            }
            mViewBinding.tvSpeakerIcon.text =
                if (mViewBinding.tvSpeakerIcon.isActivated) getString(R.string.svg_speakeron)
                else getString(R.string.svg_speakeroff)
        }

        // 特效音量
        val effectVolume = VolumeSettingViewModel.effectVolume
        // Progress is set before any listener is attached, so these initial values do not call
        // back into the view model.
        mViewBinding.seekEffectVolume.progress = effectVolume
        mViewBinding.tvEffectValue.text = effectVolume.toString()
        mViewBinding.tvEffectLabel.isActivated = effectVolume > 0

        // 背景音量
        val backgroundVolume = VolumeSettingViewModel.backgroundVolume
        mViewBinding.seekBackgroundVolume.progress = backgroundVolume
        mViewBinding.tvBackgroundValue.text = backgroundVolume.toString()
        mViewBinding.tvBackgroundLabel.isActivated = backgroundVolume > 0

        // 旁白音量
        val voiceoverVolume = VolumeSettingViewModel.voiceoverVolume
        mViewBinding.seekVoiceoverVolume.progress = voiceoverVolume
        mViewBinding.tvVoiceoverValue.text = voiceoverVolume.toString()
        mViewBinding.tvVoiceoverLabel.isActivated = voiceoverVolume > 0


        // 设置音量
        setVolumeWith(
            volumeSeekBar = mViewBinding.seekBackgroundVolume,
            labelView = mViewBinding.tvBackgroundLabel,
            valueView = mViewBinding.tvBackgroundValue,
            onSetVolume = { volume, done ->
                if (done) {
                    // Background, effect and voiceover values are saved only on release; drag
                    // steps with done = false just update the label and value text.
                    volumeSettingViewModel.setBackgroundVolume(volume)
                }
            }
        )

        setVolumeWith(
            volumeSeekBar = mViewBinding.seekEffectVolume,
            labelView = mViewBinding.tvEffectLabel,
            valueView = mViewBinding.tvEffectValue,
            onSetVolume = { volume, done ->
                if (done) {
                    volumeSettingViewModel.setEffectVolume(volume)
                }
            }
        )

        setVolumeWith(
            volumeSeekBar = mViewBinding.seekVoiceoverVolume,
            labelView = mViewBinding.tvVoiceoverLabel,
            valueView = mViewBinding.tvVoiceoverValue,
            onSetVolume = { volume, done ->
                if (done) {
                    volumeSettingViewModel.setVoiceoverVolume(volume)
                }
            }
        )

        // 监听变化
        mSquadViewModel.obtainVoiceConfigFlow().asLiveData().observe(viewLifecycleOwner) {
            // The microphone is usable only when the channel is Connected and permission is
            // granted. Otherwise it is disabled and shows "0", but its progress is left unchanged.
            if (it.voiceChannelState == UnityChannelState.Connected
                && mSquadViewModel.hasMicrophonePermission()
            ) {
                mViewBinding.seekBarMicrophone.isEnabled = true
                mViewBinding.seekBarMicrophone.thumb =
                    resources.getDrawable(R.drawable.bg_volume_seekbar_thumb_enable)
                mViewBinding.tvMicIcon.isEnabled = true
                mViewBinding.tvMicIcon.isActivated = it.microphoneVolume > 0

                // A listener is attached by now, so this programmatic change runs
                // onProgressChanged with done = false. That updates the texts but saves nothing.
                mViewBinding.seekBarMicrophone.progress = it.microphoneVolume
                mViewBinding.tvMicrophoneValue.text = it.microphoneVolume.toString()

                mViewBinding.tvMicIcon.text =
                    if (it.microphoneVolume > 0) getString(R.string.svg_microon) else
                        getString(R.string.svg_microoff)
            } else {
                mViewBinding.seekBarMicrophone.isEnabled = false
                mViewBinding.seekBarMicrophone.thumb =
                    resources.getDrawable(R.drawable.bg_volume_seekbar_thumb_disable)
                mViewBinding.tvMicIcon.isEnabled = false
                mViewBinding.tvMicIcon.text = getString(R.string.svg_microoff)
                mViewBinding.tvMicrophoneValue.text = "0"
            }

            // The speaker depends only on the channel state, not on microphone permission.
            if (it.voiceChannelState != UnityChannelState.Connected) {
                mViewBinding.seekBarSpeaker.isEnabled = false
                mViewBinding.seekBarSpeaker.thumb =
                    resources.getDrawable(R.drawable.bg_volume_seekbar_thumb_disable)
                mViewBinding.tvSpeakerIcon.isEnabled = false
                mViewBinding.tvSpeakerIcon.text = getString(R.string.svg_speakeroff)
                mViewBinding.tvSpeakerValue.text = "0"
            } else {
                mViewBinding.seekBarSpeaker.isEnabled = true
                mViewBinding.seekBarSpeaker.thumb =
                    resources.getDrawable(R.drawable.bg_volume_seekbar_thumb_enable)
                mViewBinding.tvSpeakerIcon.isEnabled = true
                mViewBinding.tvSpeakerIcon.isActivated = it.speakerVolume > 0

                mViewBinding.seekBarSpeaker.progress = it.speakerVolume
                mViewBinding.tvSpeakerIcon.text =
                    if (mViewBinding.tvSpeakerIcon.isActivated) getString(R.string.svg_speakeron) else
                        getString(R.string.svg_speakeroff)
                mViewBinding.tvSpeakerValue.text = it.speakerVolume.toString()
            }
        }
    }

    /**
     * iconView is optional; only the microphone and speaker sliders pass one, and the three sound
     * sliders leave it null.
     */
    private fun setVolumeWith(
        volumeSeekBar: SeekBar,
        iconView: View? = null,
        labelView: View,
        valueView: TextView,
        onSetVolume: (Int, Boolean) -> Unit
    ) {
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
                labelView.isActivated = progress > 0
                iconView?.run {
                    this.isActivated = progress > 0
                }
                valueView.text = "$progress"
                // fromUser is ignored, so programmatic progress changes also reach the callback,
                // always with done = false.
                onSetVolume(progress, false)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // A null SeekBar commits volume 0.
                onSetVolume.invoke(p0?.progress ?: 0, true)
            }
        })
    }

    /**
     * Kept on the fragment, so it outlives view recreation, while the click count is recreated in
     * initDebugTools.
     */
    private var lastClickDebugTime = 0L

    // Opens the debug tool dialog after five clicks, each within one second of the previous one
    private fun initDebugToolsClick(clickTimes: Ref.IntRef, view: View) {
        val time = System.currentTimeMillis()
        LoggerUtil.debug(TAG, "timeGap=${time - lastClickDebugTime}")
        // Example: clicks at 0, 400, 900, 1500 and 2000 ms give counts 1 to 5 and open the dialog.
        // Any gap of 1000 ms or more resets the count to 1.
        if (time - lastClickDebugTime < 1000) {
            clickTimes.element++
        } else {
            clickTimes.element = 1
        }
        lastClickDebugTime = time
        LoggerUtil.debug(TAG, "clickTimes=${clickTimes.element}")
        if (clickTimes.element >= 5) {
            showDebugToolDialog()
            // Resetting to 1 rather than 0 means four more quick clicks reopen the dialog.
            clickTimes.element = 1
        }
    }

    private fun initDebugTools() {
        // The IntRef is captured by the click lambda, so the count persists between clicks on the
        // same view.
        val clickTimes = Ref.IntRef()
        mViewBinding.tvGraphics.setOnClickListener { initDebugToolsClick(clickTimes, it) }
    }


    private fun showDebugToolDialog() {
        // Any exception while closing the drawer or showing the dialog is logged and not thrown
        // out of the click handler.
        try {
            val activity = this.activity ?: return
            if (activity is GamePlayActivity) {
                activity.closeMenuDrawer()
            }
            // showNow commits the dialog transaction synchronously.
            GameDebugDialog().showNow(activity.supportFragmentManager, "GameDebugDialog")
        } catch (e: Exception) {
            LoggerUtil.error("showDebugToolDialog", "showDebugToolDialog error!", e)
        }
    }

    override fun onItemClicked(item: GraphicsItem) {
        // Logged before the checks below, so clicks on the current quality are counted too.
        AvatarAnalytics.instance().onClick("image_quality", "gp_menu")

        activity?.also { activity ->


            if (item.quality == mPlayViewModel.graphicsState.value?.current) {
                return
            }

            if (activity is UnityClientActivity) {
                // The toast appears only when refreshGraphicsQuality returns true. Hosts that are
                // not UnityClientActivity ignore the click apart from analytics.
                if (activity.mSurfaceHelper.refreshGraphicsQuality(item.quality)) {
                    ToastUtils.normal(
                        requireContext(),
                        activity.getString(R.string.gameMenu_adjustment_need_reboot)
                    )
                }
            }
        }
    }
}
