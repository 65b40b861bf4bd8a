/*
 * Binds one room member row and keeps its voice indicator live while the member is online.
 * onAttachViewModel fills avatar, name, role text and online state, then enableItemView subscribes
 * voiceInfoOb to the member's voice flow as LiveData tied to lifecycleOwner. mUserVoiceData holds
 * at most one subscription, dropped on rebinding to another user, going offline or
 * onDetachViewModel.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvivia.kmpozonelayer.domain.room.api.RoomMemberStatus
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemGameMemberListBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.entity.SquadMemberVoiceData
import com.ll.avatar.mobile.ui.gameplay.RoomMemberUIModel
import com.ll.avatar.ui.aspectj.SingleClick

class GameMemberViewHolder(
    private val binding: ItemGameMemberListBinding,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewHolder(binding.root) {
    private var mMemberModel: RoomMemberUIModel? = null
    /**
     * The LiveData voiceInfoOb currently observes, kept so it can be removed before another is
     * observed; null when none is active.
     */
    private var mUserVoiceData: LiveData<SquadMemberVoiceData>? = null
    private val TAG = "GameMemberViewHolder"
    /**
     * Mute wins over microOff, which wins over speaking; if none holds, the state icon is hidden.
     * The icon is enabled only while speaking, and the mute button is activated unless muted.
     */
    private val voiceInfoOb = object : Observer<SquadMemberVoiceData> {
        override fun onChanged(voiceData: SquadMemberVoiceData) {
            if (voiceData.mute) {
                binding.tvVoiceState.text =
                    binding.root.context.getString(R.string.svg_speakeroff)
                binding.tvVoiceState.visibility = View.VISIBLE
                binding.tvVoiceState.isEnabled = false
            } else if (voiceData.microOff) {
                binding.tvVoiceState.text =
                    binding.root.context.getString(R.string.svg_microoff)
                binding.tvVoiceState.visibility = View.VISIBLE
                binding.tvVoiceState.isEnabled = false
            } else if (voiceData.speaking) {
                binding.tvVoiceState.text =
                    binding.root.context.getString(R.string.svg_microon)
                binding.tvVoiceState.visibility = View.VISIBLE
                binding.tvVoiceState.isEnabled = true
            } else {
                binding.tvVoiceState.visibility = View.GONE
            }
            binding.tvVoiceState.isActivated = true
            binding.tvMute.isActivated = !voiceData.mute
            binding.tvMute.text =
                binding.root.context.getString(if (!voiceData.mute) R.string.svg_speakeron else R.string.svg_speakeroff)
        }

    }

    fun onAttachViewModel(item: RoomMemberUIModel, eventHandler: GameMemberEventHandler?, payload: Int) {
        // A different user id means the row now shows another member, so the old model and voice
        // subscription are dropped first.
        if (item.roomMember.user_id != mMemberModel?.roomMember?.user_id) {
            onDetachViewModel()
        }
        mMemberModel = item
        // For the logged-in user, name and avatar come from LoginModule's current user and are set
        // on every bind regardless of payload.
        if (item.roomMember.user_id == LoginModule.get().currentUser?.userID) {
            LoginModule.get().currentUser?.run {
                binding.ivAvatar.setAvatar(Uri.parse(this.iconURL ?: ""))
                binding.tvName.text = this.name
            }
        } else {
            // The avatar reloads only on a full bind or when the payload carries the INFO bits.
            if (needRefresh(payload, GameMemberPayload.INFO)) {
                binding.ivAvatar.setAvatar(Uri.parse(item.roomMember.icon_url))
            }
            // Falls back from a non-blank alias to the member name, then to the default name
            // string.
            binding.tvName.text = (item.roomMember.alias ?: "")
                .ifBlank { item.roomMember.name }
                .ifBlank { StringUtils.getString(R.string.common_default_name) }
        }
        binding.tvRoleInfo.text = item.roleInfo
        binding.tvRoleInfo.isVisible = !item.roleInfo.isNullOrBlank()

        if (item.roomMember.online_status == RoomMemberStatus.ONLINE_STATUS_ONLINE) {
            binding.tvLeaved.visibility = View.GONE
            // The mute button is hidden on the current user's own row.
            binding.tvMute.visibility =
                if (item.roomMember.user_id == LoginModule.get().currentUser?.userID) View.GONE else View.VISIBLE
            enableItemView(item)
        } else {
            binding.tvLeaved.visibility = View.VISIBLE
            disableItemView()
        }
        // Listeners are replaced on each bind so they capture the newest item; a null handler
        // makes clicks do nothing.
        binding.root.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(view: View?) {
                eventHandler?.onMemberClicked(item)
            }
        })
        binding.tvMute.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(view: View?) {
                eventHandler?.onMuteClicked(item)
            }
        })
    }

    fun onDetachViewModel() {
        mMemberModel = null
        mUserVoiceData?.removeObserver(voiceInfoOb)
        mUserVoiceData = null
    }


    /**
     * Dims an offline row and drops the voice subscription so later voice updates cannot show the
     * state icon again.
     */
    private fun disableItemView() {
        binding.tvName.alpha = 0.5f
        binding.tvRoleInfo.alpha = 0.5f
        binding.ivAvatar.alpha = 0.5f
        binding.tvLeaved.alpha = 0.5f
        binding.tvVoiceState.visibility = View.GONE
        binding.tvMute.visibility = View.GONE
        mUserVoiceData?.removeObserver(voiceInfoOb)
        mUserVoiceData = null

    }

    private fun enableItemView(item: RoomMemberUIModel) {
        binding.tvName.alpha = 1f
        binding.tvRoleInfo.alpha = 1f
        binding.ivAvatar.alpha = 1f
        binding.tvLeaved.alpha = 1f

        // Removing first keeps voiceInfoOb on a single source when the same holder is rebound.
        mUserVoiceData?.removeObserver(voiceInfoOb)
        mUserVoiceData = item.voiceFlow.asLiveData().also {
            it.observe(lifecycleOwner, voiceInfoOb)
        }
    }

    // A non-positive payload means a full bind; otherwise refresh only when the target bits are set.
    private fun needRefresh(payloadVal: Int, target: Int): Boolean {
        // With target 0b010: payload 0 gives true, 0b110 gives true, 0b100 gives false.
        return payloadVal <= 0 || (payloadVal.and(target) == target)
    }
}
