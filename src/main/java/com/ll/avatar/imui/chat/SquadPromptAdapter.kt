/*
 * Shows prompt strings in a list, one item_prompt_list row each. Tapping a row sends that row's
 * text as a chat message through the fragment's view model.
 */
package com.ll.avatar.imui.chat

import android.view.View
import com.ll.avatar.imui.common.ComparableString
import com.ll.avatar.imui.common.adapter.SingleBindingAdapter
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemPromptListBinding
import com.ll.avatar.ui.aspectj.SingleClick

class SquadPromptAdapter(private val fragment: ChatFragment) :
    SingleBindingAdapter<ComparableString, ItemPromptListBinding>() {
    override fun ComparableString.bind(binding: ItemPromptListBinding, position: Int) {
        // Data binding fills the row from the item, and the click listener is replaced on every
        // bind.
        binding.item = getItem(position)
        binding.root.setOnClickListener(object : View.OnClickListener {
            @SingleClick(300)
            override fun onClick(view: View) {
                fragment.mViewModel.sendText(getItem(position).text)
            }
        })
    }

    override fun getItemViewId(position: Int): Int {
        return R.layout.item_prompt_list
    }
}
