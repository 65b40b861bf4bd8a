/*
 * Draws an icon as a single text glyph in the icon font, taken from the svg_more_vertical string
 * resource, at 24sp and centred.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ll.avatar.rn.R
import com.ll.avatar.ui.iconfont.iconFontFamily

internal class NewFriendsNavBarMoreIcon(
    private val themeColor: Color?
) {
    @Composable
    operator fun invoke() {
        // A null themeColor falls back to the t1 color resource, so callers can pass null to get
        // the default tint.
        Text(
            text = stringResource(id = R.string.svg_more_vertical),
            color = themeColor ?: colorResource(R.color.t1),
            fontSize = 24.sp,
            fontFamily = iconFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
