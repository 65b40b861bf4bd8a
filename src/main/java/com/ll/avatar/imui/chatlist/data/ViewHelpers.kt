/*
 * Builds the preview text and avatar for a conversation row in a chat list. fetchContent first
 * tries to turn a notification into a sentence from its operator and targets, resolving user ids
 * to names through the user cache on the IO dispatcher. If that gives nothing, it falls back to a
 * summary per content type from lastContentText, optionally prefixed with the sender's name, and
 * posts the result to lastMsgContentData. bindMessageBean shows a fixed drawable for some sources
 * and otherwise the conversation or member avatars. Sender, operator and target ids are compared
 * throughout with the current user's numberID from LoginModule.
 */
package com.ll.avatar.imui.chatlist.data

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.utils.localized
import com.ll.avatar.mobile.utils.localizedName
import com.ll.avatar.ui.view.AvatarImageView
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.HomesteadInviteText
import com.ll.imlibrary.db.entity.SquadInviteText
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.sdkwrapper.NotificationData
import com.ll.imlibrary.sdkwrapper.NotificationType
import com.ll.imlibrary.utils.uids
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * True only for non-Single, non-official conversations with a positive last_sender_id, where the
 * last message is not a Notification and was not sent by the current user.
 */
fun ConvUIModel.needSenderName(): Boolean {
    if (conv_type == LIMConvType.Single || isOfficialChannel || last_sender_id <= 0) return false

    // If there is no current user or numberID, the chain yields null and `== true` is false, so
    // the message counts as not sent by self.
    val isSentBySelf = LoginModule.get().currentUser?.numberID?.let { last_sender_id == it.toLong() } == true
    val isNotification = last_msg_content_type == LIMMsgContentType.Notification

    return !isSentBySelf && !isNotification
}

/**
 * The sender prefix is only added while needSenderName stays true; the Revoked and Notification
 * branches clear it. Example: a group Text "hi" from Bob gives "Bob", the colon string, then "hi".
 */
fun ConvUIModel.lastContentText(resources: Resources, lastSenderName: String? = null): String {
    var needSenderName = needSenderName()
    // A non-blank loaded name wins, then last_sender_name, then an empty string, which suppresses
    // the prefix.
    val senderName = lastSenderName?.takeIf { it.isNotBlank() } ?: last_sender_name ?: ""

    val content = when (last_msg_content_type) {
        LIMMsgContentType.Audio -> resources.getString(R.string.chatlist_voice)
        LIMMsgContentType.Image -> resources.getString(R.string.chatlist_picture)
        LIMMsgContentType.Text -> last_msg_content?.takeIf { it.isNotBlank() }
            ?: resources.getString(R.string.common_click_view_more)
        LIMMsgContentType.Revoked -> {
            // True whenever the last sender is not the current user, including when no user is
            // logged in, because of `!= true`.
            val needSender =
                LoginModule.get().currentUser?.numberID?.let { last_sender_id == it.toLong() } != true
            // The revoke sentence already names the sender, so the prefix is turned off.
            needSenderName = false
            if (needSender) {
                resources.getString(
                    R.string.chat_delete_a_message,
                    senderName
                )
            } else {
                resources.getString(
                    R.string.chat_you_delete_a_message
                )
            }
        }

        LIMMsgContentType.Notification -> {
            needSenderName = false
            last_msg_content?.takeIf { it.isNotBlank() }
                ?: resources.getString(R.string.common_click_view_more)
        }

        // 分享消息提示
        LIMMsgContentType.Share -> {
            // Any other customMessageText leaves the content empty; with a prefix the result is
            // then just the name and colon.
            var notificationText = ""
            when (customMessageText) {
                is SquadInviteText -> {
                    notificationText = resources.getString(
                        R.string.chatlist_invite_game,
                        customMessageText.gameName?.localized() ?: ""
                    )
                }

                is HomesteadInviteText -> {
                    notificationText = resources.getString(
                        R.string.team_invite_to_str,
                        customMessageText.gameName?.localized() ?: ""
                    )
                }

                else -> {}
            }
            notificationText
        }

        else -> resources.getString(R.string.common_click_view_more)
    }
    // Both the flag and a non-blank name are required; otherwise only the content is returned.
    return if (needSenderName && senderName.isNotBlank()) {
        "$senderName${resources.getString(R.string.common_colon)}$content"
    } else {
        content
    }
}

/**
 * Runs in the owner's lifecycleScope, so it is cancelled with it; the returned Job lets callers
 * cancel earlier. The notification sentence takes priority, and the plain preview is used when the
 * type is missing or negative or the translation is null or blank.
 */
fun ConvUIModel.fetchContent(context: Context, lifecycleOwner: LifecycleOwner): Job =
    lifecycleOwner.lifecycleScope.launch {
        notificationData?.let {
            // A null type maps to -1 so it skips translation.
            val type = it.type ?: -1

            if (type >= 0) {
                val text =
                    loadTranslateWithName(context, uniqueKey, it)
                if (!text.isNullOrBlank()) {
                    lastMsgContentData.postValue(text)
                    return@launch
                }
            }
        }

        // The cache lookup happens only when the prefix would actually be shown.
        val lastSenderName = if (needSenderName()) loadSenderName() else null
        lastMsgContentData.postValue(lastContentText(resources = context.resources, lastSenderName))
    }

/**
 * Looks up last_sender_id as a string key in the user cache on IO and returns its localized name,
 * or null when absent; apply only logs and passes the value through.
 */
private suspend fun ConvUIModel.loadSenderName() = withContext(Dispatchers.IO) {
    OzoneLayer.userService.userCacheWithLimId.load(last_sender_id.toString())?.localizedName()
        .apply {
            LoggerUtil.debug(
                "ViewHelpers",
                "loadSenderName >>> last_sender_id = $last_sender_id, name=$this"
            )
        }
}

/**
 * Loads every user referenced by the notification in one cache call, then renders the sentence
 * with translateText; the result may be null.
 */
suspend fun loadTranslateWithName(
    context: Context,
    convUniqueKey: ConvUniqueKey,
    notificationData: NotificationData,
) = withContext(Dispatchers.IO) {
    LoggerUtil.info("loadTranslateWithName >>> uids = ${notificationData.uids()}")

    val userMap = OzoneLayer.userService.userCacheWithLimId.loadAll(notificationData.uids())
    translateText(context, convUniqueKey, notificationData, userMap)
        .apply {
            LoggerUtil.info(
                "ViewHelpers",
                "loadTranslateWithName = $this, userMap.size=${userMap.size}"
            )
        }
}

/**
 * Returns null when no operator name can be formed or the type has no branch. Name lists are
 * joined with "、" and each entry falls back to the raw uid.
 */
private fun translateText(
    context: Context,
    convUniqueKey: ConvUniqueKey,
    notificationData: NotificationData,
    userMap: Map<String, UserEntity?>,
): String? {
    /**
     * 如果是操作者，自己
     */
    val opUid = notificationData.operator?.uid?.toString()
    // False when the operator or current user is missing; compared as strings.
    val isSelf = opUid == LoginModule.get().currentUser?.numberID
    var targetDiffModel = false                   // 受影响者中包含自己
    var targetOnlySelf = false                    // 影响人员只有自己

    // 操作者name
    var opName = opUid?.let { userMap[it]?.localizedName() } ?: opUid ?: ""
    // 受影响者names
    var targetNames = ""
    val type = notificationData.type
    // For Leave, and for Join in Group conversations, the name shown is that of the affected
    // users. Example: targets 7 ("Ann") and 9 (not cached) give "Ann、9"; null targets give "".
    if (type == NotificationType.Leave.value || (convUniqueKey.convType == LIMConvType.Group && type == NotificationType.Join.value)) {
        // 离开或加入队伍时，显示的名称取受影响者
        opName = notificationData.targets?.fold("") { acc, user ->
            val name = userMap[user.uid?.toString()]?.localizedName()
            (acc + if (acc.isBlank()) "" else "、") +
                    (if (name.isNullOrBlank()) user.uid?.toString() else name)
        } ?: ""
    } else {
        // For types below 100, or a null type, the current user is removed from the targets. Types
        // of 100 and above keep everyone, so both flags stay false.
        val models = notificationData.targets?.let {
            (if ((type ?: -1) < 100) {
                it.filterNot { model -> model.uid?.toString() == LoginModule.get().currentUser?.numberID }
            } else {
                it
            }).apply {
                // 如果长度变小，那么受影响者包含本人
                targetDiffModel = size < it.size
                targetOnlySelf = it.isNotEmpty() && isEmpty()
            }
        }
        // A non-blank displayText on the model takes precedence over the cached name.
        targetNames = models?.fold("") { acc, userModel ->
            val displayText = userModel.displayText?.takeIf { it.isNotBlank() }
                ?: userMap[userModel.uid?.toString()]?.localizedName()
            (acc + if (acc.isBlank()) "" else "、") +
                    (if (displayText.isNullOrBlank()) userModel.uid?.toString() else displayText)
        } ?: ""
    }
    /**
     * 操作者为空 则是没有通知栏消息
     */
    if (opName.isBlank()) {
        LoggerUtil.error("ViewHelpers", "opName null")
        return null
    }
    // type is nullable; null matches no value branch and reaches else, returning null.
    return when (type) {
        /**
         * 离开群聊（多人）
         */
        NotificationType.Leave.value -> {
            if (convUniqueKey.convType == LIMConvType.Group) {
                // 队伍
                context.getString(R.string.team_tip_leave_party, opName)
            } else {
                context.getString(R.string.chat_leave_group, opName)
            }
        }
        /**
         * 邀请你加入群聊
         */
        NotificationType.Join.value -> {
            // The Group check comes first, so team conversations get the team string whatever the
            // self flags say; there opName already holds the target names.
            when {
                convUniqueKey.convType == LIMConvType.Group -> {
                    // 队伍
                    context.getString(R.string.team_tip_join_party, opName)
                }
                // targetOnlySelf must be tested before targetDiffModel, since the only-self case
                // also sets targetDiffModel.
                targetOnlySelf -> {
                    context.getString(R.string.chat_invite_you_to_group, opName)
                }
                targetDiffModel -> {
                    context.getString(R.string.chat_invite_you_and_others_to_group, opName, targetNames)
                }
                isSelf -> {
                    context.getString(R.string.chat_you_invite_people_to_group, targetNames)
                }
                else -> {
                    context.getString(R.string.chat_invite_people_to_group, opName, targetNames)
                }
            }
        }
        /**
         * 将人踢出
         */
        NotificationType.Kick.value -> {
            when {
                // Same ordering as Join: only-self before self-among-others, then
                // operator-is-self, then a third-party kick.
                targetOnlySelf -> {
                    context.getString(R.string.chat_kicked_out_you, opName)
                }
                targetDiffModel -> {
                    context.getString(R.string.chat_kicked_out_you_and_others, opName, targetNames)
                }
                isSelf -> {
                    context.getString(R.string.chat_you_kicked_out_people, targetNames)
                }
                else -> {
                    context.getString(R.string.chat_kicked_out_people, opName, targetNames)
                }
            }
        }
        /**
         * 删除了一条消息
         */
        NotificationType.DeleteMsg.value -> {
            // Chooses the first-person string when the operator is the current user.
            if (isSelf) {
                // 你删除了一条消息
                context.getString(R.string.chat_you_delete_a_message, opName)
            } else {
                // 对方删除了
                context.getString(R.string.chat_delete_a_message, opName)
            }
        }
        /**
         * 成为群主
         */
        NotificationType.BecomeManager.value -> {
            // The first-person string takes no name argument.
            if (isSelf) {
                // 你成为群主
                context.getString(R.string.chat_you_become_chat_owner)
            } else {
                context.getString(R.string.chat_become_chat_owner, opName)
            }
        }
        /**
         * 修改了群聊名称
         */
        NotificationType.ChangeGroupName.value -> {
            // The new name comes from the notification payload; "" if it is missing.
            val changeName = notificationData.data?.name
            context.getString(R.string.chat_change_group_name_to, opName, changeName ?: "")
        }
        /**
         * 发起了组队
         */
        NotificationType.SquadCreateRoom.value -> {
            context.getString(R.string.message_create_party, opName)
        }

        /**
         * 正在呼唤好友加入游戏
         */
        NotificationType.SquadInviteFriend.value -> {
            context.getString(R.string.message_need_member_full)
        }

        /**
         * 有人排队请上车
         */
        NotificationType.SquadHasWaiting.value -> {
            context.getString(R.string.message_try_click_waiting_avatar)
        }

        /**
         * 邀请
         */
        NotificationType.SquadInvite.value -> {
            // targetNames is filled here only through the non-Leave/Join path, with the filtering
            // that applies to this type's value.
            context.getString(R.string.message_str_invite_str, opName, targetNames)
        }

        /**
         * 拒绝
         */
        NotificationType.SquadInviteRefuse.value -> {
            context.getString(R.string.message_str_decline, opName)
        }

        /**
         * 进入等待区
         */
        NotificationType.SquadEnterWaiting.value -> {
            context.getString(R.string.message_str_come_in, opName)
        }

        /**
         * 请求上桌
         */
        NotificationType.SquadRequestUp.value -> {
            context.getString(R.string.message_str_want_get_on, opName)
        }

        /**
         * 进入游戏
         */
        NotificationType.SquadEnterFormal.value -> {
            context.getString(R.string.message_str_join_party, opName)
        }

        /**
         * 结束游戏
         */
        NotificationType.SquadMemberDown.value -> {
            context.getString(R.string.message_str_return_waiting, opName)
        }

        /**
         * 离开队伍
         */
        NotificationType.SquadLeave.value -> {
            context.getString(R.string.message_str_leave_party, opName)
        }

        /**
         * 被请出队伍
         */
        NotificationType.SquadMemberKicked.value -> {
            context.getString(R.string.message_str_be_removed, opName)
        }

        /**
         * 成为队长
         */
        NotificationType.SquadBecomeOwner.value -> {
            context.getString(R.string.message_str_become_owner, opName)
        }

        /**
         * 编辑了队伍信息
         */
        NotificationType.SquadNameChanged.value -> {
            context.getString(R.string.message_str_edit_party_info, opName)
        }

        /**
         * 切换成公开队伍
         */
        NotificationType.SquadTypeToPublic.value -> {
            context.getString(R.string.message_switch_to_public)
        }

        /**
         * 切换成好友团
         */
        NotificationType.SquadTypeToFriend.value -> {
            context.getString(R.string.message_switch_to_friend)
        }

        /**
         * 都准备
         */
        NotificationType.SquadAllUserReady.value -> {
            context.getString(R.string.message_all_ready)
        }

        /**
         * 关闭队伍
         */
        NotificationType.SquadGameEnd.value -> {
            context.getString(R.string.message_party_end)
        }

        /**
         * 邀请被拒绝
         */
        NotificationType.SquadInviteReject.value -> {
            // isSelf refers to the operator, not the targets.
            if (isSelf) {
                context.getString(R.string.im_toast_you_decline_invitation)
            } else {
                context.getString(R.string.im_toast_player_decline_invitation)
            }
        }

        /**
         * 忽略邀请
         */
        NotificationType.SquadInviteUnResponsive.value -> {
            // Same operator-based choice as SquadInviteReject.
            if (isSelf) {
                context.getString(R.string.im_toast_you_ignore_invitation)
            } else {
                context.getString(R.string.im_toast_player_ignore_invitation)
            }
        }

        else -> null
    }
}

/**
 * The three special sources use bundled drawables and return without a border colour; everything
 * else is drawn from avatar data by conversation type.
 */
fun AvatarImageView.bindMessageBean(convBean: ConvUIModel, borderColor: Int = com.ll.avatar.rn.R.color.ebe2f2) {
    val uri = when (convBean.sourceId) {
        ConvUISource.NewFriends -> {
            getDrawableUri(context, R.drawable.im_new_friend)
        }

        ConvUISource.InteractMsg -> {
            getDrawableUri(context, R.drawable.im_interaction)
        }

        ConvUISource.CommunityMsg -> {
            getDrawableUri(context, R.drawable.im_community_assist)
        }

        else -> null
    }

    // Returning early keeps the system sources from being overwritten by avatar data.
    if (uri != null) {
        setAvatar(uri)
        return
    }

    val bean = convBean.avatar.orEmpty()
    // With a blank avatar a non-group view is reset to an empty image; group and channel views still draw their members.
    if (bean.isBlank() && convBean.conv_type != LIMConvType.Group && convBean.conv_type != LIMConvType.Channel) {
        setAvatar(Uri.EMPTY, borderColor = borderColor)
        return
    }

    // When groupAvatars is null, no setter is called for Group or Channel.
    when (convBean.conv_type) {
        LIMConvType.Group,
        LIMConvType.Channel -> {
            // Group and Channel conversations draw from groupAvatars. The avatar field is not used
            // here.
            convBean.groupAvatars?.map { Uri.parse(it) }?.let { setAvatars(it, borderColor) }
        }

        // Single and all remaining types use the same single-avatar call with the border colour.
        LIMConvType.Single -> setAvatar(Uri.parse(bean), borderColor = borderColor)
        else -> {
            setAvatar(Uri.parse(bean), borderColor = borderColor)
        }
    }
}

fun getDrawableUri(context: Context, resId: Int): Uri {
    val packageName = context.resources.getResourcePackageName(resId)
    val typeName = context.resources.getResourceTypeName(resId)
    val entryName = context.resources.getResourceEntryName(resId)
    return Uri.parse("android.resource://$packageName/$typeName/$entryName")
}
