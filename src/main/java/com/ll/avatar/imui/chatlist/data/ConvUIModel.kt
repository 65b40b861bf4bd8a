@file:JvmName("ConvUIModelKt")

package com.ll.avatar.imui.chatlist.data

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import com.ll.avatar.imui.common.adapter.DataComparable
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.CustomMessageText
import com.ll.imlibrary.db.entity.FLAG_RED_NOTIFY
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.LIMSubType
import com.ll.imlibrary.sdkwrapper.NotificationData

data class ConvUIModel(
    val conv_id: Long = 0L,
    val conv_type: LIMConvType = LIMConvType.Unknown,
    val sub_type:  LIMSubType  = LIMSubType.UnKnown,
    var name: String? = null,
    var avatar: String? = null,
    val last_msg_content_type: LIMMsgContentType? = null,
    val last_msg_content: String? = null,
    val last_msg_id: Long = 0L,
    val last_msg_index: Long = 0L,
    var last_msg_ts: Long = 0L,
    val last_sender_id: Long = 0L,
    val last_sender_name: String? = null,
    val unread_count: Int = 0,

    var mute: Boolean = false,
    var pin: Boolean = false,
    var kicked: Boolean = false,
    val flags: Int = 0,

    var avatarList: List<String>? = null,
    val customMessageText: CustomMessageText? = null,
    val notificationData: NotificationData? = null,

    override val sourceId: Any,
    override val priority: Int,

    ): BaseObservable(), DataComparable<ConvUIModel>, UIListModel {

    @get:Bindable
    var selectConv: Boolean = false
        set(value) {
            field = value
            // data binding id of selectConv
            notifyPropertyChanged(12)
        }

    companion object {
        val PAY_LOAD_ALL  = 1 shl 0
        val PAY_LOAD_INFO = 1 shl 1
    }
    var lastMsgContentData: MutableLiveData<String> = MutableLiveData()

    val groupAvatars get() = avatarList?.take(4)

    fun getUnreadNumStr() = if (unread_count >= 99) "99+" else unread_count.toString()

    val uniqueKey get() = ConvUniqueKey(conv_id, conv_type)

    fun needNotify() = (flags and FLAG_RED_NOTIFY) == FLAG_RED_NOTIFY

    val isWorldChannel get() = conv_type == LIMConvType.Room && sub_type == LIMSubType.World
    val isOfficialChannel get() = conv_type == LIMConvType.Room && sub_type == LIMSubType.Official

    override fun areItemsTheSame(newItem: ConvUIModel): Boolean {
        return this.conv_id == newItem.conv_id
                && this.conv_type == newItem.conv_type
    }

    override fun areContentsTheSame(newItem: ConvUIModel): Boolean = (this == newItem)

    override fun compareTo(other: UIListModel): Int {
        val model: ConvUIModel = (other as? ConvUIModel) ?: return 0

        if (this.priority < model.priority) {
            return -1
        }
        if (this.priority > model.priority) {
            return 1
        }

        if (this.pin && !model.pin) {
            return -1
        }
        if (!this.pin && model.pin) {
            return 1
        }

        return when {
            this.last_msg_ts > model.last_msg_ts -> -1
            this.last_msg_ts < model.last_msg_ts -> 1
            else                                 -> 0
        }
    }
}

const val PRIORITY_INTERACT_MSG = 0

const val PRIORITY_CONV = 1
const val PRIORITY_NEW_FRIENDS = PRIORITY_CONV
const val PRIORITY_COMMUNITY_ASSISTANT = PRIORITY_CONV
