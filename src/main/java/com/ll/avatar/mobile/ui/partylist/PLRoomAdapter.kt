/*
 * Feeds party room beans into a BaseQuickAdapter list. Every row is a GameDetailRoomViewHolder
 * built from the item_party_list_room binding and given the adapter's room type, lifecycle owner
 * and listener. convert passes each bean to the holder's attachUIModel, and onViewRecycled calls
 * detachUIModel, so a row's squad job is cancelled when the row is recycled.
 */
package com.ll.avatar.mobile.ui.partylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemPartyListRoomBinding

class PLRoomAdapter(
    private var roomType: PLRoomType,
    private val lifecycleOwner: LifecycleOwner,
    private val roomListener: PLRoomListener
) :
    BaseQuickAdapter<PLRoomBean, BaseViewHolder>(R.layout.item_party_list_room) {


    /**
     * The squad id decides whether two items are the same room, and only the listed fields decide
     * whether a row must be rebound. For example, a change to friendInRoom alone counts as equal
     * content, so the label is not refreshed.
     */
    class PLFriendRoomDiffCallBack : DiffUtil.ItemCallback<PLRoomBean>() {
        override fun areItemsTheSame(oldItem: PLRoomBean, newItem: PLRoomBean): Boolean {
            return oldItem.squadId == newItem.squadId
        }

        override fun areContentsTheSame(oldItem: PLRoomBean, newItem: PLRoomBean): Boolean {
            return oldItem.squadName == newItem.squadName && oldItem.squadState == newItem.squadState
                    && oldItem.leaderUserId == newItem.leaderUserId && oldItem.leaderBodyUrl == newItem.leaderBodyUrl
                    && oldItem.currentMembers == newItem.currentMembers && oldItem.maxMembers == newItem.maxMembers
        }
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PLRoomViewHolder {
        return GameDetailRoomViewHolder(
            ItemPartyListRoomBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            lifecycleOwner,
            roomListener,
            context,
            roomType
        )
    }

    override fun convert(holder: BaseViewHolder, item: PLRoomBean) {
        // The check is needed because the base method only gives a BaseViewHolder. Holders from
        // onCreateDefViewHolder always pass it.
        if (holder is PLRoomViewHolder) {
            holder.attachUIModel(item)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        if (holder is PLRoomViewHolder) {
            holder.detachUIModel()
        }
    }

}
