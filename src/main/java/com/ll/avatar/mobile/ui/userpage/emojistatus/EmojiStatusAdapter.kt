/*
 * Shows the emoji status choices in a RecyclerView list and diffs submitted lists by their numeric
 * status code. On each bind it copies its click callback onto the holder and then binds the bean
 * at that position, so a callback assigned after holders exist reaches a row on its next bind.
 */
package com.ll.avatar.mobile.ui.userpage.emojistatus

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.ll.avatar.mobile.databinding.ItemEmojiStatusBinding

/**
 * 设置当前状态 Adapter
 */
class EmojiStatusAdapter : ListAdapter<EmojiStatusBean, EmojiStatusViewHolder>(EmojiStatusDiffCallback()) {

    /**
     * Set by the owner and handed to every holder in onBindViewHolder, not at creation.
     */
    var emojiStatusClick: ((bean: EmojiStatusBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiStatusViewHolder {
        val binding = ItemEmojiStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmojiStatusViewHolder(binding)
    }

    /**
     * Reassigned on every bind because recycled holders are reused for other positions.
     */
    override fun onBindViewHolder(holder: EmojiStatusViewHolder, position: Int) {
        holder.emojiStatusClick = emojiStatusClick
        holder.bind(getItem(position))
    }

    class EmojiStatusDiffCallback : DiffUtil.ItemCallback<EmojiStatusBean>() {

        /**
         * Identity is only the status code, so two beans with code 3 count as the same row even if
         * the icon or text differ.
         */
        override fun areItemsTheSame(oldItem: EmojiStatusBean, newItem: EmojiStatusBean): Boolean {
            return oldItem.emojiStatus == newItem.emojiStatus
        }

        /**
         * All remaining fields are compared, so toggling isSelected alone rebinds that row and
         * updates its selection marker.
         */
        override fun areContentsTheSame(oldItem: EmojiStatusBean, newItem: EmojiStatusBean): Boolean {
            return oldItem.emojiStatusSrc == newItem.emojiStatusSrc
                    && oldItem.emojiStatusText == newItem.emojiStatusText
                    && oldItem.isSelected == newItem.isSelected
        }
    }
}
