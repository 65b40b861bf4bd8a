package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import androidx.navigation.NavOptions

// 定义一个内部常量lambda，它实现了一个带参数和返回值的函数类型
internal object UserFocusPanelSelfScreenNoOpNavigateAction : Function3<Int, Bundle?, NavOptions?, Unit> {
    // invoke方法实现了函数类型的接口，它接受一个整数、一个可选的Bundle和一个可选的NavOptions作为参数，返回Unit
    override fun invoke(p1: Int, p2: Bundle?, p3: NavOptions?) {
    }
}
