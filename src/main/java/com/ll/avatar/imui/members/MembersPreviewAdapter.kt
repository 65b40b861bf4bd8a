/*
 * Shows a list of member avatars. ListAdapter keeps the submitted list and diffs updates with
 * MembersPreviewDiffCallback. Each row's holder inflates MembersPreviewItemBinding and, on bind,
 * loads the avatar from the member's avatarUrl and forwards taps on it to the optional onTapAvatar
 * callback.
 */
package com.ll.avatar.imui.members

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.mobile.databinding.MembersPreviewItemBinding

class MembersPreviewAdapter(
    private val onTapAvatar: ((contact: MembersUIModel) -> Unit)? = null,
) : ListAdapter<MembersUIModel, MembersPreviewAdapter.MembersPreviewViewHolder>(
    MembersPreviewDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembersPreviewViewHolder {
        // attachToRoot is false because RecyclerView attaches each holder's view itself.
        return MembersPreviewViewHolder(
            MembersPreviewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MembersPreviewViewHolder, position: Int) {
        holder.bind(getItem(position), onTapAvatar)
    }

    class MembersPreviewViewHolder(val binding: MembersPreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(membersBean: MembersUIModel, onTapAvatar: ((contact: MembersUIModel) -> Unit)? = null,) {
            binding.avatarImage.setAvatar(Uri.parse(membersBean.avatarUrl))
            // With a null onTapAvatar a tap does nothing; rebinding a recycled holder replaces the
            // listener, so it always captures the current member.
            binding.avatarImage.setOnClickListener { onTapAvatar?.invoke(membersBean)}
        }
    }
}
