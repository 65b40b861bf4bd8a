/*
 * Defines the party text styles as fixed TextStyle values, all built by one private helper. Each
 * style pairs one of three font families with a weight, a size and a line height. Other TextStyle
 * attributes stay unspecified, so callers set colour separately, as the list rows do with their
 * color argument.
 */
package com.ll.avatar.ui.compose.partyui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.ll.avatar.ui.font.SiYuanHeiBlackFont
import com.ll.avatar.ui.font.SiYuanHeiBoldFont
import com.ll.avatar.ui.font.SiYuanHeiRegularFont

/**
 * The party design system's text styles, largest first: megaheading, heading, title, subheading,
 * body, caption and miniCaption. Bold styles use the bold font, megaheadings the black one.
 */
object PartyTextStyle {
    /**
     * The black family is paired with FontWeight.Black, and the bold family with FontWeight.Bold,
     * so the requested weight matches the font file.
     */
    val megaheading1 = style(SiYuanHeiBlackFont, FontWeight.Black, 32.sp, 40.sp)
    val megaheading2 = style(SiYuanHeiBlackFont, FontWeight.Black, 28.sp, 36.sp)
    val heading1 = style(SiYuanHeiBoldFont, FontWeight.Bold, 24.sp, 32.sp)
    val heading2 = style(SiYuanHeiBoldFont, FontWeight.Bold, 20.sp, 28.sp)
    val title1 = style(SiYuanHeiBoldFont, FontWeight.Bold, 16.sp, 22.sp)
    val title2 = style(SiYuanHeiBoldFont, FontWeight.Bold, 14.sp, 20.sp)
    /**
     * subheading1 at 17 sp is larger than both title styles, so the name order does not follow
     * size here.
     */
    val subheading1 = style(SiYuanHeiBoldFont, FontWeight.Bold, 17.sp, 24.sp)
    val subheading2 = style(SiYuanHeiBoldFont, FontWeight.Bold, 15.sp, 21.sp)
    val subheading3 = style(SiYuanHeiBoldFont, FontWeight.Bold, 13.sp, 18.sp)
    val subheading4 = style(SiYuanHeiBoldFont, FontWeight.Bold, 12.sp, 16.sp)
    val subheading5 = style(SiYuanHeiBoldFont, FontWeight.Bold, 11.sp, 15.sp)
    val body1 = style(SiYuanHeiRegularFont, FontWeight.Normal, 16.sp, 22.sp)
    val body2 = style(SiYuanHeiRegularFont, FontWeight.Normal, 14.sp, 20.sp)
    val body3 = style(SiYuanHeiRegularFont, FontWeight.Normal, 13.sp, 18.sp)
    val body4 = style(SiYuanHeiRegularFont, FontWeight.Normal, 12.sp, 17.sp)
    val caption1 = style(SiYuanHeiRegularFont, FontWeight.Normal, 12.sp, 16.sp)
    val caption2 = style(SiYuanHeiRegularFont, FontWeight.Normal, 11.sp, 15.sp)
    val miniCaption = style(SiYuanHeiRegularFont, FontWeight.Normal, 10.sp, 13.sp)

    /**
     * Only family, weight, size and line height are set. Anything else, such as colour or letter
     * spacing, comes from the merge with the caller's arguments or the surrounding style.
     */
    private fun style(family: FontFamily, weight: FontWeight, size: TextUnit, lineHeight: TextUnit) =
        TextStyle(fontFamily = family, fontWeight = weight, fontSize = size, lineHeight = lineHeight)
}
