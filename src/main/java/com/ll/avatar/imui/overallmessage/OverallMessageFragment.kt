/*
 * Shows incoming messages from the shared view model as banners that slide down from the top of
 * the fragment's root. It hides them again on a timer, a tap, an upward drag or a revoke, or when
 * the user reaches a screen where the message is already visible. offerMsg inflates and attaches a
 * banner, startOfferAnim slides it to zero and then makes it the only entry in msgViewDeque, and
 * startPollAnim slides the current entry back up and detaches it. The navigation listener and
 * dialog observer use the same dismissal path; they are registered in onStart and removed in
 * onStop.
 */
package com.ll.avatar.imui.overallmessage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentOverallMessageBinding
import com.ll.avatar.mobile.databinding.LayoutOverallMessageBinding
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.imlibrary.model.LIMConvType
import com.galnotra.avatar.unity.models.UnityState
import java.util.Deque
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.min

class OverallMessageFragment : Fragment() {

    internal var binding: FragmentOverallMessageBinding by AutoClearedValue()

    /**
     * Called when a banner for a chat message is tapped; this fragment passes null as the second
     * argument.
     */
    var onTapChatMessage: ((msg: OverallMsg, doOnCommitNow: (() -> Unit)?) -> Unit)? = null

    /**
     * Set by destinationListener from the current navigation destination and read when deciding
     * whether a new message gets a banner.
     */
    internal var isInConvOrChat = false
    internal var isInNewFriends = false
    /**
     * Holds the banner currently shown; startOfferAnim empties it before adding, so it never holds
     * more than one entry, and a banner still sliding in is attached to the layout but not yet in
     * it.
     */
    internal val msgViewDeque: Deque<MsgViewData> = LinkedList()

    internal val viewModel by activityViewModels<OverallMessageViewModel>()

    /**
     * Start and end offset of a banner, -122dp in pixels, which places the 70dp banner above the
     * visible top edge.
     */
    private val initialTranslationY = ConvertUtils.dp2px(-122f).toFloat()
    private val animDuration = 200L
    /**
     * Upward drag threshold in pixels; a release that moved less than 26dp up snaps back, and a
     * longer one dismisses.
     */
    private val scrollDismissDistance = ConvertUtils.dp2px(-26f).toFloat()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOverallMessageBinding.inflate(inflater, container, false)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.msgFlow.collectLatest { msg ->
                msg?.let {
                    // Messages that arrive once the Unity state is at or past GameLoad are dropped
                    // with neither a banner nor a vibration.
                    if (UnityModule.get().stateFlow.value < UnityState.GameLoad) {

                        // UI 不展示消息
                        //      1. 在会话列表/聊天界面 (用户已看到新消息)
                        //      2. 如果是一个二人聊天，他在这个二人聊天界面
                        //      3. 在新好友列表界面

                        if (isInConvOrChat || viewModel.isInSingleChatDialog.value == true
                            || (isInNewFriends && msg.type == OverallMsgType.NewFriendMsg)) {

                            // The user is already looking at the message, so only a short
                            // vibration signals it.
                            DeviceUtils.vibrate(requireContext(), 50L)

                        } else {
                            offerMsg(it)
                        }
                    }
                }
            }
        }
        // A revoked message dismisses its banner only if it is the one currently shown.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.revokeFlow.collectLatest { msg ->
                msg?.let {
                    revokeMsg(it)
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A banner left over from before the fragment stopped slides out on return instead of
        // staying on screen.
        msgViewDeque.peekLast()?.let {
            startPollAnim(it)
        }
        initDestinationChange()
    }

    override fun onStop() {
        super.onStop()
        findNavController().removeOnDestinationChangedListener(destinationListener)
        viewModel.isInSingleChatDialog.removeObserver(singleChatDialogObserver)
    }

    internal fun offerMsg(msg: OverallMsg) {
        // Each message gets its own banner view, constrained to the top of the root at full width.
        val msgBinding = LayoutOverallMessageBinding.inflate(layoutInflater)

        val height = ConvertUtils.dp2px(70f)
        val param = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            height
        ).apply {
            startToStart = 0
            endToEnd = 0
            topToTop = 0
        }
        msgBinding.root.apply {
            translationY = initialTranslationY
            layoutParams = param
            setOnClickListener {
                clickOverallMsg(msg)
            }
            initMsgContent(msgBinding, msg)
        }
        binding.root.addView(msgBinding.root)

        MsgViewData(msg, msgBinding.root).also {
            setMsgDrag(it)

            // Runs in the fragment's lifecycle scope; after six seconds startPollAnim acts only if
            // this banner is still the current entry, so a banner already replaced by a newer one
            // is left alone.
            lifecycleScope.launch {
                startOfferAnim(it)
                delay(6000)
                startPollAnim(it)
            }
        }
        DeviceUtils.vibrate(requireContext(), 50L)
    }

    internal fun revokeMsg(revokeMsg: OverallMsg) {
        msgViewDeque.peekLast()?.let { msgData ->
            if (revokeMsg == msgData.msg) {
                startPollAnim(msgData)
            }
        }
    }

    private fun clickOverallMsg(msg: OverallMsg) {
        // Tapping a friend request opens the new friends screen, and that destination change then
        // dismisses the banner through destinationListener.
        if (msg.type == OverallMsgType.NewFriendMsg) {
            findNavController().navigate(R.id.navigation_new_friends, null)
        } else {
            revokeMsg(msg)
            onTapChatMessage?.invoke(msg, null)
        }
    }

    private fun initMsgContent(msgBinding: LayoutOverallMessageBinding, msg: OverallMsg) {
        when {
            msg.type == OverallMsgType.NewFriendMsg -> {
                msgBinding.avatarImageView.setAvatar(Uri.parse(msg.avatar))
            }
            else -> {
                when (msg.convType) {
                    LIMConvType.Single -> {
                        msgBinding.avatarImageView.setAvatar(Uri.parse(msg.avatar))
                    }
                    LIMConvType.Group, LIMConvType.Channel -> {
                        // Group and channel messages show up to four avatars; a null list leaves
                        // the avatar unset.
                        msg.avatarList?.take(4)?.map { Uri.parse(it) }?.let {
                            msgBinding.avatarImageView.setAvatars(it, com.ll.avatar.rn.R.color.ebe2f2)
                        }
                    }
                    else -> {
                        msgBinding.avatarImageView.setAvatar(
                            Uri.parse(msg.avatar),
                            borderColor = com.ll.avatar.rn.R.color.ebe2f2
                        )
                    }
                }
            }
        }
        msgBinding.tvName.text = msg.name
        msgBinding.tvContent.text = msg.content
    }

    private fun setMsgDrag(msgViewData: MsgViewData) {
        var lastY = 0f
        var scrollDy = 0f
        // Only upward drags move the banner. Returning false for the down event, and for releases
        // without upward movement, lets the view's own click handling see them, so a tap still
        // reaches clickOverallMsg.
        msgViewData.view.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY
                    return@setOnTouchListener scrollDy < 0
                }
                MotionEvent.ACTION_MOVE -> {
                    // If the down event was not seen here, the first move becomes the starting
                    // point.
                    if (lastY == 0f) {
                        lastY = event.rawY
                    }
                    scrollDy = event.rawY - lastY
                    msgViewData.view.translationY = min(scrollDy, 0f)
                    return@setOnTouchListener scrollDy < 0
                }
                MotionEvent.ACTION_UP -> {
                    if (scrollDy < 0) {

                        // scrollDismissDistance is negative, so a drag of -10dp is greater than
                        // -26dp and the banner slides back to 0, while a drag of -40dp dismisses
                        // it.
                        if (scrollDy > scrollDismissDistance) {
                            startOfferAnim(msgViewData, true)
                        } else {
                            startPollAnim(msgViewData)
                        }
                        lastY = 0f
                        scrollDy = 0f
                    } else {
                        lastY = 0f
                        scrollDy = 0f
                        return@setOnTouchListener scrollDy < 0
                    }
                    // Consuming the release after an upward drag keeps it from also counting as a
                    // click.
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener scrollDy < 0
        }
    }

    /**
     * With dragOffer the banner only returns to its resting position and the deque is left
     * untouched, because it is already the current entry.
     */
    private fun startOfferAnim(msgViewData: MsgViewData, dragOffer: Boolean = false) {
        val translateAnim = ObjectAnimator.ofFloat(msgViewData.view, "translationY", 0f)
            .apply {
                duration = animDuration
                start()
            }
        translateAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (dragOffer) {
                    return
                }
                // When a slide-in finishes, every older banner is detached and this one becomes
                // the single current entry.
                while (msgViewDeque.isNotEmpty()) {
                    binding.root.removeView(msgViewDeque.poll()?.view)
                }
                msgViewDeque.offer(msgViewData)
            }
        })
    }

    private fun startPollAnim(msgViewData: MsgViewData) {
        // Only the current, still attached banner is animated, so calls for a banner that has been
        // replaced or removed do nothing.
        if (msgViewDeque.peekLast() == msgViewData && msgViewData.view.parent != null) {
            val translateAnim =
                ObjectAnimator.ofFloat(msgViewData.view, "translationY", initialTranslationY)
                    .apply {
                        duration = animDuration
                        start()
                    }
            translateAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.root.removeView(msgViewDeque.poll()?.view)
                }
            })
        }
    }

    private val destinationListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            isInConvOrChat = destination.id == R.id.navigation_conv_list
                    || destination.id == R.id.appChatFragment
            isInNewFriends = destination.id == R.id.navigation_new_friends
            msgViewDeque.peekLast()?.let {
                if (isInConvOrChat
                    || (isInNewFriends && it.msg.type == OverallMsgType.NewFriendMsg)) {
                    startPollAnim(it)
                }
            }
        }

    /**
     * Any change of the single chat dialog flag, opened or closed, dismisses the current banner;
     * LiveData also delivers an already set value once the observer becomes active.
     */
    private val singleChatDialogObserver = Observer<Any?> {
        msgViewDeque.peekLast()?.let {
            startPollAnim(it)
        }
    }

    private fun initDestinationChange() {
        findNavController().addOnDestinationChangedListener(destinationListener)
        viewModel.isInSingleChatDialog.observe(viewLifecycleOwner, singleChatDialogObserver)
    }

    /**
     * Pairs a message with its banner view; data class equality compares both fields, which is how
     * peekLast results are matched to a specific banner.
     */
    data class MsgViewData(
        val msg: OverallMsg,
        val view: View
    )
}
