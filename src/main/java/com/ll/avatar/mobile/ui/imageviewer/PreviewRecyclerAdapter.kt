/*
 * A thumbnail strip adapter for ImagesViewActivity.Image items. convert binds each row with the
 * stored selectedUrl, and setSelected changes that URL and redraws every row, so a row is marked
 * whenever its url matches. ImageDiffCallback treats two items as the same when their ids match
 * and as unchanged when their urls match.
 */
package com.ll.avatar.mobile.ui.imageviewer

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemSmallImageBinding

class PreviewRecyclerAdapter :
    BaseQuickAdapter<ImagesViewActivity.Image, PreviewRecyclerAdapter.ImageViewHolder>(R.layout.item_small_image) {

    /**
     * Starts empty, so no row is marked until setSelected is called, unless an image's url is
     * itself empty.
     */
    private var selectedUrl = ""
    override fun convert(holder: ImageViewHolder, item: ImagesViewActivity.Image) {
        holder.bind(item, selectedUrl)
    }

    /**
     * Only url counts for content equality, so changes to open, name or rect do not count as
     * content changes.
     */
    class ImageDiffCallback : DiffUtil.ItemCallback<ImagesViewActivity.Image>() {
        override fun areItemsTheSame(
            oldItem: ImagesViewActivity.Image,
            newItem: ImagesViewActivity.Image
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ImagesViewActivity.Image,
            newItem: ImagesViewActivity.Image
        ): Boolean = oldItem.url == newItem.url
    }

    /**
     * Redraws every row instead of only the old and new selections, because any row might match
     * the new URL.
     */
    fun setSelected(url: String, position: Int) {
        this.selectedUrl = url
        notifyDataSetChanged()
    }

    class ImageViewHolder(val view: View) : BaseViewHolder(view) {

        fun bind(image: ImagesViewActivity.Image, selectedUrl: String) {
            val binding = ItemSmallImageBinding.bind(view)
            // Selection is decided by URL rather than by position, so two images with the same url
            // are marked together.
            if (image.url == selectedUrl) {
                binding.selectView.visibility = View.VISIBLE
            } else {
                binding.selectView.visibility = View.GONE
            }
            // A white placeholder and error color keep the cell filled while the image loads or if
            // it fails. Corners are rounded by 1dp.
            Glide.with(view).load(image.url)
                .placeholder(R.color.white)
                .error(R.color.white)
                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(1f))).into(binding.imageView)
        }
    }
}
