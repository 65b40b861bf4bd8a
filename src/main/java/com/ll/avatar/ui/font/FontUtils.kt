/*
 * Three single-font Compose families built from bundled font resources, one each for bold, regular
 * and black weights.
 */
package com.ll.avatar.ui.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.ll.avatar.ui.R

val SiYuanHeiBoldFont = FontFamily(
    Font(R.font.noto_sans_sc_bold),
)

val SiYuanHeiRegularFont = FontFamily(
    Font(R.font.noto_sans_sc_regular),
)

val SiYuanHeiBlackFont = FontFamily(
    Font(R.font.noto_sans_sc_black),
)
