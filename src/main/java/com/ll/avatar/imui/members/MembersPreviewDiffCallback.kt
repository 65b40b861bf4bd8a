package com.ll.avatar.imui.members

import androidx.recyclerview.widget.DiffUtil
import com.ll.avatar.imui.members.data.MembersUIModel

/**
 * The preview row of chosen members shows only the avatar.
 */
object MembersPreviewDiffCallback : DiffUtil.ItemCallback<MembersUIModel>() {
    override fun areItemsTheSame(oldItem: MembersUIModel, newItem: MembersUIModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: MembersUIModel, newItem: MembersUIModel) =
        oldItem.avatarUrl == newItem.avatarUrl
}
