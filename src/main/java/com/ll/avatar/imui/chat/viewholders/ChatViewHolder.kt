/*
 * Binds one chat message model to a list row and keeps the row's shared parts up to date: date
 * line, error text, send status, avatar, username, bubble corners and sender details. Content
 * specific to each message type is left to subclasses through onAttachViewModel and
 * onDetachViewModel. attachUIModel is the entry point. A payload of zero or less means a full
 * rebind. A positive payload is a bit mask, and needRefresh uses it to choose which sections to
 * redraw. Sender details come from a user cache flow, observed as LiveData on lifecycleOwner, so
 * lifecycleOwner must be set before attaching. Taps and long presses go to eventHandler together
 * with the current model.
 */
package com.ll.avatar.imui.chat.viewholders

import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.imui.chat.audio.ChatAudioPlayHelper
import com.ll.avatar.imui.chat.component.ChatContentView
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.imui.chat.list.MessageUIModel.Companion.PAY_LOAD_SENDER
import com.ll.avatar.imui.chat.list.MessageUIModel.Companion.PAY_LOAD_STATUS
import com.ll.avatar.imui.chat.list.MessageUIModel.Companion.PAY_LOAD_STYLE
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.utils.localizedName
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.menu.setOnLongClickListenerWithPoint
import com.ll.avatar.ui.view.AvatarImageView
import com.ll.imlibrary.model.IMMessageStatus
import kotlinx.coroutines.launch

/**
 * When eventHandler is null, every tap and long press on the row does nothing.
 */
abstract class ChatViewHolder(protected val binding: ViewBinding, protected var eventHandler: ChatItemEventHandler? = null) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * This is null before the first attach and after detach. Listeners read it when the tap
     * happens, so taps made after a detach are ignored.
     */
    internal var mUIModel: MessageUIModel? = null

    var audioPlayHelper: ChatAudioPlayHelper? = null
    protected var chatContentView: View? = null
    /**
     * This is kept so its observer can be removed before another sender is observed, or on detach.
     * Without that, updates for an old sender would overwrite the recycled row.
     */
    private var mUserInfoData: LiveData<UserEntity?>? = null


    /**
     * The value is passed on to a data binding, so LiveData used in its layout expressions follows
     * this owner.
     */
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            if(binding is ViewDataBinding)
                binding.lifecycleOwner = value
        }

    var listInteractiveData: LiveData<Boolean>? = null

    fun attachUIModel(uiModel: MessageUIModel?, payloadVal: Int) {
        // A full rebind first clears the previous model, its observer and the spinner. Partial
        // updates keep them.
        if (payloadVal <= 0)
            detachUIModel()

        // This may be null in layouts that have no view with this id. The sections that use it
        // then skip it.
        chatContentView = binding.root.findViewById<View>(R.id.chatContentView)

        mUIModel = uiModel

        // This must run after mUIModel is assigned, because it reads that field.
        setupDefaultEvents()

        //incoming message, show sender info
        val lfOwner = lifecycleOwner

        // Without a lifecycle owner, sender details are never observed.
        if (lfOwner != null && uiModel != null) {
            if (uiModel.isIncoming) {
                if (needRefresh(payloadVal, PAY_LOAD_SENDER))
                    // A senderId of zero or less leaves the current observation as it is.
                    if (uiModel.senderId > 0) {
                        mUserInfoData?.removeObserver(userInfoOb)
                        mUserInfoData = OzoneLayer.userService.userCacheWithLimId.getFlow(uiModel.senderId.toString()).asLiveData()
                        mUserInfoData?.observe(lfOwner, userInfoOb)
                    }
            }
        }

        if (uiModel?.isDateLine == true) {
            dateTextView?.text = uiModel.dateString
            dateTextView?.visibility = View.VISIBLE
        } else {
            dateTextView?.visibility = View.GONE
        }

        // A null or empty errorText hides the error view.
        if ((uiModel?.errorText?.length ?: 0) > 0) {
            errorTextView?.text = uiModel!!.errorText
            errorTextView?.visibility = View.VISIBLE
        } else {
            errorTextView?.visibility = View.GONE
        }

        // Send status applies only to outgoing messages. INVISIBLE keeps the failure icon's space
        // in the layout. The spinner runs only while a resent message is still sending.
        if (uiModel?.isIncoming == false && needRefresh(payloadVal, PAY_LOAD_STATUS)) {
            failureView?.visibility = if (uiModel.status == IMMessageStatus.Failed) View.VISIBLE else View.INVISIBLE
            if (uiModel.status == IMMessageStatus.Sending && uiModel.isResend) {
                loadingMessageImageView?.startAnimation(anim)
                loadingMessageImageView?.visibility = View.VISIBLE
            } else {
                loadingMessageImageView?.clearAnimation()
                loadingMessageImageView?.visibility = View.GONE
            }
        }

        // A message with a preSessionMsg hides its avatar, and its username as well. Only the
        // first message of a run shows them, and the username appears only in non-single chats.
        if (needRefresh(payloadVal, PAY_LOAD_STYLE)) {
            avatarImageView?.visibility = if (mUIModel?.preSessionMsg == null) View.VISIBLE else View.GONE
            usernameTextView?.visibility = if (mUIModel?.preSessionMsg == null && uiModel != null && !uiModel.isSingleChat) View.VISIBLE else View.GONE

            if (chatContentView != null && uiModel != null && chatContentView is ChatContentView) {
                // Sides that touch a neighbour get the mid radius. For example, an incoming
                // message with both neighbours gets (mid, r, r, mid), and an outgoing one gets (r,
                // mid, mid, r).
                if (uiModel.isIncoming) {
                    (chatContentView as ChatContentView).setRadius(if (uiModel.preSessionMsg != null) mMidRadius else mRadius,
                        mRadius,
                        mRadius,
                        if (uiModel.nextSessionMsg != null) mMidRadius else mRadius,

                        )
                } else {

                    (chatContentView as ChatContentView).setRadius(mRadius,
                        if (uiModel.preSessionMsg != null) mMidRadius else mRadius,
                        if (uiModel.nextSessionMsg != null) mMidRadius else mRadius,
                        mRadius,
                    )
                }
            }
        }

        onAttachViewModel(uiModel, payloadVal)
    }

    /**
     * Because of precedence this reads as (payloadVal and target) == target, so every bit of
     * target must be set. For example, payload SENDER or STATUS refreshes those two sections. A
     * payload of 0 refreshes all of them.
     */
    protected fun needRefresh(payloadVal: Int, target: Int) = payloadVal <= 0 || payloadVal and target == target

    /**
     * The subclass receives the old model before mUIModel is cleared, so it can still read it.
     */
    fun detachUIModel() {
        if (mUserInfoData != null) {
            mUserInfoData!!.removeObserver(userInfoOb)
        }
        mUserInfoData = null
        loadingMessageImageView?.clearAnimation()
        onDetachViewModel(mUIModel)
        mUIModel = null
    }

    protected abstract fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int)

    protected abstract fun onDetachViewModel(oldModel: MessageUIModel?)

    /**
     * A tap is forwarded only for picture or voice messages, and it passes the model captured at
     * attach time. A long press reads mUIModel when it happens.
     */
    private fun setupDefaultEvents() {
        val uiModel = mUIModel
        if (uiModel != null && (uiModel.isPicture || uiModel.isVoice)) {
            chatContentView?.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(v: View?) {
                    eventHandler?.onChatItemContentTap(uiModel, v!!, this@ChatViewHolder)
                }
            })
        }

        // Haptic feedback is turned off here for the long press.
        chatContentView?.isHapticFeedbackEnabled = false
        chatContentView?.setOnLongClickListenerWithPoint { p ->
            val model = mUIModel ?: return@setOnLongClickListenerWithPoint
            eventHandler?.onChatItemLongClickListenerWithPoint(model, chatContentView!!, p)
        }
    }

    /**
     * One rotation animation per holder: a full turn around its centre every 1200 ms, repeating
     * without end.
     */
    private val anim = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1200L
        fillAfter = true
        interpolator = LinearInterpolator()
        repeatMode = Animation.RESTART
        repeatCount = Animation.INFINITE
    }

    /**
     * These views are looked up once, when the holder is built. Views that are absent stay null,
     * and every use checks for that.
     */
    private val loadingMessageImageView = binding.root.findViewById<TextView>(R.id.loadingImageView)
    private val usernameTextView = binding.root.findViewById<TextView>(R.id.usernameTextView)
    private val squadLeaderIcon = binding.root.findViewById<TextView?>(R.id.squadLeaderIcon)
    /**
     * A tap is forwarded only while a model is attached.
     */
    private val avatarImageView = binding.root.findViewById<AvatarImageView?>(R.id.avatarImageView)?.apply {
        setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                val model = mUIModel ?: return
                eventHandler?.onChatItemAvatarTap(model, v!!)
            }
        })
    }
    /**
     * A tap on the failure icon passes the model and this holder to the handler.
     */
    private val failureView = binding.root.findViewById<View?>(R.id.failureImageView)?.apply {
        setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                val model = mUIModel ?: return
                eventHandler?.onChatItemFailureIconTapped(model, v!!, this@ChatViewHolder)
            }
        })
    }
    internal val timeTextView = itemView.findViewById<TextView?>(R.id.timeTextView)
    internal val dateTextView = itemView.findViewById<TextView?>(R.id.dateTextView)
    private val errorTextView = itemView.findViewById<TextView?>(R.id.errorTextView)

    /**
     * Corner radii for bubbles, read from dimension resources and converted to pixel offsets.
     */
    private val mRadius = binding.root.resources.getDimensionPixelOffset(R.dimen.chat_content_radius_size).toFloat()
    private val mMidRadius = binding.root.resources.getDimensionPixelOffset(R.dimen.chat_content_mid_radius_size).toFloat()

    /**
     * A null entity is ignored. A missing icon_url becomes an empty URI string. The entity is also
     * stored on the model.
     */
    private val userInfoOb = Observer<UserEntity?> { entity ->
        entity ?: return@Observer
        avatarImageView?.setAvatar(Uri.parse(entity.icon_url ?: ""))
        usernameTextView?.text = entity.localizedName()
        mUIModel?.userInfo = entity

        // The squad leader icon is decided only for the first message of a run, where the avatar
        // is shown.
        if (mUIModel?.preSessionMsg != null)
            return@Observer

        lifecycleOwner?.lifecycleScope?.launch {
            val type = TypedValue()
            (itemView.parent as? ViewGroup)?.context?.theme?.resolveAttribute(R.attr.chatType, type, true)
            // The icon shows only when the resolved chatType value is 1 and SquadModule reports
            // this user as leader.
            squadLeaderIcon?.visibility = if (type.data == 1 && SquadModule.get().isLeader(entity.user_id)) View.VISIBLE else View.GONE
        }
    }
}
