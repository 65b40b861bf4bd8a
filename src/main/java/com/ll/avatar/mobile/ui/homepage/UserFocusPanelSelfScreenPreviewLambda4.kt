package com.ll.avatar.mobile.ui.homepage

// 定义一个内部常量lambda，它实现了一个没有参数也没有返回值的函数类型
internal object UserFocusPanelSelfScreenPreviewLambda4 : Function0<Unit> {
    // invoke方法实现了函数类型的接口
    override fun invoke() {
    }
}
