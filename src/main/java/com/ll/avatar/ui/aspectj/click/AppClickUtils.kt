/*
 * Decides whether a click comes too soon after the previous one, using one timestamp shared by
 * every caller in the process.
 */
package com.ll.avatar.ui.aspectj.click

import android.util.Log

    /**
     * 控制处理一下快速点击过滤
     */
    class AppClickUtils {
        companion object {
            @Volatile
            private var lastClickTime: Long = 0
            const val GAP_TIME_DEFAULT: Long = 550

            /**
             * 是否是快速点击
             * @return true:是，false:不是
             */
            fun isFastClick(gapTime: Long = GAP_TIME_DEFAULT): Boolean {
                val currentTime = System.currentTimeMillis()
                val isFastClick = currentTime - lastClickTime < gapTime
                Log.d("Aspect", "$currentTime - $lastClickTime < $gapTime =$isFastClick")
                // Updated even for rejected clicks. With a 550 ms gap, taps at 1000, 1400 and 1900
                // ms give false, true, true, because each tap is compared with the one just before
                // it.
                lastClickTime = currentTime
                return isFastClick
            }
        }
    }
