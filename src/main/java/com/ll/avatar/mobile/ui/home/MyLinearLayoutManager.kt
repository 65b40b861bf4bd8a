/*
 * Linear layout manager whose vertical scrolling can be switched off through a public flag, and
 * which passes each completed layout pass to one optional listener.
 */
package com.ll.avatar.mobile.ui.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * While false, canScrollVertically reports false, so the RecyclerView ignores vertical drags
     * and flings.
     */
    var canScrollVertically = true

    override fun canScrollVertically(): Boolean {
        return canScrollVertically
    }

    /**
     * Only one listener is held; setting another replaces the first.
     */
    private var layoutListener: ((RecyclerView.State?) -> Unit)? = null

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // 在布局完成后触发回调
        layoutListener?.invoke(state)
    }


    // 提供设置监听器的方法
    fun setOnLayoutCompletedListener(listener: (RecyclerView.State?) -> Unit) {
        layoutListener = listener
    }

    fun removeOnLayoutCompletedListener() {
        layoutListener = null
    }

}
