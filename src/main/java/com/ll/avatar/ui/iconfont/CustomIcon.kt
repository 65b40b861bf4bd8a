/*
 * Gives access to the bundled icon font in two ways. The deprecated CustomIcon is a classic
 * TextView that applies the icon font when it is created. iconFontFamily serves Compose text.
 */
@file:JvmName("CustomIconKt")

package com.ll.avatar.ui.iconfont

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.res.ResourcesCompat

import com.ll.avatar.ui.R

/**
 * 使用Text，并设置android:fontFamily="@font/iconfont"
 */
@Deprecated("使用Text，并设置android:fontFamily=\"@font/iconfont\"")
class CustomIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        // The typeface is applied once at construction, so any later typeface or fontFamily set on
        // the view replaces it.
        setTypeface(ResourcesCompat.getFont(context, R.font.iconfont))
    }

}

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
