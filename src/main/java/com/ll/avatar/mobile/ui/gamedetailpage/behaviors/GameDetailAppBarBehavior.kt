/*
 * Extends the app bar's coordinator behavior so outside code can intercept its touches or freeze
 * it. Touches go first to touchListener, then are dropped while skeletonView is visible, and only
 * otherwise reach the standard drag handling. Both fields are set from outside, usually after
 * fetching the instance with from.
 */
package com.ll.avatar.mobile.ui.gamedetailpage.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class GameDetailAppBarBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // A listener that returns true stops the event before the visibility check and the default
        // handling.
        if (touchListener?.onTouch(child, ev) == true){
            //被监听了，消费掉，不给AppBar处理
            return true
        }
        // While the placeholder view is showing, touches are not handled, so the bar cannot be
        // dragged.
        if (skeletonView?.visibility == View.VISIBLE){
            return false
        }
        return super.onTouchEvent(parent, child, ev)
    }

    init {
        // Makes canDrag return true in every state, so the bar can always be dragged by touches on
        // itself.
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }

    var touchListener: View.OnTouchListener? = null

    var skeletonView: View? = null

    companion object {
        /**
         * require throws IllegalArgumentException if the view is not in a CoordinatorLayout or has
         * another behavior.
         */
        fun <V : View?> from(view: V): GameDetailAppBarBehavior {
            val params = view!!.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = params.behavior
            require(behavior is GameDetailAppBarBehavior) { "The view is not associated with GameDetailAppBarBehavior" }
            return behavior
        }
    }
}
