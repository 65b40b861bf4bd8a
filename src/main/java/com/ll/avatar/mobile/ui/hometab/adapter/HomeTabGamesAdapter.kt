/*
 * Displays a list of GameInfo entries as rows of item_home_tab_game. BaseQuickAdapter inflates
 * each row and creates a HomeTabGamesViewHolder, then calls convert for every position, which
 * passes the item to bind. bind loads the game's icon into the row image and writes its name into
 * the title.
 */
package com.ll.avatar.mobile.ui.hometab.adapter

import android.view.View
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemHomeTabGameBinding

class HomeTabGamesAdapter : BaseQuickAdapter<GameInfo, HomeTabGamesAdapter.HomeTabGamesViewHolder>(R.layout.item_home_tab_game) {

    override fun convert(holder: HomeTabGamesViewHolder, item: GameInfo) {
        holder.bind(item)
    }

    class HomeTabGamesViewHolder(val view: View) : BaseViewHolder(view) {
        fun bind(item: GameInfo) {
            // bind creates a new binding from the row view on every call instead of keeping one in
            // the holder, so the views are looked up each time a row is bound.
            val binding = ItemHomeTabGameBinding.bind(view)

            // Glide replaces any earlier request on the same ImageView, so a recycled row stops
            // loading the previous game's icon. The image is center-cropped first and then given
            // corners of 14dp, converted to pixels for the current screen.
            Glide.with(view)
                .load(item.icon_url)
                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(14f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imageView)

            // The icon URL is also used as the shared-element transition name, so a screen
            // transition that uses the same string can match this image.
            ViewCompat.setTransitionName(binding.imageView, item.icon_url)

            binding.title.text = item.game_name
        }
    }
}
