/*
 * Computes per-item offsets for a RecyclerView so that linear, grid and staggered grid lists get
 * an even inner gap between cells and configurable outer edges. getItemOffsets reads orientation,
 * span count, span index and the reverse flag from the layout manager. It then splits each span's
 * share of the parent size so that every cell ends up the same width, or the same height when
 * horizontal. Header and footer positions, counted through the setters, skip the grid math and get
 * only optional edge padding. The flags and spaces are read on every offset pass, so a change
 * applies at the next layout.
 */
package com.ll.avatar.imui.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ll.avatar.lib.utils.LoggerUtil

/**
 * mInnerSpace is the gap between neighbouring cells and between rows; mEdgeSideSpace is the outer
 * margin on the cross-axis edges, applied only while mHasEdgeSidePadding is true.
 */
class SpaceDecorationX(private val mInnerSpace: Int,private val mEdgeSideSpace: Int = 0)  : RecyclerView.ItemDecoration() {
    //是否包含左右的边距
    private var mHasEdgeSidePadding = true

    //是否包含Top的边距
    private var mHasEdgeTopPadding = false

    /**
     * Number of leading adapter positions treated as headers; they skip the grid math in
     * getItemOffsets.
     */
    private var hCount = 0 //HeadView数量
    /**
     * Number of trailing adapter positions treated as footers; also subtracted from the item count
     * when finding the last row.
     */
    private var fCount = 0 //FootView数量
    //给HeadView和FootView 增加padding
    private var mHasHeaderFooterPadding = false

    //首行（横向时为首列）前的边距
    private var mEdgeTopSpace = mInnerSpace

    //忽略左右 或 上下 边的Padding
    var ignoreLastEdgePadding = false
    //最后一行或者一列的边界距离，大于0时生效
     var mEdgeBottom = 0

    /**
     * Sets the space before the first row (first column when horizontal); it is used only while
     * mHasEdgeTopPadding is true and defaults to mInnerSpace.
     */
    fun setEdgeTopSpace(mEdgeTopSpace: Int) {
        this.mEdgeTopSpace = mEdgeTopSpace
    }

    fun setHeaderCount(headerCount: Int) {
        hCount = headerCount
    }

    fun setFooterCount(footerCount: Int) {
        fCount = footerCount
    }

    fun setHasEdgeSidePadding(mPaddingEdgeSide: Boolean) {
        mHasEdgeSidePadding = mPaddingEdgeSide
    }

    fun setHasEdgeTopPadding(mPaddingStart: Boolean) {
        mHasEdgeTopPadding = mPaddingStart
    }

    fun setHasHeaderFooterPadding(mPaddingHeaderFooter: Boolean) {
        mHasHeaderFooterPadding = mPaddingHeaderFooter
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // For a view being removed this is RecyclerView.NO_POSITION (-1), which fails
        // isNotHeadOrFootView for any header count of zero or more, so the view takes the
        // header/footer branch.
        val currentPosition = parent.getChildAdapterPosition(view)
        val hCount = hCount
        val fCount = fCount
        // Counts the items that are neither header nor footer, clamped to zero so the last-row
        // arithmetic never works with a negative count.
        var normalCount = (parent.adapter?.itemCount ?:0) - hCount - fCount
        if (normalCount <= 0) {
            normalCount = 0
        }
        //1.类型判断
        //2.计算分布
        var spanCount = 0 //列数或者是行数
        // Stays HORIZONTAL with spanCount 0 when the layout manager is none of the three handled
        // types.
        var orientation = RecyclerView.HORIZONTAL
        var spanIndex = 0

        var reverseLayout = false

        val layoutManager = parent.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            reverseLayout = layoutManager.reverseLayout
            orientation = layoutManager.orientation
            spanCount = layoutManager.spanCount
            spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        } else if (layoutManager is GridLayoutManager) {
            reverseLayout = layoutManager.reverseLayout
            orientation = layoutManager.orientation
            spanCount = layoutManager.spanCount
            spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        } else if (layoutManager is LinearLayoutManager) {
            reverseLayout = layoutManager.reverseLayout
            orientation = layoutManager.orientation
            spanCount = 1
        }

        //过滤得到正常Item
        if (isNotHeadOrFootView(parent, currentPosition, hCount, fCount)) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                //重新测算左右两边的间距,包括水平和垂直方向的间距的宽度
                val contentViewRealWidth = parent.width - mInnerSpace * (spanCount - 1)
                //设置Item的正常列宽度
                val itemNormalWidth = (contentViewRealWidth - (if (mHasEdgeSidePadding) mEdgeSideSpace * 2 else 0)) * 1f / spanCount
                //每 列 所占的宽度，格线
                val itemPerColWidth = parent.width * 1f / spanCount
                // Example: width 300, 3 spans, inner 10 and edge 20 give an item width of (300 -
                // 20 - 40) / 3 = 80 and a span share of 100. Span 0 gets left 20 and right 0, span
                // 1 gets 10 and 10, and span 2 gets 0 and 20. Neighbouring right-plus-left sums
                // are 10, and both outer edges are 20.
                val leftMargin = (if (mHasEdgeSidePadding) mEdgeSideSpace else 0) + (mInnerSpace + itemNormalWidth) * spanIndex - spanIndex * itemPerColWidth
                outRect.left = leftMargin.toInt()
                // The right offset is whatever is left of the span's share after the left offset
                // and the common item width, which keeps every cell the same width.
                outRect.right = (itemPerColWidth - outRect.left - itemNormalWidth).toInt()
                if (reverseLayout) {
                    // In a reversed layout the visually first row holds the last spanCount normal
                    // items, so those items get the leading edge space instead of the first ones.
                    if (parent.adapter!!.itemCount - fCount - currentPosition <= spanCount && mHasEdgeTopPadding) {
                        outRect.top = mEdgeTopSpace
                    }
                } else {
                    if (currentPosition - hCount < spanCount && mHasEdgeTopPadding) {
                        outRect.top = mEdgeTopSpace
                    }
                }
                //最后一行的Item数
                var ignoreCount = normalCount % spanCount
                // Finds the number of items in the last row. For 7 items in 3 spans, 7 % 3 = 1, so
                // only index 6 counts as the last row; an exact multiple or an empty list falls
                // back to a full row.
                if (ignoreCount == 0) {
                    ignoreCount = spanCount
                }
                if (ignoreLastEdgePadding) {
                    // With ignoreLastEdgePadding, the last row drops its bottom gap so nothing
                    // trails the final row; in a reversed layout it is the first normal item that
                    // drops it.
                    if (!reverseLayout && currentPosition - hCount >= normalCount - ignoreCount || reverseLayout && currentPosition == 0+hCount) {
                        outRect.bottom = 0
                    } else {
                        outRect.bottom = mInnerSpace
                    }
                } else {
                    outRect.bottom = mInnerSpace
                    LoggerUtil.debug("position==$currentPosition>=itemCount=$normalCount-ignoreCount+1=${ignoreCount+1} ==${currentPosition >= normalCount - ignoreCount + 1};mEdgeBottom${mEdgeBottom}>0==${mEdgeBottom > 0}")

                    // A positive mEdgeBottom replaces the inner gap under the last row, which
                    // gives the list a separate bottom margin.
                    if (currentPosition - hCount >= normalCount - ignoreCount && mEdgeBottom > 0) {
                        outRect.bottom = mEdgeBottom
                    }
                }
            }  else {
                //重新测算左右两边的间距,包括水平和垂直方向的间距的宽度
                 val contentViewRealHeight  = parent.height - mInnerSpace * (spanCount - 1)
                //设置Item的正常列宽度
                val itemNormalHeight = (contentViewRealHeight - (if (mHasEdgeSidePadding) mEdgeSideSpace * 2 else 0))  * 1f / spanCount
                //每 列 所占的宽度，格线
                val itemPerColHeight = parent.height *1f / spanCount
                // This mirrors the vertical case along the height: the computed margin goes to
                // top and the remainder to bottom, so span 0 gets the edge space at its top.
                val topMargin = (if (mHasEdgeSidePadding) mEdgeSideSpace else 0) + (mInnerSpace + itemNormalHeight) * spanIndex - spanIndex * itemPerColHeight
                outRect.top = topMargin.toInt()
                outRect.bottom = (itemPerColHeight - outRect.top - itemNormalHeight).toInt()
                // Horizontal lists put the leading edge space on the left of the first column; the
                // reverse flag is not consulted here.
                if (currentPosition - hCount < spanCount && mHasEdgeTopPadding) {
                    outRect.left = mEdgeTopSpace
                }

                //最后一列的Item数
                var ignoreCount = normalCount % spanCount
                if (ignoreCount == 0) {
                    ignoreCount = spanCount
                }

                if (ignoreLastEdgePadding) {
                    if (currentPosition >= normalCount - ignoreCount + 1) {
                        outRect.right = 0
                    } else {
                        outRect.right = mInnerSpace
                    }
                } else {
                    outRect.right = mInnerSpace
                    // As in the vertical case, a positive mEdgeBottom becomes the right margin
                    // after the last column.
                    if (currentPosition - hCount >= normalCount - ignoreCount && mEdgeBottom > 0) {
                        outRect.right = mEdgeBottom
                    }
                }
            }
        } else { //为了让头部和底部View也自适应
            // Headers and footers get offsets only when this flag is set; otherwise outRect is
            // left as received.
            if (mHasHeaderFooterPadding) {
                if (orientation == RecyclerView.VERTICAL) {
                    // In a vertical list, headers and footers take the side edge on both sides and
                    // the top edge space, matching the grid's outer margins.
                    outRect.left = if (mHasEdgeSidePadding) mEdgeSideSpace else 0
                    outRect.right = outRect.left
                    outRect.top = if (mHasEdgeTopPadding) mEdgeTopSpace else 0
                } else {
                    outRect.bottom = if (mHasEdgeSidePadding) mEdgeSideSpace else 0
                    outRect.top = outRect.bottom
                    outRect.left = if (mHasEdgeTopPadding) mEdgeTopSpace else 0
                }
            }
        }

    }

    private fun isNotHeadOrFootView(
        parent: RecyclerView,
        position: Int,
        headerCount: Int,
        footerCount: Int
    ): Boolean {
        // Returns true for positions in [headerCount, itemCount - footerCount). With 2 headers, 1
        // footer and 10 items, positions 2 through 8 are normal items.
        return position >= headerCount && position < parent.adapter!!.itemCount - footerCount
    }

}
