/*
 * Displays HomeTabViewModel.ImgAnchor entries as item_home_operation cards. convert passes each
 * item to OperationViewHolder.bind. bind loads img_src with center-crop and 18dp rounded corners,
 * sets the title text, and shows a mask over the image only when the card has a title.
 */
package com.ll.avatar.mobile.ui.hometab.adapter

import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemHomeOperationBinding
import com.ll.avatar.mobile.ui.hometab.HomeTabViewModel

class HomeTabOperationAdapter : BaseQuickAdapter<HomeTabViewModel.ImgAnchor, HomeTabOperationAdapter.OperationViewHolder>(R.layout.item_home_operation) {

    override fun convert(holder: OperationViewHolder, item: HomeTabViewModel.ImgAnchor) {
        holder.bind(item)
    }

    class OperationViewHolder(val view: View) : BaseViewHolder(view) {
        fun bind(item: HomeTabViewModel.ImgAnchor) {
            // A new binding is created from the card view on every bind, so the views are looked
            // up each time.
            val binding = ItemHomeOperationBinding.bind(view)

            Glide.with(view)
                .load(item.img_src)
                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(18f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivOperation)

            binding.tvTitle.text = item.title
            // The mask follows the title on every bind. An empty title hides it and any other
            // title shows it, so a recycled card never keeps the mask state of a previous item.
            binding.maskView.isVisible = item.title.isNotEmpty()
        }
    }
}
