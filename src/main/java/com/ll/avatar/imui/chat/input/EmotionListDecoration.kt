/*
 * Adds horizontal edge spacing to a grid of emotion items in which position 0 stands apart. That
 * item gets mEdgeSpace on both sides. Later items are counted from position 1, so the first column
 * gets left spacing and the last column gets right spacing.
 */
package com.ll.avatar.imui.chat.input

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class EmotionListDecoration(
    private var mContext: Context, private var mSpanCount: Int, private var mEdgeSpace: Int
) :
    RecyclerView.ItemDecoration() {

    constructor(context: Context, spanCount: Int) : this(context, spanCount, 0)

    override fun getItemOffsets(
        outRect: Rect, itemPosition: Int, parent: RecyclerView
    ) {
        // 返回值outRect  设置左右边距
        val position = itemPosition
        if (position == 0) {
            // 第一个item，两边都设置边距
            outRect.left = mEdgeSpace
            outRect.right = mEdgeSpace
        } else {
            // 其余item跳过第一个后按列计算，首列设左边距，末列设右边距
            val lineIndex = (position - 1) % mSpanCount
            // With mSpanCount 4, position 5 gives (5-1)%4 = 0, so it gets left spacing.
            if (lineIndex == 0) {
                outRect.left = mEdgeSpace
            } else if (lineIndex == mSpanCount - 1) {
                outRect.right = mEdgeSpace
            }
        }


    }

}
