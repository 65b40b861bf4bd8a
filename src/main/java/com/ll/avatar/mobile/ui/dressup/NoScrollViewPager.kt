/*
 * Stops a ViewPager from reacting to touch. It never intercepts or consumes motion events, so
 * swiping cannot change pages, and pages change only through calls such as setCurrentItem.
 */
package com.ll.avatar.mobile.ui.dressup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
