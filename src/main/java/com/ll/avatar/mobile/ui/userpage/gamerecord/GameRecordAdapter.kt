/*
 * Shows a list of game-record beans through the quick-adapter base. Each row gets a
 * GameRecordViewHolder that is given the adapter's click callback and userId, and convert passes
 * each bean to that holder's bind. The nested diff callback matches beans by id, then compares
 * name, times and players.
 */
package com.ll.avatar.mobile.ui.userpage.gamerecord

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R

class GameRecordAdapter : BaseQuickAdapter<GameRecordBean, BaseViewHolder>(R.layout.item_game_record) {

    var onClickGameRecord: ((GameRecordBean) -> Unit)? = null

    var userId: String = ""

    /**
     * The callback and userId are copied into each holder when it is created, so set them before
     * rows are created; a later change reaches only holders created after it.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) = GameRecordViewHolder(
        parent.getItemView(R.layout.item_game_record),
        context = context,
        onClickGameRecord = onClickGameRecord,
        userId = userId,
    )


    override fun convert(holder: BaseViewHolder, item: GameRecordBean) {
        if (holder is GameRecordViewHolder) {
            holder.bind(item)
        }
    }

    class GameRecordDiffCallback : DiffUtil.ItemCallback<GameRecordBean>() {
        override fun areItemsTheSame(oldItem: GameRecordBean, newItem: GameRecordBean): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: GameRecordBean, newItem: GameRecordBean): Boolean {
            // Icon, player limits, play time and types are not compared, so a change in only those
            // fields does not count as new content.
            return  oldItem.gameName == newItem.gameName &&
                    oldItem.beginTimeUnix == newItem.beginTimeUnix &&
                    oldItem.endTimeUnix == newItem.endTimeUnix &&
                    oldItem.gamePlayersEquals(newItem.gamePlayers.orEmpty())
        }
    }
}
