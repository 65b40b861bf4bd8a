package com.ll.avatar.mobile.ui.homepage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// FocusPageViewModelFactory 类，实现 ViewModelProvider.Factory 接口，用于创建FocusPageViewModel 实例
class FocusPageViewModelFactory(val userId: String, private val isSquadPage: Boolean = false) :
    ViewModelProvider.Factory {

    // 创建 ViewModel 的实例
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // 判断请求创建的 ViewModel 类型
        return when (modelClass) {
            // 如果请求的是 FocusPageViewModel，则创建其实例
            FocusPageViewModel::class.java -> FocusPageViewModel(userId, isSquadPage) as T
            // 对于其他类型的 ViewModel，执行默认创建
            else -> modelClass.newInstance()// 使用类的默认构造器创建新实例
        }
    }
}
