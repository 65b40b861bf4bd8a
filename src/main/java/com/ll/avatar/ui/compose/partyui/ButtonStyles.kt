/*
 * Builds button appearance presets as data objects, resolving colors from resources, which is why
 * every factory must run inside composition. Some factories build a full preset and others copy
 * one and override a few fields: b1 feeds b1_1, b2 and b3, b1_1 feeds the false branch of b2_2,
 * and b2_2 feeds b4. Callers get the text color from textColors(enabled), so the disabled color is
 * picked for them.
 */
package com.ll.avatar.ui.compose.partyui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.ll.avatar.ui.R

/**
 * textColor is private and can only be read through textColors; if no value is passed, rippleColor
 * is black and contentPadding is 16dp horizontal and 0dp vertical.
 */
data class ButtonStyles(
    val style: ButtonStyle,
    val disabledTextColor: Color,
    private val textColor: Color,
    val rippleColor: Color = Color.Black,
    val backgroundColor: Color,
    val disabledBackgroundColor: Color,
    val textStyle: TextStyle,
    val contentPadding: PaddingValues = PaddingValues(16.dp, 0.dp),
) {
    @Composable
    fun textColors(enabled: Boolean): Color =
        if (enabled) textColor else disabledTextColor

    companion object {
        @Composable
        fun b1(): ButtonStyles {
            // Passes a white ripple rather than the black default, and every preset copied from b1
            // keeps it.
            return ButtonStyles(
                style = ButtonStyle.B1,
                textColor = colorResource(id = R.color.m1),
                disabledTextColor = colorResource(id = R.color.t4),
                rippleColor = Color.White,
                backgroundColor = colorResource(id = R.color.t1),
                disabledBackgroundColor = colorResource(id = R.color.t5),
                textStyle = PartyTextStyle.title1,
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = 0.dp,
                ),
            )
        }

        /**
         * Keeps all of b1's colors and changes only the tag and the text style to body3.
         */
        @Composable
        fun b1_1(): ButtonStyles = b1().copy(
            style = ButtonStyle.B1_1,
            textStyle = PartyTextStyle.body3,
        )

        /**
         * Matches b1 except for the style tag.
         */
        @Composable
        fun b2(): ButtonStyles = b1().copy(
            style = ButtonStyle.B2,
        )

        /**
         * With status false, this gives b1_1's colors and body3 text under the B2_2 tag; with
         * status true, it gives m2 text on c1_1, and the background stays c1_1 when disabled.
         */
        @Composable
        fun b2_2(status: Boolean = false): ButtonStyles = if (status) {
            // This branch leaves rippleColor at its black default, while the false branch keeps
            // b1's white ripple.
            ButtonStyles(
                style = ButtonStyle.B2_2,
                textColor = colorResource(id = R.color.m2),
                disabledTextColor = colorResource(id = R.color.t4),
                backgroundColor = colorResource(id = R.color.c1_1),
                disabledBackgroundColor = colorResource(id = R.color.c1_1),
                textStyle = PartyTextStyle.body3,
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = 0.dp,
                ),
            )
        } else {
            b1_1().copy(
                style = ButtonStyle.B2_2,
            )
        }

        @Composable
        fun b3(): ButtonStyles = b1().copy(
            style = ButtonStyle.B3,
            textStyle = PartyTextStyle.body1,
        )

        /**
         * Built from scratch with t1 text on m1, so unlike b1 its ripple is the black default.
         */
        @Composable
        fun b3_1(): ButtonStyles = ButtonStyles(
            style = ButtonStyle.B3_1,
            textColor = colorResource(id = R.color.t1),
            disabledTextColor = colorResource(id = R.color.t4),
            backgroundColor = colorResource(id = R.color.m1),
            disabledBackgroundColor = colorResource(id = R.color.m1_2),
            textStyle = PartyTextStyle.title1,
            contentPadding = PaddingValues(
                horizontal = 16.dp,
                vertical = 0.dp,
            ),
        )

        /**
         * Keeps b2_2's colors, which depend on status, then sets caption1 text and narrows the
         * horizontal padding from 16dp to 12dp.
         */
        @Composable
        fun b4(status: Boolean = false): ButtonStyles =
            b2_2(status = status).copy(
                style = ButtonStyle.B4,
                textStyle = PartyTextStyle.caption1,
                contentPadding = PaddingValues(
                    horizontal = 12.dp,
                    vertical = 0.dp,
                ),
            )
    }
}
