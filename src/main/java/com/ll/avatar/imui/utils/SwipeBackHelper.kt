/*
 * Wraps a root view in a frame that runs a supplied block when the user drags rightward, more
 * horizontally than vertically, and then flings. attachSwipeBackLayout keeps one layout per
 * helper, clears its children, adds the new root at full size and returns the layout. Touch events
 * feed a GestureDetector: onDown clears swipeRight, onScroll recomputes it on each scroll step,
 * and onFling reads it to decide whether to call the block.
 */
package com.ll.avatar.imui.utils

import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.OnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ll.avatar.lib.utils.LoggerUtil
import kotlin.math.max
import kotlin.math.min

class SwipeBackHelper {
    private var swipeBackLayout: SwipeBackLayout? = null

    fun attachSwipeBackLayout(
        rootView: View,
        swipeBackBlock: () -> Unit
    ): View {
        // A later call keeps the same layout and the swipeBackBlock it was built with; only the
        // child view is replaced.
        if (swipeBackLayout == null) {
            swipeBackLayout = SwipeBackLayout(rootView.context, swipeBackBlock)
        } else {
            swipeBackLayout!!.removeAllViews()
        }

        swipeBackLayout!!.addView(
            rootView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        return swipeBackLayout!!
    }

    private class SwipeBackLayout(
        context: Context,
        private val swipeBackBlock: () -> Unit,
    ) : FrameLayout(context), OnGestureListener {
        private val TAG = SwipeBackLayout::class.java.simpleName

        private val mGestureDetector = GestureDetector(context, this)

        private var swipeRight: Boolean = false

        /**
         * The detector returns what onScroll returns, so once a rightward scroll is recognised the
         * layout takes the touch stream from its children.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            return mGestureDetector.onTouchEvent(ev)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Claiming ACTION_DOWN keeps later events of the gesture coming here when no child
            // consumed the down.
            return mGestureDetector.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
        }

        override fun onDown(e: MotionEvent): Boolean {
            swipeRight = false
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // E.g. e1=(100,50), e2=(160,80) gives 60 and 30; e2.x minus e1.x is positive and 60 >
            // 30, so swipeRight becomes true.
            val totalDisX = max(e2.x, e1?.x ?: 0f) - min(e2.x, e1?.x ?: 0f)
            val totalDisY = max(e2.y, e1?.y ?: 0f) - min(e2.y, e1?.y ?: 0f)
            LoggerUtil.debug(
                TAG,
                "onScroll >>> e1=${e1?.x}， e2=${e2.x}, totalDisX=$totalDisX, totalDisY=$totalDisY"
            )

            // 向右滑动，并且横向距离大于纵向距离时，算做滑动关闭操作
            swipeRight = (e2.x - (e1?.x ?: 0f)) > 0 && (totalDisX > totalDisY)
            return swipeRight
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            LoggerUtil.debug(TAG, "onFling >>> velocityX=$velocityX, swipeRight=$swipeRight")
            if (swipeRight) {
                swipeBackBlock()
                return true
            }
            return false
        }
    }
}
