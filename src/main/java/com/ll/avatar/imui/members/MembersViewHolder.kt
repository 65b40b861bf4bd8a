/*
 * Binds one member row: checkbox visibility, tag, avatar, name and checkbox state, plus row and
 * avatar click listeners that report to OnItemClickListener.
 */
package com.ll.avatar.imui.members

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.mobile.databinding.MembersListItemBinding

class MembersViewHolder(val binding: MembersListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        membersBean: MembersUIModel,
        onItemClickListener: OnItemClickListener,
        showCheckBox: Boolean,
        showTagLayout: Boolean
    ) {
        if (showCheckBox) {
            binding.checkbox.visibility = View.VISIBLE
        } else {
            binding.checkbox.visibility = View.GONE
        }

        if (showTagLayout) {
            binding.tagLayout.visibility = View.VISIBLE
        } else {
            binding.tagLayout.visibility = View.GONE
        }
        binding.avatarImage.setAvatar(Uri.parse(membersBean.avatarUrl))
        binding.usernameText.text = membersBean.displayName
        // This overrides the showTagLayout result above, so the tag layout ends up visible exactly
        // when showTag is non-empty.
        if (membersBean.showTag != "") {
            binding.tagLayout.visibility = View.VISIBLE
            binding.tagText.text = membersBean.showTag
        } else {
            binding.tagLayout.visibility = View.GONE
        }
        // The checkbox is enabled only when both enable and overflowEnable are true; a row with
        // overflowEnable false still accepts clicks.
        binding.checkbox.isEnabled = membersBean.enable && membersBean.overflowEnable
        binding.checkbox.isChecked = membersBean.checked
        // A row tap does not toggle the checkbox itself. It reports the inverse of the current
        // state as the requested one, so a checked box yields false. The model must then be
        // updated and rebound for the checkbox to change.
        binding.root.setOnClickListener {
            // Members with enable false ignore row taps.
            if (!membersBean.enable) {
                return@setOnClickListener
            }
            it?.apply {
                onItemClickListener.onItemClick(
                    it,
                    membersBean,
                    (!binding.checkbox.isChecked)
                )
            }
        }
        // Avatar taps use the same enable rule and the same inverted checked value as row taps.
        binding.avatarImage.setOnClickListener {
            if (!membersBean.enable) {
                return@setOnClickListener
            }
            onItemClickListener.onAvatarClick(
                it,
                membersBean,
                (!binding.checkbox.isChecked)
            )
        }
    }
}
