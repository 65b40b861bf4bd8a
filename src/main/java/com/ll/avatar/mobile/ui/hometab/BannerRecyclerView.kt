/*
 * Makes a horizontal banner settle on one item when the finger lifts. onInterceptTouchEvent
 * records the x of each ACTION_DOWN in start, and onTouchEvent compares it with the ACTION_UP x. A
 * short drag scrolls to the item with the widest visible area. A drag longer than a tenth of the
 * app screen width scrolls to the first or last visible item, depending on direction. Only a
 * LinearLayoutManager works here, because onTouchEvent casts to it.
 */
package com.ll.avatar.mobile.ui.hometab

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import kotlin.math.abs

class BannerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val TAG: String = "BannerRecyclerView"

    /**
     * X of the most recent ACTION_DOWN; it is read at ACTION_UP to get the drag distance.
     */
    var start = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down is caught here because ACTION_DOWN passes through onInterceptTouchEvent
                // even when a child view goes on to handle the gesture.
                start = e.x
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val end = event.x
                val offset = end - start
                // Throws if no layout manager is set or if it is not a LinearLayoutManager.
                val layoutManager = layoutManager as LinearLayoutManager

                // Snap to the most visible item, or to the first/last visible one after a long enough swipe
                var position = findMaxVisibleItemPosition(layoutManager)

                // The threshold uses integer division: with a 1080 px screen it is 108 px. A drag
                // of +150 px passes it and, being positive (finger moved right), picks the first
                // visible item; −150 px picks the last one.
                if (abs(offset) > (ScreenUtils.getAppScreenWidth()/10)) {
                    if (offset > 0) {
                        position = layoutManager.findFirstVisibleItemPosition()
                    } else {
                        position = layoutManager.findLastVisibleItemPosition()
                    }
                }

                Log.e("===", "onInterceptTouchEvent: ${position}")
                smoothScrollToPosition(position)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Compares the on-screen width of each item in the visible range. On a tie, the earlier
     * position wins. If nothing is visible, the result is 0.
     */
    private fun findMaxVisibleItemPosition(layoutManager: LinearLayoutManager): Int {
        var maxVisibleWidth = 0
        var mostVisiblePosition = 0

        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        for (i in firstVisiblePosition..lastVisiblePosition) {
            layoutManager.findViewByPosition(i)?.let { view ->
                val rect = Rect()
                // getLocalVisibleRect is false when the view is entirely clipped, so such items
                // are never chosen.
                if (view.getLocalVisibleRect(rect)) {
                    val visibleWidth = rect.width()
                    if (visibleWidth > maxVisibleWidth) {
                        maxVisibleWidth = visibleWidth
                        mostVisiblePosition = i
                    }
                }
            }
        }
        return mostVisiblePosition
    }
}
