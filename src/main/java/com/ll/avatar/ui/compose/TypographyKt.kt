/*
 * Builds the app's Material Typography by mapping each listed slot onto a PartyTextStyle, for
 * example h3 to heading1 and h5 to title1. SiYuanHeiRegularFont is the default family for any
 * style that sets none.
 */
@file:JvmName("TypographyKt")

package com.ll.avatar.ui.compose

import androidx.compose.material.Typography
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.font.SiYuanHeiRegularFont

val partyTypography =
    Typography(defaultFontFamily = SiYuanHeiRegularFont,
        body1 = PartyTextStyle.body1,
        body2 = PartyTextStyle.body2,
        h1 = PartyTextStyle.megaheading1,
        h2 = PartyTextStyle.megaheading2,
        h3 = PartyTextStyle.heading1,
        h4 = PartyTextStyle.heading2,
        h5 = PartyTextStyle.title1,
        h6 = PartyTextStyle.title2,
        caption = PartyTextStyle.caption1,
        subtitle1 = PartyTextStyle.subheading1,
        subtitle2 = PartyTextStyle.subheading2)
