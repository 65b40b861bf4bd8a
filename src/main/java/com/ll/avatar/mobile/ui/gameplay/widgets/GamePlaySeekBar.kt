/*
 * Seek bar that records where each touch gesture starts and, once the finger has moved sideways
 * past the system touch slop and farther than it moved vertically, asks its parent to stop
 * intercepting touches, so an enclosing scrollable view does not take over a horizontal drag.
 * Every event is still passed on to the normal seek bar handling afterwards.
 */
package com.ll.avatar.mobile.ui.gameplay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatSeekBar
import com.ll.avatar.lib.utils.LoggerUtil
import kotlin.math.abs

class GamePlaySeekBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet
) : AppCompatSeekBar(context, attributes) {

    /**
     * Raw screen coordinates from ACTION_DOWN; move distances are measured from them.
     */
    var originalRawX = 0F
    var originalRawY = 0F
    var handleEvent = false
    /**
     * Minimum travel in pixels, scaled for the device density, before a move counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                originalRawX = event.rawX
                originalRawY = event.rawY
                handleEvent = false
                LoggerUtil.debug("GamePlaySeekBar >>> onTouchEvent ACTION_DOWN touchSlop = $touchSlop")
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = abs(event.rawX - originalRawX)
                val offsetY = abs(event.rawY - originalRawY)

                // Once the horizontal move passes the slop and outweighs the vertical one, the
                // parent is told to stop intercepting; handleEvent limits this to once per gesture.
                if (offsetX > touchSlop && offsetX > offsetY && !handleEvent) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    handleEvent = true
                }

                LoggerUtil.debug("GamePlaySeekBar >>> onTouchEvent ACTION_MOVE offsetX = $offsetX offsetY = $offsetY handleEvent = $handleEvent")
            }
        }
        // The result of the base handler is always returned, so thumb dragging and progress
        // changes work the same as in a plain seek bar.
        return super.onTouchEvent(event)
    }
}
