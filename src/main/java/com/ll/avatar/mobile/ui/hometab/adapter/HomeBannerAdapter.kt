/*
 * Binds ImgAnchor entries into banner pages inflated from item_hometab_banner. Each page loads the
 * image with Glide, cropped and rounded. It shows the title and shows the mask only when a title
 * exists. Every view lookup is null-safe, so a missing view or null data skips that step rather
 * than failing.
 */
package com.ll.avatar.mobile.ui.hometab.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.hometab.HomeTabViewModel.ImgAnchor
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeBannerAdapter : BaseBannerAdapter<ImgAnchor>() {
    override fun bindData(
        holder: BaseViewHolder<ImgAnchor>?,
        data: ImgAnchor?,
        position: Int,
        pageSize: Int
    ) {
        holder?.findViewById<ImageView>(R.id.imageView)?.let {
            // Centre-crop runs before rounding, so the corners are cut from the already cropped
            // image.
            Glide.with(it).load(data?.img_src)
                .transform(
                    CenterCrop(),
                    RoundedCorners(ConvertUtils.dp2px(18f))
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }

        holder?.findViewById<TextView>(R.id.title)?.let {
            // A null item or title clears the text instead of keeping a recycled page's old title.
            it.text = data?.title ?: ""
        }
        holder?.findViewById<View>(R.id.mask)?.let {
            // The mask is hidden when the title is null or empty, so the overlay only appears
            // under visible text.
            it.visibility = if (data?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_hometab_banner
    }
}
