/*
 * Turns incoming IM events and new-friend badge changes into OverallMsg items for an app-wide
 * message display. Two init blocks start collectors when the view model is created. The first
 * reads the IM library's event flow, keeps shown message pushes and revokes, builds display data
 * through generateOverallMsg, and emits on msgFlow or revokeFlow. The second watches the
 * NewFriends badge count and, after its first value, fetches the newest friend request and emits
 * it on msgFlow. Both flows have no replay, so only collectors already subscribed receive an item.
 */
package com.ll.avatar.imui.overallmessage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestListResponse
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.ll.avatar.mobile.utils.localizedName
import com.ll.imlibrary.IMMsgPushEvent
import com.ll.imlibrary.IMMsgRevokeEvent
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.CustomContent
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.SquadInviteText
import com.ll.imlibrary.db.entity.parseCustomMessageText
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class OverallMessageViewModel : ViewModel() {

    /**
     * Default MutableSharedFlow has no buffer, so emit suspends the collecting coroutine until
     * every current subscriber takes the item, and drops it when there are none.
     */
    private val _msgFlow = MutableSharedFlow<OverallMsg>()
    val msgFlow: SharedFlow<OverallMsg> = _msgFlow

    /**
     * Carries revoke notices whose only meaningful fields are the conversation id, type, key and
     * message id.
     */
    private val _revokeFlow = MutableSharedFlow<OverallMsg>()
    val revokeFlow: SharedFlow<OverallMsg> = _revokeFlow

    // 是否位于单聊会话内
    val isInSingleChatDialog = MutableLiveData<Boolean>()

    init {
        startMsgEventCollect()
    }

    /**
     * Runs for the life of viewModelScope on Dispatchers.Default, and handles only push and revoke
     * events.
     */
    private fun startMsgEventCollect() = viewModelScope.launch(Dispatchers.Default) {
        LLTIMModuleLocator.get().msgEventFlow
            .filter { it is IMMsgPushEvent || it is IMMsgRevokeEvent }
            .collect { event ->
                when (event) {
                    is IMMsgPushEvent -> {
                        event.msgList
                            .filter {
                                // A message is shown only if it is in a Single or Channel
                                // conversation and its content type is Text, Image or Share. Any
                                // other combination is dropped before the conversation lookup.
                                val type = LIMConvType.parseValue(it.conv_type)
                                val isShownMsg = (type == LIMConvType.Single || type == LIMConvType.Channel)
                                        && listOf(
                                    LIMMsgContentType.Text,
                                    LIMMsgContentType.Image,
                                    LIMMsgContentType.Share
                                ).contains(LIMMsgContentType.parseValue(it.msg_type))
                                if (isShownMsg) {
                                    true
                                } else {
                                    false
                                }
                            }
                            .forEach { msg ->
                                val conversation = LLTIMModuleLocator.get().imRepository
                                    .getConversationById(ConvUniqueKey(msg.conv_id, LIMConvType.parseValue(msg.conv_type)))
                                // 静音会话不做任何处理
                                if (conversation?.isMute() == true) return@forEach
                                // The sender is looked up by sender_id as a string; a null result
                                // still produces a message, with fallbacks inside
                                // generateOverallMsg.
                                val user = OzoneLayer.userService.userCacheWithLimId.load(msg.sender_id.toString())
                                // A missing conversation is not treated as muted, so the message
                                // is still emitted with empty avatar or name fallbacks.
                                _msgFlow.emit(generateOverallMsg(msg, conversation, user))
                            }
                    }

                    is IMMsgRevokeEvent -> {
                        // 发出消息被撤回的通知
                        _revokeFlow.emit(
                            OverallMsg(
                                event.msg.conv_id,
                                LIMConvType.parseValue(event.msg.conv_type),
                                ConvUniqueKey(
                                    event.msg.conv_id,
                                    LIMConvType.parseValue(event.msg.conv_type)
                                ),
                                event.msg.msg_id,
                                "",
                                listOf(),
                                "",
                                "",
                                OverallMsgType.IMChatMsg
                            )
                        )
                    }
                    else -> {}
                }
            }
    }

    /**
     * Builds the icon, title and preview text for one message. Single chats prefer the sender's
     * own data, while other conversation types use the conversation's avatar and name.
     */
    fun generateOverallMsg(
        imMsg: IMMsg,
        conversation: IMConversation?,
        user: UserEntity?
    ): OverallMsg {
        var icon_url: String = ""
        var channel_url = listOf<String>()
        var name: String = ""
        var msg = ""
        if (imMsg.conv_type == LIMConvType.Single.value) {
            // Falls back from the user's icon to the conversation avatar, then to an empty string.
            icon_url = user?.icon_url ?: conversation?.avatar ?: ""
            name = user?.localizedName() ?: imMsg.local_sender_name ?: ""
        } else {
            icon_url = conversation?.avatar ?: ""
            // The avatar string is split on semicolons, so "a;b" gives ["a","b"] and an empty
            // avatar gives [""].
            channel_url = icon_url.split(";")
            name = conversation?.name ?: ""
        }
        val content = imMsg.content?.convDBContent
        // Text uses its content unless it is null or blank. Image and Audio use fixed strings, and
        // every other type gets the "view more" string.
        msg = when (LIMMsgContentType.parseValue(imMsg.msg_type)) {
            LIMMsgContentType.Text -> {
                if (content.isNullOrBlank()) {
                    StringUtils.getString(R.string.common_click_view_more)
                } else {
                    content
                }
            }

            LIMMsgContentType.Image -> {
                StringUtils.getString(R.string.chatlist_picture)
            }

            // Uses the squad name only when the custom text parses as a SquadInviteText; otherwise
            // it keeps msg, which is still the empty initial value.
            LIMMsgContentType.Share -> {
                ((imMsg.content as? CustomContent)?.text?.parseCustomMessageText() as? SquadInviteText)?.squadName
                    ?: msg
            }

            LIMMsgContentType.Audio -> {
                StringUtils.getString(R.string.chatlist_voice)
            }

            else -> {
                StringUtils.getString(R.string.common_click_view_more)
            }
        }

        // Prefixes the sender only for non-single conversations with a positive sender_id that is
        // not the logged-in user and whose type is not Notification. If there is no current user,
        // the sender counts as someone else. For example, a channel message "hi" from sender 42
        // named Ann, with current user 7, becomes "Ann" + colon string + "hi".
        val isGroupSend = imMsg.conv_type != LIMConvType.Single.value
                && imMsg.sender_id > 0
                && LoginModule.get().currentUser?.numberID.let {
            it != null && imMsg.sender_id == it.toLong()
        }.not()
                && imMsg.msg_type != LIMMsgContentType.Notification.value
        val senderName = user?.localizedName() ?: imMsg.local_sender_name

        if (isGroupSend) {
            if (!senderName.isNullOrBlank()) {
                msg = "${senderName}${StringUtils.getString(R.string.common_colon)}$msg"
            }
        }


        return OverallMsg(
            imMsg.conv_id,
            LIMConvType.parseValue(imMsg.conv_type),
            ConvUniqueKey(imMsg.conv_id, LIMConvType.parseValue(imMsg.conv_type)),
            imMsg.msg_id,
            icon_url,
            channel_url,
            name,
            msg,
            OverallMsgType.IMChatMsg
        )
    }


    /**
     * Marks whether the badge flow's first value has been seen, so the initial count never
     * triggers a fetch.
     */
    private var initUnreadNewFriend = false

    init {
        startNewFriendsCollect()
    }

    private fun startNewFriendsCollect() = viewModelScope.launch(Dispatchers.Default) {
        // If singleNotifyFlow returns null, nothing is collected. collectLatest cancels only the
        // previous block; a fetch already launched in its own coroutine keeps running.
        ProfileModule.redBadgeManager.singleNotifyFlow(NotifySourceID.NewFriends)
            ?.collectLatest { count ->
                if (initUnreadNewFriend.not()) {
                    initUnreadNewFriend = true
                } else if (count > 0) {
                    fetchRequestData()
                }
            }
    }

    /**
     * 额外拉取一遍好友申请列表数据，用于展示在消息列表中
     */
    fun fetchRequestData() = viewModelScope.launch(Dispatchers.IO) {
        // Only the first entry of the returned list is used. A failed response or an empty list
        // ends the fetch without emitting.
        val response = OzoneLayer.friendService.fetchFriendRequestList(
            1, 0
        )
        if (!response.isSuccess) {
            return@launch
        }
        val requestInfo = (response.value as? FriendRequestListResponse)?.list?.firstOrNull()

        if (requestInfo == null) {
            return@launch
        }

        // The shown name is the alias if non-blank, otherwise the user's name if non-blank,
        // otherwise the default-name string.
        val userName = (requestInfo.user.alias ?: "").let {
            if (it.isBlank()) {
                requestInfo.user.name.let {
                    if (it.isBlank()) {
                        StringUtils.getString(R.string.common_default_name)
                    } else {
                        it
                    }
                }
            } else {
                it
            }
        }
        // Friend-request items have no conversation or message ids, which sets them apart from
        // chat items on the same flow.
        _msgFlow.emit(
            OverallMsg(
                null,
                null,
                null,
                null,
                requestInfo.user.icon_url,
                emptyList(),
                userName,
                StringUtils.getString(R.string.im_push_request),
                OverallMsgType.NewFriendMsg,
            )
        )

    }

}
