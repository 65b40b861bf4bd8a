@file:JvmName("CustomIconKt")

package com.ll.avatar.ui.iconfont

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.ll.avatar.ui.R

/**
 * 语法
 * compose.text.style.Text(
 * fontFamily = iconFontFamily,
 * text = ...
 * )
 */
val iconFontFamily = FontFamily(
    Font(R.font.iconfont),
)
