package com.ll.avatar.imui.common.adapter.swipe

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView Item 的 拖动 回调
 */
interface StartDragListener {

    // 开始 拖动 回调
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

    // 是否可以拖动 移动方向
    fun getMoveAction(): Int {
        // Returns no direction flags unless an implementer overrides it.
        return 0
    }
}
