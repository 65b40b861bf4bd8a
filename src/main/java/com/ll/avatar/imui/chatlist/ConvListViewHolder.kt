package com.ll.avatar.imui.chatlist

import android.graphics.Point
import android.view.View
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.chat.ChatKind
import com.ll.avatar.imui.chat.ChatViewHelper
import com.ll.avatar.imui.chatlist.data.ConvUIModel
import com.ll.avatar.imui.chatlist.data.bindMessageBean
import com.ll.avatar.imui.chatlist.data.fetchContent
import com.ll.avatar.mobile.databinding.ConvListItemBinding
import com.ll.avatar.mobile.utils.localizedName
import com.ll.imlibrary.model.LIMConvType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.ui.menu.setOnLongClickListenerWithPoint
import kotlinx.coroutines.Job

/**
 * One conversation row: avatar, name, last message, time, unread count, mute and pin marks; a
 * long press hands the touch point and the row's model to the list's menu.
 */
class ConvListViewHolder(
    val binding: ConvListItemBinding,
    private val lifecycleOwner: LifecycleOwner,
    private val longClickEvent: (position: Point, item: ConvUIModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var model: ConvUIModel? = null
    private var contentJob: Job? = null
    private val contentObserver = Observer<String> { binding.contentText.text = it }
    private var peerData: LiveData<UserEntity?>? = null

    /** A single chat's peer (its conv_id is the peer's LIM id) names the row and gives its avatar. */
    private val peerObserver = Observer<UserEntity?> { user ->
        user ?: return@Observer
        binding.usernameText.text = user.localizedName()
        binding.avatarImage.setAvatar(Uri.parse(user.icon_url.orEmpty()))
    }

    fun attachUIModel(item: ConvUIModel, payloadVal: Int, isLast: Boolean) {
        if (model !== item) {
            detachUIModel()
            model = item
            binding.data = item
            item.lastMsgContentData.observe(lifecycleOwner, contentObserver)
        }
        // Name and avatar only change with the PAY_LOAD_INFO bit; a full bind (payload <= 0) sets all.
        if (payloadVal <= 0 || payloadVal and ConvUIModel.PAY_LOAD_INFO != 0) {
            binding.usernameText.text = item.name
            binding.avatarImage.bindMessageBean(item)
            peerData?.removeObserver(peerObserver)
            peerData = if (item.conv_type != LIMConvType.Single) null else
                OzoneLayer.userService.userCacheWithLimId.getFlow(item.conv_id.toString()).asLiveData()
            peerData?.observe(lifecycleOwner, peerObserver)
        }
        contentJob?.cancel()
        contentJob = item.fetchContent(binding.root.context, lifecycleOwner)
        binding.datestringText.text =
            if (item.last_msg_ts > 0) ChatViewHelper.displayTime(item.last_msg_ts, ChatKind.LIST) else ""
        val unread = item.unread_count > 0
        binding.groupDotText.visibility = if (unread && !item.mute) View.VISIBLE else View.GONE
        binding.dotText.text = item.getUnreadNumStr()
        binding.muteDot.visibility = if (unread && item.mute) View.VISIBLE else View.GONE
        binding.muteImage.visibility = if (item.mute) View.VISIBLE else View.GONE
        binding.contentLayout.isSelected = item.pin
        binding.bottomLine.visibility = if (isLast) View.GONE else View.VISIBLE
        binding.contentLayout.setOnLongClickListenerWithPoint { p -> longClickEvent(p, item) }
        binding.executePendingBindings()
    }

    fun detachUIModel() {
        contentJob?.cancel()
        contentJob = null
        model?.lastMsgContentData?.removeObserver(contentObserver)
        peerData?.removeObserver(peerObserver)
        peerData = null
        model = null
    }
}
