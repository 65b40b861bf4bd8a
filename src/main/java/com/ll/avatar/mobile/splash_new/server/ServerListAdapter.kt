/*
 * Shows ServerListItem entries as rows built from the item_favourite_server_player_hub layout.
 * Each row's name and description are filled from its item. For each row, convert passes the item
 * and the adapter's current onClickPlayerHub callback to the view holder.
 */
package com.ll.avatar.mobile.splash_new.server

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemFavouriteServerPlayerHubBinding
import com.ll.avatar.mobile.splash.ServerListItem

class ServerListAdapter :
    BaseQuickAdapter<ServerListItem, ServerListAdapter.ServerListViewHolder>(
        R.layout.item_favourite_server_player_hub
    ) {

    /**
     * When this is null, tapping a row does nothing. A row keeps the callback it was bound with
     * until it is bound again.
     */
    var onClickPlayerHub: ((ServerListItem) -> Unit)? = null
    override fun convert(holder: ServerListViewHolder, item: ServerListItem) {
        holder.bind(item, onClickPlayerHub)
    }

    class ServerListViewHolder(val view: View) : BaseViewHolder(view) {
        fun bind(item: ServerListItem, onClickPlayerHub: ((ServerListItem) -> Unit)? = null) {
            // Wraps the holder's existing row view on every bind instead of inflating a new
            // layout.
            val binding = ItemFavouriteServerPlayerHubBinding.bind(view)
            binding.tvServerName.text = item.name
            binding.tvServerDesc.text = item.desc

            with(binding) {
                root.setOnClickListener {
                    onClickPlayerHub?.invoke(item)
                }

            }
        }

    }

}
