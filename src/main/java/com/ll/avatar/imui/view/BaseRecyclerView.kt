/*
 * A RecyclerView that tells a registered listener when scrolling comes to rest near the end of its
 * list. Each scroll-state change runs the isVisBottom check. That check reads the
 * LinearLayoutManager's last visible position and item count, and fires the callback only when the
 * list is idle and within three items of the last one. The layout manager must be a
 * LinearLayoutManager, since the check casts it without testing.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @des: 项目的RecyclerView 用于处理一些通用的操作
 */

class BaseRecyclerView : RecyclerView {
    private var onSlideBottomListener: OnSlideBottomListener? = null

    /**
     * At most this many items may lie after the last visible one. With 20 items, last visible
     * position 16 gives 19 - 16 = 3, which fires; position 15 gives 4, which does not.
     */
    private val BOTTOM_ITEM_VISIABLE_SIZE = 3

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
    }

    fun setOnSlideBottomListener(listener: OnSlideBottomListener) {
        this.onSlideBottomListener = listener
    }

    /**
     * RecyclerView 滑动到底部回调
     */
    interface OnSlideBottomListener {
        fun onSlideBottom()
    }


    /**
     * 监听滑动到底部 状态的变化
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // This runs on every state change, but isVisBottom also demands SCROLL_STATE_IDLE, so only
        // settling to idle can fire. Each settle near the bottom fires again.
        if (isVisBottom) {
            onSlideBottomListener?.onSlideBottom()
        }
    }

    private val isVisBottom: Boolean
        private get() {
            val linearLayoutManager: LinearLayoutManager =
                this.getLayoutManager() as LinearLayoutManager
            val lastVisibleItemPosition: Int =
                linearLayoutManager.findLastVisibleItemPosition()
            // This counts the attached child views. Zero, as with an empty adapter, blocks the
            // callback.
            val visibleItemCount: Int = linearLayoutManager.getChildCount()
            val totalItemCount: Int = linearLayoutManager.getItemCount()
            val state: Int = this@BaseRecyclerView.getScrollState()
            return if (visibleItemCount > 0 && (totalItemCount - 1 - lastVisibleItemPosition <= BOTTOM_ITEM_VISIABLE_SIZE) && state == SCROLL_STATE_IDLE) {
                true
            } else false
        }
}
