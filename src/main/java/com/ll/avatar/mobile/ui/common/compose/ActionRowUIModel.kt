/*
 * Holds one action row's title, icon text, click handler and styling, with a 22 sp icon and its
 * colours given as resource ids unless the caller overrides them.
 */
package com.ll.avatar.mobile.ui.common.compose

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.ll.avatar.mobile.R

data class ActionRowUIModel(
    val title: String,
    val icon: String,
    val iconSize: TextUnit = 22.sp,
    val iconColorResId: Int = R.color.a1,
    val bgColorResId: Int = R.color.a5,
    val showWatermark: Boolean = false,
    val onClick: () -> Unit
)
