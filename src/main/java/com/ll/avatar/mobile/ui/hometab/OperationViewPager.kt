/*
 * A ViewPager of fixed-width cards that only takes touches when its cards overflow its width. Both
 * touch handlers ask canScroll first. When the cards fit, both handlers return false, so the pager
 * neither intercepts nor consumes the gesture.
 */
package com.ll.avatar.mobile.ui.hometab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils

class OperationViewPager(context: Context, attrs: AttributeSet?): ViewPager(context, attrs) {
    /**
     * Both sizes are in pixels and serve only canScroll's width estimate.
     */
    val pageWidth = ConvertUtils.dp2px(240f)
    val pageGap = ConvertUtils.dp2px(16f)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (canScroll()) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (canScroll()) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    // 判断是否可以进行滑动
    // 如果可以完整展示全部Item则不允许滑动
    // 否则允许滑动
    fun canScroll(): Boolean {
        // A missing adapter counts as zero items.
        val itemCount = adapter?.count ?: 0
        // Three items need 3×240 + 4×16 = 784 dp, which is wider than a 360 dp pager, so it
        // scrolls. Before layout, this.width is 0, so even zero items (one gap) return true.
        val width = pageWidth * itemCount + pageGap * (itemCount + 1)
        if (width > this.width) {
            return true
        }
        return false
    }
}
