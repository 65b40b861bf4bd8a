/*
 * Draws one graphics option: its selected state, the checked and recommended markers, and a
 * localized quality name. A click on the row forwards the item to the event handler.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemGameGraphicsMenuBinding
import com.ll.avatar.mobile.ui.gameplay.GraphicsItem
import com.ll.avatar.ui.aspectj.SingleClick

class GameGraphicsViewHolder(
    private val binding: ItemGameGraphicsMenuBinding,
    internal val eventHandler: GameGraphicsEventHandler
) : BaseViewHolder(binding.root) {

    fun bind(item: GraphicsItem) {
        // Marks the whole row selected when this option is the current choice.
        binding.root.isSelected = item.checked
        // GONE rather than INVISIBLE, so a hidden marker takes no space in the layout.
        binding.tvChecked.visibility = if (item.checked) View.VISIBLE else View.GONE
        binding.tvRecommend.visibility = if (item.recommend) View.VISIBLE else View.GONE
        binding.tvName.text = when (item.quality) {
            GameGraphicsQuality.Smooth -> binding.root.context.getString(R.string.gameMenu_smooth)
            GameGraphicsQuality.Standard -> binding.root.context.getString(R.string.gameMenu_standard)
            GameGraphicsQuality.High -> binding.root.context.getString(R.string.gameMenu_high)
            GameGraphicsQuality.Extreme -> binding.root.context.getString(R.string.gameMenu_extreme)
            else -> ""
        }
        // A new listener is set on every bind. This way a recycled row reports the item bound
        // last, not the one it showed before.
        binding.root.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View) {
                eventHandler.onItemClicked(item)
            }
        })
    }

}
