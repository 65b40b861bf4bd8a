/*
 * A BaseQuickAdapter list of GameInfo rows built from item_home_other_game. convert works out
 * whether the row is the last one and hands that to the view holder. The holder binds the icon,
 * name and recommendation text and sets padding that depends on that flag.
 */
package com.ll.avatar.mobile.ui.hometab.adapter

import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemHomeOtherGameBinding

class HomeOtherGamesAdapter : BaseQuickAdapter<GameInfo, HomeOtherGamesAdapter.HomeOtherGamesViewHolder>(R.layout.item_home_other_game) {
    override fun convert(holder: HomeOtherGamesViewHolder, item: GameInfo) {
        // isLast is true only when the position that getItemPosition reports equals the final
        // index of data.
        holder.bind(item, getItemPosition(item) == data.size - 1)
    }

    class HomeOtherGamesViewHolder(val view: View): BaseViewHolder(view) {
        fun bind(item: GameInfo, isLast: Boolean) {
            // A new binding is created on each bind. It wraps the existing view rather than
            // inflating a new one.
            val binding = ItemHomeOtherGameBinding.bind(view)
            Glide.with(view)
                .load(item.icon_url)
                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(14f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivHomeGame)
            binding.tvHomeGameName.text = item.game_name
            binding.tvHomeGameDesc.text = item.recommend_words

            // The same 20 dp padding goes on both sides. Top padding is always 0.
            val paddingStart = ConvertUtils.dp2px(20f)
            // Only non-last rows get 14 dp at the bottom. This spaces the rows apart without
            // leaving extra space after the final row.
            val paddingBot = if (isLast) 0 else ConvertUtils.dp2px(14f)
            binding.root.setPadding(paddingStart, 0, paddingStart, paddingBot)
        }
    }
}
