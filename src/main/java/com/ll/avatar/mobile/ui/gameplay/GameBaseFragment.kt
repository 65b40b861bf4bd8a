/*
 * Subclasses pass their layout's views to initMenuButtons and implement the navigation hooks it
 * calls. Button taps and the collected flows drive those views and the activity-shared
 * GamePlayViewModel, so both orientations get the same visibility, mute state and unread mark.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import kotlinx.coroutines.launch

/**
 * The in-game menu layer over the engine surface (landscape drawer or portrait dialogs): the
 * microphone, chat and menu buttons, shared by both orientations, over the activity's
 * GamePlayViewModel.
 */
abstract class GameBaseFragment : Fragment() {
    abstract val TAG: String

    protected val mPlayViewModel: GamePlayViewModel by activityViewModels()

    abstract fun onNotchSize(safeAreaInset: Rect, windowWidth: Int, windowHeight: Int)

    abstract fun toGameMore()

    abstract fun toChat(showInput: Boolean)

    abstract fun closeMenu()

    protected fun initMenuButtons(
        btnMicrophone: TextView,
        btnChat: TextView,
        btnGameMenu: TextView,
        groupMicGuide: Group,
        tvCloseMicGuide: TextView,
        groupDeviceInfo: Group?,
        viewChatTip: View
    ) {
        val voice = VoiceEngine.newInstance()
        btnMicrophone.setOnClickListener {
            groupMicGuide.visibility = View.GONE
            // Using the microphone also dismisses the guide and records it as shown, the same as
            // the close text.
            mPlayViewModel.setMicGuideShowed()
            // Toggles the mute flag; a null state counts as unmuted, so the first tap mutes.
            lifecycleScope.launch { voice.muteSelf(!(voice.localMuteFlow.value?.muteSelf ?: false)) }
        }
        btnChat.setOnClickListener { toChat(false) }
        btnGameMenu.setOnClickListener { toGameMore() }
        tvCloseMicGuide.setOnClickListener {
            groupMicGuide.visibility = View.GONE
            mPlayViewModel.setMicGuideShowed()
        }
        // Collection follows the view's lifecycle when a view exists, else the fragment's own, so
        // calling this before the view is created ties the collectors to the fragment.
        val owner = viewLifecycleOwnerLiveData.value ?: this
        owner.lifecycleScope.launch {
            voice.localMuteFlow.collect { btnMicrophone.isSelected = it?.muteSelf ?: false }
        }
        owner.lifecycleScope.launch {
            mPlayViewModel.obtainMenuConfigFlow().collect { config ->
                btnGameMenu.visibility = if (config.showMenu) View.VISIBLE else View.GONE
                btnMicrophone.visibility = if (config.showMicrophone) View.VISIBLE else View.GONE
                btnChat.visibility = if (config.showChatItems) View.VISIBLE else View.GONE
                // groupDeviceInfo is optional; with null, only the three buttons follow the
                // config.
                groupDeviceInfo?.visibility = if (config.showDeviceInfo) View.VISIBLE else View.GONE
            }
        }
        owner.lifecycleScope.launch {
            mPlayViewModel.obtainMicGuideFlow().collect {
                groupMicGuide.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        owner.lifecycleScope.launch {
            mPlayViewModel.chatMsgUnreadFlow.collect {
                // The chat mark shows for any unread count above zero.
                viewChatTip.visibility = if (it > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
