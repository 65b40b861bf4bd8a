package com.ll.avatar.mobile.ui.dev

import androidx.compose.runtime.MutableState

/**
 * The action receives this same instance, so it can rewrite title and icon.
 */
data class CellData(
    val title: MutableState<String>, // 使用 MutableState 包装数据
    val icon: MutableState<Int>, // 图标ID
    val action: (CellData) -> Unit, // 点击事件回调，包含整个 CellData 对象
)
