/*
 * Adapter for the create-room game list. The base adapter calls convert for each row, which hands
 * the HomeGameBean to the holder's bind. bind loads the icon with Glide, shows the selection mark
 * from createRoomSelected, and builds one line from maxPlayers and the suggested hours. Because
 * the mark is read only during bind, a change to createRoomSelected appears only after that row is
 * bound again.
 */
package com.ll.avatar.mobile.ui.homepage

import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemCreateRoomGamesBinding
import com.ll.avatar.mobile.ui.home_new.HomeGameBean

class CreateRoomGameAdapter: BaseQuickAdapter<HomeGameBean, CreateRoomGameAdapter.GameInfoHolder>
    (R.layout.item_create_room_games, null) {

    class GameInfoHolder(val view: View) : BaseViewHolder(view) {

        fun bind(data: HomeGameBean) {
            // Binds to the row view that already exists, so no inflation happens per item.
            val binding = ItemCreateRoomGamesBinding.bind(view)
            Glide.with(view.context)
                .load(data.iconURL)
                .placeholder(R.mipmap.banner_holder)
                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(14f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.gameIcon)
            // GONE, not INVISIBLE, so an unselected row keeps no space for the mark.
            binding.selectedView.visibility = if (data.createRoomSelected) View.VISIBLE else View.GONE
            binding.tvGameName.text =data.name
            val memberStr = StringUtils.getString(R.string.players_number,data.maxPlayers)
            // suggestedPlayTimeHour is already trimmed, so 5400 seconds is passed in as "1.5".
            val timeStr = StringUtils.getString(R.string.play_time,data.suggestedPlayTimeHour)
            binding.tvMemberTime.text = "$memberStr/$timeStr"
        }
    }

    override fun convert(holder: GameInfoHolder, item: HomeGameBean) {
        holder.bind(item)
    }

}
