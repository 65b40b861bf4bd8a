/*
 * A PagerAdapter that builds one operation card per ImgAnchor. Each card is inflated fresh with no
 * reuse, shows its image and title, and reports clicks through OnClickItem. setList replaces the
 * whole list. Together with getItemPosition returning POSITION_NONE, this makes the ViewPager drop
 * and rebuild every page. pageWidthRatio sets what fraction of the pager width each page takes.
 */
package com.ll.avatar.mobile.ui.hometab.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemHomeOperationBinding
import com.ll.avatar.mobile.ui.hometab.HomeTabViewModel.ImgAnchor
import com.ll.avatar.ui.aspectj.SingleClick

/**
 * pageWidthRatio is a var read on each getPageWidth call. A value of 0.7, for example, gives each
 * page 70% of the pager width.
 */
class HomeOperationAdapter(var pageWidthRatio: Float): PagerAdapter() {

    /**
     * The adapter owns this list. setList copies the given elements into it, so later changes to
     * the caller's list are not seen.
     */
    private val data = arrayListOf<ImgAnchor>()

    private var onClickItem: OnClickItem? = null

    interface OnClickItem {
        fun onClick(item: ImgAnchor)
    }
    fun setList(list: List<ImgAnchor>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * ViewPager only requests positions below getCount, which keeps data[position] in range.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = LayoutInflater
            .from(container.context)
            .inflate(R.layout.item_home_operation, container, false)

        val binding = ItemHomeOperationBinding.bind(item)
        val imgAnchor = data[position]

        Glide.with(item)
            .load(imgAnchor.img_src)
            .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(18f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivOperation)
        binding.tvTitle.text = imgAnchor.title
        val maskView = binding.maskView
        // The mask is shown only for a non-empty title.
        maskView.visibility = if (imgAnchor.title.length > 0) View.VISIBLE else View.GONE

        binding.root.setOnClickListener @SingleClick {
            // The listener is read at click time, so one set after the pages exist still applies.
            // When none is set, clicks do nothing.
            onClickItem?.onClick(imgAnchor)
        }
        // The inflated view is both added to the container and returned as the page key. This lets
        // isViewFromObject match it by identity and lets destroyItem cast it back to View.
        container.addView(item)
        return item
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * POSITION_NONE marks every page as gone after notifyDataSetChanged, so a new list always
     * rebuilds pages instead of leaving stale ones.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getPageWidth(position: Int): Float {
        return pageWidthRatio
    }

    fun setOnClickItem(onClickItem: OnClickItem) {
        this.onClickItem = onClickItem
    }
}
