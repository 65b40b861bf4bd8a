/*
 * Both directions meet in setCurrentTab, which flags only the matching tab as selected. setUpTab
 * and setUpViewPager may be called in either order, since the tap handler reads viewPager only
 * when a tab is tapped.
 */
package com.ll.avatar.mobile.ui.dressup.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ll.avatar.mobile.ui.dressup.MainRecyclerViewAdapter

/**
 * A horizontal row of dress tabs joined to a ViewPager: tapping a tab shows its page, and turning
 * the page selects its tab.
 */
class TabRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var tabAdapter: MainRecyclerViewAdapter? = null
    private var viewPager: ViewPager? = null

    fun setUpTab(adapter: MainRecyclerViewAdapter) {
        tabAdapter = adapter
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            setCurrentTab(position)
            viewPager?.currentItem = position
        }
    }

    fun setCurrentTab(position: Int) {
        // Every tab is rewritten, so a valid position leaves one tab selected. An out-of-range
        // position, such as -1, clears them all and skips the scroll.
        tabAdapter?.data?.forEachIndexed { index, tab -> tab.selected = index == position }
        if (position in 0 until (tabAdapter?.itemCount ?: 0)) scrollToPosition(position)
    }

    fun setUpViewPager(viewPager: ViewPager, pagerAdapter: PagerAdapter) {
        this.viewPager = viewPager
        viewPager.adapter = pagerAdapter
        // This drops every listener on the pager, not just this view's, so a second call adds no
        // duplicate.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setCurrentTab(position)
            }
        })
    }
}
