package com.ll.avatar.ui.menu

import android.graphics.Point
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.ll.avatar.ui.R

/**
 * Both listeners share the state captured here. The touch listener consumes events only after a
 * long click has fired, so plain taps and scrolls still reach the view.
 */
fun View.setOnLongClickListenerWithPoint(action: (point: Point) -> Unit) {
    var isLongClickTriggered = false
    val viewPoint = Point()
    val location = IntArray(2)
    setOnTouchListener { v, event ->
        // 获取long action按下点的view
        Log.d(
            "MenuFragment", "setOnTouchListener >>> " +
                    "action=${event.action}, touchingViewTag=$touchingViewTag, v.tag=${v.getTag(R.id.long_press_view)}"
        )
        // Only one view at a time may track a press. Another view's events are passed on unhandled
        // until the current press ends.
        if (touchingViewTag != null && touchingViewTag != v.getTag(R.id.long_press_view)) {
            return@setOnTouchListener false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A fresh Object per press keeps the tag unique, so a tag left from an earlier
                // press never matches.
                val tag = Object()
                v.setTag(R.id.long_press_view, tag)
                touchingViewTag = tag
                v.getLocationOnScreen(location)
                // Event coordinates are view-relative, so the view's screen offset is added. For
                // example, a touch at (10,20) on a view at (100,300) gives (110,320).
                viewPoint.set(event.x.toInt() + location[0], event.y.toInt() + location[1])
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 抬起释放标记
                touchingViewTag = null
                isLongClickTriggered = false
                // Lets the parent intercept again once the press ends.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> null
        }
        // True only after a long click, so the rest of that gesture is consumed.
        isLongClickTriggered
    }
    setOnLongClickListener { v ->
        // 再次确认是否在抬起时释放了
        if (touchingViewTag != v.getTag(R.id.long_press_view)) {
            return@setOnLongClickListener false
        }
        isLongClickTriggered = true
        // After a long click the parent must not take the following moves or the release.
        parent.requestDisallowInterceptTouchEvent(true)
        action(viewPoint)
        true
    }
}

// 按下标签，避免旁边的View没释放cancel标签又按下新View的情况，到时长按时的view不是按下时的view
// 这里使用Object()内存地址hash作为tag的值避免使用View自己或者id等情况，
// 存在View是因为view获取到焦点就是按下时能捕获到抬起时的事件，抬起事件的view就是按下的ViewT，长按时的view是当前长按的view
// 存在View是因为point取到的是全局坐标而不是点击的view的点的坐标
var touchingViewTag: Any? = null
