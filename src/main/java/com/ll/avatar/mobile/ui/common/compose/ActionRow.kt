/*
 * Lays out a horizontal row of round icon buttons, each with a one-line caption under it.
 * ActionRow walks a list of ActionRowUIModel values and hands each model's title, icon, size,
 * colour resources, watermark flag and click handler to RoundIconButton, together with styling
 * shared by the whole row. RoundIconButton draws a filled circle holding an icon-font glyph, an
 * optional tilted watermark glyph and the caption, and makes the whole column clickable.
 * ShareRowPreview stacks two rows built from the share and menu data factories.
 */
package com.ll.avatar.mobile.ui.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gameplay.more.createMenuRowData
import com.ll.avatar.mobile.ui.gameplay.more.createShareRowData
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily

/**
 * Each model supplies colour resource ids rather than colours, and they are resolved here with
 * colorResource during composition.
 */
@Composable
fun ActionRow(
    modifier: Modifier = Modifier,
    actions: List<ActionRowUIModel>,
    textStyle: TextStyle = PartyTextStyle.caption2.copy(color = colorResource(R.color.a1)),
    space: Dp = 24.dp,
    textTopPadding: Dp = 8.dp,
    waterMarkSize: TextUnit = 18.sp,
    iconBoxSize: Dp = 48.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    rippleColor: Color? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        actions.forEachIndexed { index, uiModel ->
            RoundIconButton(
                text = uiModel.title,
                icon = uiModel.icon,
                iconSize = uiModel.iconSize,
                textTopPadding = textTopPadding,
                iconBoxSize = iconBoxSize,
                waterMarkSize = waterMarkSize,
                textStyle = textStyle,
                iconColor = colorResource(uiModel.iconColorResId),
                backgroundColor = colorResource(uiModel.bgColorResId),
                showWatermark = uiModel.showWatermark,
                onClick = uiModel.onClick,
                rippleColor = rippleColor,
            )
            // Spacers go only between buttons, so 3 actions give 2 gaps of `space` (48dp with the
            // default) and an empty list draws nothing. The horizontalArrangement still applies on
            // top of these fixed gaps.
            if (index != actions.size -1) Spacer(Modifier.size(space))
        }
    }
}

/**
 * @param showWatermark 是否展示icon的水印
 */
@Composable
fun RoundIconButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: String,
    iconSize: TextUnit = 22.sp,
    textTopPadding: Dp = 8.dp,
    iconBoxSize: Dp = 48.dp,
    waterMarkSize: TextUnit = 18.sp,
    textStyle: TextStyle = PartyTextStyle.caption2.copy(color = colorResource(R.color.a1)),
    iconColor: Color = colorResource(R.color.a1),
    backgroundColor: Color = colorResource(R.color.a5),
    showWatermark: Boolean = false,
    onClick: (() -> Unit)? = null,
    rippleColor: Color? = null,
) {
    // The wrapper is keyed on onClick, so a new lambda is built only when the handler changes.
    // With a null onClick the column still gets a click modifier whose action does nothing.
    val click = remember(onClick) { { onClick?.invoke(); Unit } }
    // A null rippleColor is passed on as Color.Unspecified.
    Column(modifier = modifier.clickableReact(onClick = click, rippleColor = rippleColor ?: Color.Unspecified), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(iconBoxSize)
                .background(
                    color = backgroundColor,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The watermark is composed before the icon, so the icon glyph is drawn over it. It
            // sits in the bottom-end corner, tilted by -6 degrees and inset by 2dp, and uses the
            // a5 colour, which is also the default circle background.
            if (showWatermark){
                Text(
                    text = stringResource(R.string.kiwi),
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .rotate(-6f).padding(2.dp),
                    color = colorResource(R.color.a5),
                    fontSize = waterMarkSize,
                    fontFamily = iconFontFamily
                )
            }
            // The icon string is drawn as a glyph in iconFontFamily, centred in the circle at
            // iconSize (22sp by default).
            Text(
                text = icon,
                color = iconColor,
                fontSize = iconSize,
                fontFamily = iconFontFamily,
                textAlign = TextAlign.Center
            )
        }
        // With maxLines = 1, a long title stays on one line instead of wrapping and pushing the
        // button taller than its neighbours.
        Text(text = text, modifier = Modifier.padding(top = textTopPadding), style = textStyle, maxLines = 1)
    }
}

/**
 * Both rows get empty lambdas as handlers, so tapping a button in this preview has no effect. The
 * true argument is passed as-is to createMenuRowData.
 */
@Composable
fun ShareRowPreview() {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ActionRow(
            actions = createShareRowData({}, {}, {})
        )
        Spacer(Modifier.height(20.dp))
        ActionRow(
            actions = createMenuRowData(true, {}, {}, {})
        )
    }
}
