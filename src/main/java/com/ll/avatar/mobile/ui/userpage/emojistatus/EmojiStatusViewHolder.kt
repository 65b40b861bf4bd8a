/*
 * Renders one status row: it loads the icon with Glide, sets the label, and shows selection
 * through a marker or a dimmed, disabled state. Taps go to the callback that the adapter last set
 * on the holder.
 */
package com.ll.avatar.mobile.ui.userpage.emojistatus

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ll.avatar.mobile.databinding.ItemEmojiStatusBinding

/**
 * 设置当前状态 ViewHolder
 */
class EmojiStatusViewHolder(
    private val binding: ItemEmojiStatusBinding
) : RecyclerView.ViewHolder(binding.root) {

    var emojiStatusClick: ((bean: EmojiStatusBean) -> Unit)? = null

    fun bind(bean: EmojiStatusBean) {
        Glide.with(binding.root).load(bean.emojiStatusSrc).into(binding.ivEmojiStatus)
        binding.tvEmojiStatus.text = bean.emojiStatusText
        // The marker shows only for a selected status above 0, so a selected code 0 leaves it
        // GONE.
        binding.selectedView.visibility = if (bean.isSelected && bean.emojiStatus > 0) View.VISIBLE else View.GONE

        // A selected cancel entry is dimmed to half opacity and disabled. Every other case
        // restores it, because reused holders may still carry that state.
        if (bean.emojiStatus == 0 && bean.isSelected) {
            binding.root.isEnabled = false
            binding.root.alpha = 0.5f
        } else {
            binding.root.isEnabled = true
            binding.root.alpha = 1f
        }

        // The callback is read at tap time, and a disabled row delivers no click.
        binding.root.setOnClickListener {
            emojiStatusClick?.invoke(bean)
        }
    }
}
