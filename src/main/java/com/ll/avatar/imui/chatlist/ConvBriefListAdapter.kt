/*
 * Binds conversation summaries into a compact list row. It sets the chat view model and item on
 * the data binding, loads the avatar with a fixed color, and selects the conversation when the row
 * is tapped.
 */
package com.ll.avatar.imui.chatlist

import com.ll.avatar.imui.chat.GameChatViewModel
import com.ll.avatar.imui.chatlist.data.ConvUIModel
import com.ll.avatar.imui.chatlist.data.bindMessageBean
import com.ll.avatar.imui.common.adapter.SingleBindingAdapter
import com.ll.avatar.mobile.databinding.ItemConvBriefListBinding
import com.ll.avatar.rn.R

class ConvBriefListAdapter(
    val chatViewModel: GameChatViewModel
) : SingleBindingAdapter<ConvUIModel, ItemConvBriefListBinding>() {

    override fun ConvUIModel.bind(binding: ItemConvBriefListBinding, position: Int) {
        // the bound item is looked up by position rather than taken from the receiver
        val item = getItem(position)
        binding.run {
            viewModel = chatViewModel
            data = item
            // The !! throws if getItem returns null at this position.
            avatarImage.bindMessageBean(item!!, R.color.c1_1)
            root.setOnClickListener {
                chatViewModel.selectConv(item!!)
            }
        }
    }

    /**
     * Each row's id is its conversation id.
     */
    override fun getItemId(position: Int): Long = getItem(position).conv_id

    /**
     * Every position uses the same layout. The name is fully qualified because the imported R is
     * used for the color.
     */
    override fun getItemViewId(position: Int): Int = com.ll.avatar.mobile.R.layout.item_conv_brief_list
}
