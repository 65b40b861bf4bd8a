/*
 * Binds ChooseBean items into rows of the splash choose list. BaseQuickAdapter inflates
 * splash_choose_item for each row and calls convert, which hands the bean to the view holder to
 * fill in the name and optional description.
 */
package com.ll.avatar.mobile.splash.server

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.SplashChooseItemBinding
import com.ll.avatar.mobile.splash.ChooseBean

class ChooseAdapter :
    BaseQuickAdapter<ChooseBean, ChooseAdapter.ChooseItemViewHolder>(R.layout.splash_choose_item) {

    override fun convert(holder: ChooseItemViewHolder, item: ChooseBean) {
        holder.bind(item)
    }

    class ChooseItemViewHolder(val view: View) : BaseViewHolder(view) {
        fun bind(chooseBean: ChooseBean) {
            // The binding is recreated from the row view on each bind rather than kept in the
            // holder, so a recycled row is written through fresh view references.
            val binding = SplashChooseItemBinding.bind(view)
            binding.chooseName.text = chooseBean.data.name
            binding.chooseDesc.apply {
                // Null and empty descriptions both hide the description row; otherwise it is
                // set back to VISIBLE.
                if (chooseBean.data.desc.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = chooseBean.data.desc
                }
            }
        }

    }
}
