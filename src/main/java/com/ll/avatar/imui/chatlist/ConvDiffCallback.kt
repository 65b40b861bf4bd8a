/*
 * Tells the list differ how to compare conversations. Identity is id plus type, content is six
 * display fields, and the change payload is an integer of bit flags.
 */
package com.ll.avatar.imui.chatlist

import androidx.recyclerview.widget.DiffUtil
import com.ll.avatar.imui.chatlist.data.ConvUIModel

object ConvDiffCallback : DiffUtil.ItemCallback<ConvUIModel>() {
    override fun areItemsTheSame(oldItem: ConvUIModel, newItem: ConvUIModel) =
        oldItem.conv_id == newItem.conv_id && oldItem.conv_type == newItem.conv_type

    override fun areContentsTheSame(
        oldItem: ConvUIModel,
        newItem: ConvUIModel
    ) =
        oldItem.name == newItem.name &&
                oldItem.avatar == newItem.avatar &&
                oldItem.last_msg_index == newItem.last_msg_index &&
                oldItem.pin == newItem.pin &&
                oldItem.mute == newItem.mute &&
                oldItem.unread_count == newItem.unread_count

    /**
     * PAY_LOAD_ALL is always set, and PAY_LOAD_INFO is added only when the name or avatar differs.
     * For example, a change to the unread count alone yields just PAY_LOAD_ALL.
     */
    override fun getChangePayload(oldItem: ConvUIModel, newItem: ConvUIModel): Any {
        var payload = ConvUIModel.PAY_LOAD_ALL
        if (oldItem.name != newItem.name || oldItem.avatar != newItem.avatar) {
            payload = payload or ConvUIModel.PAY_LOAD_INFO
        }

        return payload
    }
}
