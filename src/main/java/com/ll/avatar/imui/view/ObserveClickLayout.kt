/*
 * Reports touches inside this layout through onClickObserved without taking them from its
 * children. The callback runs for each event that passes through interception, so one gesture can
 * trigger it more than once.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class ObserveClickLayout: FrameLayout {
    var onClickObserved: (() -> Unit)? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        onClickObserved?.invoke()
        // Returning the default result leaves child views to receive and handle the touch as
        // usual.
        return super.onInterceptTouchEvent(ev)
    }
}
