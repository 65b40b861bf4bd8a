package com.ll.avatar.imui.members

import androidx.recyclerview.widget.DiffUtil
import com.ll.avatar.imui.members.data.MembersUIModel

/**
 * A row is the same member by ids; its content changes with name, avatar, letter, check or enable
 * state.
 */
object MembersDiffCallback : DiffUtil.ItemCallback<MembersUIModel>() {
    override fun areItemsTheSame(oldItem: MembersUIModel, newItem: MembersUIModel) =
        oldItem.userId == newItem.userId && oldItem.numberId == newItem.numberId

    override fun areContentsTheSame(oldItem: MembersUIModel, newItem: MembersUIModel) =
        oldItem.displayName == newItem.displayName && oldItem.avatarUrl == newItem.avatarUrl &&
            oldItem.showTag == newItem.showTag && oldItem.checked == newItem.checked &&
            oldItem.enable == newItem.enable && oldItem.overflowEnable == newItem.overflowEnable
}
