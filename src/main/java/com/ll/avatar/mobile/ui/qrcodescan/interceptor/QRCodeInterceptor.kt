package com.ll.avatar.mobile.ui.qrcodescan.interceptor

interface QRCodeInterceptor {
    /**
     * 实现对二维码扫描结果的拦截
     * @param result
     * @return 是否拦截 true 拦截 false 不拦截
     */
    fun match(result: String): Boolean

    /**
     * 处理二维码扫描结果
     * @param result
     */
    fun process(result: String)
}
