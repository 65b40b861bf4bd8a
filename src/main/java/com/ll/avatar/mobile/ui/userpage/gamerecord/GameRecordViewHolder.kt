/*
 * Binds one game-record row. It builds a duration text and shows it after the start date, loads
 * the cover through Glide with a center crop and rounded corners, and sets the game name. It then
 * fills a nested member list with the players' avatars. The nested ListAdapter diffs players with
 * GameRecordMemberDiffCallback, and each member holder sets its avatar from the player's icon url.
 * A tap on the whole row passes the bean to the click callback.
 */
package com.ll.avatar.mobile.ui.userpage.gamerecord

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvivia.kmpozonelayer.domain.user.api.Player
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemGameRecordBinding
import com.ll.avatar.mobile.databinding.ItemGameRecordMemberBinding

class GameRecordViewHolder(
    val view:View,
    private val context: Context,
    private val onClickGameRecord:((GameRecordBean) -> Unit)? = null,
    private val userId: String = "",
): BaseViewHolder(view) {

    fun bind(bean: GameRecordBean) {
        ItemGameRecordBinding.bind(view).run {
            val time: String
            // Durations under an hour use the minutes string. Longer ones are split into hours and
            // the remaining minutes, so 135 gives "2" and "15".
            if (bean.getPlayTimeMinute() < 60) {
                time = context.getString(
                    R.string.reasoning_time_cost,
                    bean.getPlayTimeMinute().toString()
                )
            } else {
                val hour = (bean.getPlayTimeMinute() / 60).toString()
                val minute = (bean.getPlayTimeMinute() % 60).toString()
                time = context.getString(
                    R.string.reasoning_time_cost_hour,
                    hour,
                    minute
                )
            }
            tvDate.text = bean.getBeginDate() + " " + time
            // 游戏卡片封面
            val roundedCorners = RoundedCorners(ConvertUtils.dp2px(10f))
            val option = MultiTransformation(CenterCrop(), roundedCorners)
            Glide.with(context)
                .load(bean.iconURL)
                .transform(option)
                .into(ivGameCover)

            tvGameName.text = bean.gameName

            // Holders are reused for many rows, and this check keeps each rebind from adding one
            // more spacing decoration.
            if (rcvMembers.itemDecorationCount == 0) {
                rcvMembers.addItemDecoration(
                    SpaceDecorationX(
                        ConvertUtils.dp2px(6f),
                        0
                    )
                )
            }
            rcvMembers.isNestedScrollingEnabled = false
            // A new member adapter is made on every bind, so each row's players are diffed against
            // an empty list, not against the players of the row bound before.
            val gamePlayerInfoAdapter = GameRecordMemberAdapter()
            rcvMembers.adapter = gamePlayerInfoAdapter
            // A null player list clears the member list.
            gamePlayerInfoAdapter.submitList(bean.gamePlayers)
            // 点击整项时回调 onClickGameRecord
            root.setOnClickListener{
                onClickGameRecord?.invoke(bean)
            }
        }
    }

    class GameRecordMemberAdapter: ListAdapter<Player, GameRecordMemberViewHolder>(
        GameRecordMemberDiffCallback
    ) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameRecordMemberViewHolder(
            parent.getItemView(R.layout.item_game_record_member)
        )

        override fun onBindViewHolder(holder: GameRecordMemberViewHolder, position: Int) {
            // The overridden getItem can return null, and then the holder is not bound and keeps
            // whatever it showed before.
            getItem(position)?.let {
                holder.bind(it)
            }
        }

        override fun getItem(position: Int): Player? {
            // Any error from the base lookup is logged and turned into null instead of being
            // thrown.
            return try {
                super.getItem(position)
            } catch (error: Throwable) {
                LoggerUtil.error("getItem error!", error)
                null
            }
        }
    }

    /**
     * Players count as the same item when their user_id matches. Their contents count as equal
     * when icon_url matches, because the avatar is the only thing the member holder shows.
     */
    object GameRecordMemberDiffCallback: DiffUtil.ItemCallback<Player>() {
        override fun areItemsTheSame(oldItem: Player, newItem: Player): Boolean {
            return oldItem.user_id == newItem.user_id
        }

        override fun areContentsTheSame(oldItem: Player, newItem: Player): Boolean {
            return oldItem.icon_url == newItem.icon_url
        }


    }

    class GameRecordMemberViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(gamePlayerInfo: Player) {
            ItemGameRecordMemberBinding.bind(view).run {
                // When icon_url is null, setAvatar is not called and the view keeps the avatar it
                // already has.
                gamePlayerInfo.icon_url?.let { icon_url ->
                    ivMember.setAvatar( Uri.parse(icon_url))
                }
            }
        }
    }
}
