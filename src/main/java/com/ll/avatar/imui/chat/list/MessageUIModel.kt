/*
 * Wraps a stored IMMsg for the chat list. Most getters read the wrapped message again on each
 * access, so they track changes to it. The two time strings and progressKey are computed once, at
 * construction. List code sets the mutable flags and the preSessionMsg/nextSessionMsg neighbour
 * links. The audio playback view follows nextSessionMsg from one audio message to the next.
 */
package com.ll.avatar.imui.chat.list

import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.anlytics.AvatarReportParams
import com.ll.avatar.anlytics.toAnalyticsMap
import com.ll.avatar.imui.chat.ChatKind
import com.ll.avatar.imui.chat.ChatViewHelper
import com.ll.avatar.imui.chat.audio.AudioPlayableMessage
import com.ll.avatar.imui.utils.PhotoUtils
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.imlibrary.db.entity.AudioMessageContent
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.ImageMessageContent
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType

open class MessageUIModel(internal val model: IMMsg) {

    companion object {
        /**
         * Each flag is a distinct power of two, so they can be combined with or and tested with
         * and; for example PAY_LOAD_STATUS or PAY_LOAD_DATE gives 0b10100.
         */
        val PAY_LOAD_ALL = 0b00001
        val PAY_LOAD_STYLE = 0b00010
        val PAY_LOAD_DATE = 0b00100
        val PAY_LOAD_CONTENT = 0b01000
        val PAY_LOAD_STATUS = 0b10000
        val PAY_LOAD_SENDER = 0b100000
    }

    var isResend = false
    var isDateLine: Boolean = false
    /** 隐藏消息 */
    var isHideMessage: Boolean = false
    /**
     * Neighbour links left null here; nextSessionMsg is what audioPlayableMsg follows to find the
     * next audio to play.
     */
    var nextSessionMsg: MessageUIModel? = null
    var preSessionMsg: MessageUIModel? = null
    var userInfo: UserEntity? = null
    val msgId get() = model.msg_id
    val msgType get() = LIMMsgContentType.parseValue(model.msg_type)
    val timestamp get() = model.timestamp
    val content get() = model.content
    val senderId get() = model.sender_id
    /**
     * A missing local sender name is exposed as an empty string rather than null.
     */
    val senderName get() = model.local_sender_name ?: ""
    val uniqueKey get() = model.uniqueKey
    /**
     * A message with no local status counts as Received, so it is neither sending nor failed.
     */
    val status get() = model.local_status ?: IMMessageStatus.Received
    val errorText get() = model.error_text
    val localNonce get() = model.local_nonce
    val isIncoming: Boolean get() = !isOutgoing
    /**
     * True only when a user is logged in and that user's numberID, converted to Long, equals
     * sender_id; with no current user this is false and isIncoming is true.
     */
    val isOutgoing: Boolean
        get() = LoginModule.get().currentUser?.numberID?.let { model.sender_id == it.toLong() } ?: false
    val isPicture: Boolean get() = model.msg_type == LIMMsgContentType.Image.value
    val isVoice: Boolean get() = model.msg_type == LIMMsgContentType.Audio.value
    /**
     * Both notification and revoked messages count as system messages.
     */
    val isSystem: Boolean get() = model.msg_type == LIMMsgContentType.Notification.value || model.msg_type == LIMMsgContentType.Revoked.value
    val isSendingOrFailed: Boolean get() = status == IMMessageStatus.Sending || status == IMMessageStatus.Failed
    val isSending: Boolean get() = status == IMMessageStatus.Sending
    val isSingleChat get() = model.conv_type == LIMConvType.Single.value

    val text: String?
        get() =
            (model.content as? TextMessageContent)?.text

    val dbContent: String?
        get() = model.content?.convDBContent

    /**
     * Only image and audio messages give a URL; a content object of an unexpected class also gives
     * null.
     */
    val resourceURL get() = run {
        when {
            model.msg_type == LIMMsgContentType.Image.value -> {
                (model.content as? ImageMessageContent)?.url
            }

            model.msg_type == LIMMsgContentType.Audio.value -> {
                (model.content as? AudioMessageContent)?.url
            }

            else -> null
        }
    }

    // 图片消息优先用本地图片，本地路径为空时用远端预览图
    val resourceURLMedium get() = if (model.msg_type == LIMMsgContentType.Image.value) {
        (model.content as? ImageMessageContent)?.localUrl.let {
            // A null or blank local path falls back to the preview form of the remote URL; a
            // missing remote URL passes an empty string to toPreviewUrl.
            if (it.isNullOrBlank()) {
                val url = (model.content as? ImageMessageContent)?.url ?: ""
                PhotoUtils.toPreviewUrl(url)
            } else {
                it
            }
        }
    } else resourceURL

    /**
     * Non-image messages and images with no stored size both report 0, as does height below.
     */
    val width get() =
        (if (model.msg_type == LIMMsgContentType.Image.value) {
            (model.content as? ImageMessageContent)?.width?.toInt() ?: 0
        } else 0)
    val height get() =
        (if (model.msg_type == LIMMsgContentType.Image.value) {
            (model.content as? ImageMessageContent)?.height?.toInt() ?: 0
        } else 0)

    /**
     * Fixed at construction, so it does not change if the underlying timestamp later does;
     * dateString below is a var and can be replaced by callers.
     */
    val timeString: String = ChatViewHelper.displayTime(model.timestamp, ChatKind.MESSAGE)

    var dateString: String = ChatViewHelper.displayTime(model.timestamp, ChatKind.DETAIL)

    var progressKey: String = model.local_nonce.toString()

    /** 消息上报参数 */
    val analyticsParams: MutableMap<String, Any>
        get() {
            // Each access builds a new map; the message id is added only when positive, so a
            // message with id 0 carries no MessageId key.
            val map = ConvUniqueKey(model.conv_id, LIMConvType.parseValue(model.conv_type)).toAnalyticsMap().toMutableMap()
            if (msgId > 0) {
                map[AvatarReportParams.MessageId.value] = msgId
            }
            map[AvatarReportParams.MessageType.value] = msgType.value
            map[AvatarReportParams.SenderId.value] = senderId
            return map
        }

    /** 音频消息的可播放对象，非音频消息为 null */
    val audioPlayableMsg: AudioPlayableMessage? get() {
        if (model.msg_type == LIMMsgContentType.Audio.value) {
            // A new object is created on every access, so two reads are never the same instance;
            // uniqueId, built from conv_id and local_msg_index, identifies the message instead.
            return object : AudioPlayableMessage {
                override val uniqueId: String
                    get() {
                        return "${model.conv_id}_${model.local_msg_index}"
                    }

                override val audioUrl: String?
                    get() {
                        return (model.content as? AudioMessageContent)?.url
                    }

                override val audioLocalPath: String?
                    get() {
                        return (model.content as? AudioMessageContent)?.localUrl?.replaceFirst("file://", "")
                    }

                override val audioDuration: Long
                    get() {
                        return (model.content as? AudioMessageContent)?.duration ?: 0
                    }

                override val audioDisplaySeconds: Long
                    get() {
                        // Duration is divided as a Long, so the fraction is dropped: 2500 becomes
                        // 2.
                        return audioDuration / 1000
                    }

                override val nextAudioMessage: AudioPlayableMessage?
                    get() {
                        // Returns null when the next message is not audio, so chained playback
                        // stops at the first non-audio neighbour.
                        return nextSessionMsg?.audioPlayableMsg
                    }

                override val analyticsMap: Map<String, Any>
                    get() {
                        val map = ConvUniqueKey(model.conv_id, LIMConvType.parseValue(model.conv_type)).toAnalyticsMap().toMutableMap()
                        if (msgId > 0) {
                            map[AvatarReportParams.MessageId.value] = msgId
                        }
                        map[AvatarReportParams.SenderId.value] = senderId
                        // Unlike analyticsParams, this map has no message type and adds the voice
                        // length in whole seconds.
                        map[AvatarReportParams.VoiceLength.value] = audioDisplaySeconds
                        return map
                    }
            }
        }

        return null
    }

    override fun toString(): String {
        return "MessageUIModel(uniqueKey=$uniqueKey, msgType=$msgType, isDateLine=$isDateLine, text=$text)"
    }
}
