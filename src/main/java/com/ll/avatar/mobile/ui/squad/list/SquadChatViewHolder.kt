/*
 * Base holder for squad chat rows: it owns the bound MessageUIModel, subscribes to the sender's
 * cached user record and shapes shared views before handing off to a subclass. attachUIModel
 * treats a payload of zero or less as a full rebind that first detaches the old model. Positive
 * payloads are bit flags, and the sender and style steps each run only when their flag is set. The
 * sender step needs lifecycleOwner to be set beforehand; its observer writes each user update into
 * the model and calls onUserInfoRefresh. detachUIModel removes that observer before the subclass
 * hook and clears the model.
 */
package com.ll.avatar.mobile.ui.squad.list

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.imui.chat.component.ChatContentView
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.view.AvatarImageView

abstract class SquadChatViewHolder(protected val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Also forwarded to data-binding layouts, so their bindings observe with the same owner.
     */
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            if (binding is ViewDataBinding) {
                binding.lifecycleOwner = value
            }
        }
    private var mRadius: Float = 0f
    private var mMidRadius: Float = 0f
    /**
     * Null when the row layout lacks this view; every use is null-safe.
     */
    private val usernameTextView: TextView? = binding.root.findViewById(R.id.usernameTextView)
    private val avatarImageView: AvatarImageView? =
        binding.root.findViewById<AvatarImageView?>(R.id.avatarImageView)
            ?.apply {
                setOnClickListener(object : View.OnClickListener {
                    @SingleClick
                    override fun onClick(v: View?) {
                        // Avatar clicks are consumed without any further action.
                    }
                })
            }
    private val userInfoOb = Observer<UserEntity?> {
        mUIModel?.userInfo = it
        onUserInfoRefresh(it)
    }
    private var mUserInfoData:LiveData<UserEntity?>? = null
    protected val colonSplit = binding.root.context.getString(R.string.common_colon)

    protected var chatContentView: View? = null

    protected var mUIModel: MessageUIModel? = null

    init {
        mRadius =
            binding.root.resources.getDimensionPixelOffset(R.dimen.chat_content_radius_size)
                .toFloat()
        mMidRadius =
            binding.root.resources.getDimensionPixelOffset(R.dimen.chat_content_mid_radius_size)
                .toFloat()
    }

    protected abstract fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int)

    protected abstract fun onDetachViewModel(oldModel: MessageUIModel?)


    /**
     * Zero or less means refresh everything; otherwise all bits of target must be set. For
     * example, payload 6 with target 2 gives true, and with target 1 gives false.
     */
    protected fun needRefresh(payloadVal: Int, target: Int): Boolean {
        return payloadVal <= 0 || (payloadVal and target == target)
    }

    protected open fun onUserInfoRefresh(userInfo: UserEntity?) {}

    fun attachUIModel(uiModel: MessageUIModel?, payloadVal: Int) {
        // Looked up on every attach, so subclasses see the current layout's content view or null.
        chatContentView = binding.root.findViewById(R.id.chatContentView)
        if(payloadVal <= 0) {
            detachUIModel()
        }
        mUIModel = uiModel
        if (needRefresh(payloadVal, MessageUIModel.PAY_LOAD_SENDER)) {
            lifecycleOwner?.let {owner ->
                mUserInfoData?.removeObserver(userInfoOb)
                // Cleared first so a recycled row never keeps the previous sender while the new
                // record loads; sender ids of zero or less get no subscription.
                mUIModel?.userInfo = null
                val senderId = uiModel?.senderId?:0L
                if(senderId > 0L) {
                    mUserInfoData =
                        OzoneLayer.userService.userCacheWithLimId.getFlow(senderId.toString()).asLiveData()
                    mUserInfoData?.observe(owner, userInfoOb)
                }
            }

        }
        if (needRefresh(payloadVal, MessageUIModel.PAY_LOAD_STYLE)) {
            // A message that has a preSessionMsg hides the avatar and name; the name is also
            // hidden in single chats.
            avatarImageView?.isVisible = mUIModel?.preSessionMsg == null
            usernameTextView?.isVisible =
                mUIModel?.preSessionMsg == null &&
                uiModel != null && !uiModel.isSingleChat
            // For incoming rows, the first and fourth radii shrink to mMidRadius next to a
            // previous or next message; outgoing rows do the same with the second and third.
            if (chatContentView != null && uiModel != null && chatContentView!! is ChatContentView) {
                if (uiModel.isIncoming) {
                    (chatContentView!! as ChatContentView).setRadius(
                        if (uiModel.preSessionMsg != null) mMidRadius else mRadius,
                        mRadius,
                        mRadius,
                        if (uiModel.nextSessionMsg != null) mMidRadius else mRadius
                    )
                } else {
                    (chatContentView!! as ChatContentView).setRadius(
                        mRadius,
                        if (uiModel.preSessionMsg != null) mMidRadius else mRadius,
                        if (uiModel.nextSessionMsg != null) mMidRadius else mRadius,
                        mRadius
                    )
                }
            }
        }
        // Called last, so subclasses see mUIModel and the refreshed user info already in place.
        onAttachViewModel(uiModel, payloadVal)
    }

    fun detachUIModel() {
        mUserInfoData?.removeObserver(userInfoOb)
        mUserInfoData = null
        onDetachViewModel(mUIModel)
        mUIModel = null
    }
}
