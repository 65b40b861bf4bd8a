/*
 * Connects ItemTouchHelper gestures to an ItemTouchHelperAdapterCallback. A drag hands the source
 * and target adapter positions to onItemMove, and a finished swipe hands the row's position to
 * onItemSwiped. While a swipe is in progress, the row's own scrollX is moved instead of the
 * default translation. That scroll is capped at the width of the item's last child, and clearView
 * resets it when the gesture ends.
 */
package com.ll.avatar.imui.common.adapter.swipe

import android.graphics.Canvas
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.lib.utils.LoggerUtil
import kotlin.math.abs

class ItemTouchCallback(
        private val adapterCallback: ItemTouchHelperAdapterCallback,
        private val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        private val swipeFlags: Int = ItemTouchHelper.LEFT
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return adapterCallback.onItemMove(
                source.bindingAdapterPosition,
                target.bindingAdapterPosition
        )
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapterCallback.onItemSwiped(viewHolder.bindingAdapterPosition)
    }

    /**
     * 还原 ItemView 的滑动偏移
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // super.clearView only undoes translation, so the scroll that onChildDraw applied must be
        // reset here, or a recycled row would stay shifted.
        viewHolder.itemView.scrollX = 0
    }

    override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        LoggerUtil.debug("scrollX=${viewHolder.itemView.scrollX} dx=$dX dy=$dY actionState=$actionState isCurrentlyActive=$isCurrentlyActive")
        when (actionState) {
            /**
             * swipe 时 actionState = ACTION_STATE_SWIPE = 1
             */
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                // Example: if the last child is 240 px wide and dX is -180, the row scrolls to 180
                // and shows that child. At dX -300 nothing is updated, so the row keeps the last
                // scroll it got within the limit.
                if (abs(dX) <= getSlideLimitation(viewHolder)) {
                    viewHolder.itemView.scrollTo((-dX).toInt(), 0)
                }
            }
            else -> {
                // Drags and other non-swipe states keep the default translation drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
    }

    /**
     * 计算最大可滑动距离，即最后一个子 View（菜单栏）的宽度
     */
    private fun getSlideLimitation(viewHolder: RecyclerView.ViewHolder): Int {
        // The item view must be a ViewGroup with at least one child, because the last child is
        // read without a check.
        val itemView = viewHolder.itemView as ViewGroup
        val rightItem = itemView.getChildAt(itemView.childCount - 1)
        // This uses the declared layout width, not the measured width, so the last child needs a
        // fixed pixel width for the cap to apply.
        return rightItem.layoutParams.width
    }


    override fun getAnimationDuration(
            recyclerView: RecyclerView,
            animationType: Int,
            animateDx: Float,
            animateDy: Float
    ): Long {
        return 200
    }

    /**
     *  拖动时 Item 互换位置的阈值
     */
    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // The dragged item must overlap 90% of a neighbour before onMove is called.
        return .9f
    }

    /**
     * 触发 onSwiped 的拖动速度
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // A fling faster than this, in pixels per second, counts as a swipe even below the
        // distance threshold.
        return 30f
    }

    /**
     * 触发 onSwiped 的滑动距离 阈值
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // The row must be swiped 60% of its width for onSwiped to fire.
        return .6f
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

}
