/*
 * Lets a screen consume the back press before default handling.
 */
package com.ll.avatar.mobile.utils

interface BackPressHandler {
    /**
     * 返回true 拦截默认的返回事件
     */
    fun handleBackPress(): Boolean
}
