/*
 * A ScrollView that keeps touch events from its parent while it can still scroll vertically. Once
 * it reaches its top or bottom edge, it gives the gesture back to the parent.
 */
package com.ll.avatar.mobile.ui.imageviewer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class VerticalScrollView(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : ScrollView(context, attrs, defStyleAttr) {
    private var isOverScroll = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean)
    {
        // clampedY is true when the scroll hit its vertical limit, which is recorded for the next
        // touch event.
        isOverScroll = clampedY
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Away from an edge, the parent is told not to intercept, so this view scrolls. At an
        // edge, the parent may take the gesture, the flag is cleared and the event is not
        // consumed, so the following event is tested again.
        return if (!isOverScroll) {
            parent.requestDisallowInterceptTouchEvent(true)
            super.onTouchEvent(ev)
        } else {
            parent.requestDisallowInterceptTouchEvent(false)
            isOverScroll = false
            false
        }
    }
}
