/*
 * Builds Compose list rows that share one private layout, MenuListItem. That layout puts an
 * optional icon glyph and a one-line title on the left and a category-specific trailing element on
 * the right. Each public wrapper fixes a MenuListItemCategory and forwards only the parameters
 * that category reads, and the when block in MenuListItem then chooses what is drawn on the right.
 * A row is clickable only when an onClick is passed. MenuListSepline and ButtonMenuListItem are
 * standalone pieces, and the previews render sample rows.
 */
package com.ll.avatar.ui.view

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.ll.avatar.ui.R
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.font.SiYuanHeiRegularFont
import com.ll.avatar.ui.iconfont.iconFontFamily

/**
 * Previews render each wrapper with sample text; the svg_add string is drawn as a glyph through
 * the icon font.
 */
@Preview(name = "checked item preview")
@Composable
fun CheckedMenuListItemPreview() {
    // No onClick is passed, so only the switch reacts to taps, and isOpen stays at its false
    // default.
    CheckedMenuListITem(title = "Hot Games", iconText = stringResource(R.string.svg_add), onSwitch = {})
}

@Preview(name = "panel item preview")
@Composable
fun PanelMenuListItemPreview() {
    PanelMenuListItem(iconText = stringResource(R.string.svg_add), title = "Hot Games", onClick = {})
}

@Preview(name = "label item preview")
@Composable
fun LabelMenuListItemPreview() {
    LabelMenuListItem(iconText = stringResource(R.string.svg_add), title = "Hot Games", labelText = "Building", onClick = {})
}

@Preview(name = "arrow item preview")
@Composable
fun ArrowMenuListItemPreview() {
    // redTip draws the dot and the non-null onClick makes showArrow true, so this row shows the
    // text, the dot and the arrow together.
    ArrowMenuListItem(title = "Hot Games", arrowText = "hot", redTip = true, onClick = {})
}

/**
 * Modifier order makes an inset line: the first background fills the full width, padding then
 * trims 20dp from the start, and the second background paints lineColor only in what is left. With
 * the defaults, a 1dp line shows a1 for the first 20dp and q2 for the rest.
 */
@Composable
fun MenuListSepline(lineHeight: Dp = 1.dp, lineColor: Color = colorResource(id = R.color.q2)) {
    Spacer(
        Modifier
            .height(lineHeight)
            .fillMaxWidth()
            .background(colorResource(id = R.color.a1))
            .padding(start = 20.dp)
            .background(lineColor)
    )
}

/**
 * Full-width 50dp row whose whole area is the button's touch target, with the title centered in
 * textColor.
 */
@Composable
fun ButtonMenuListItem(
    title: String = "",
    textColor: Color = colorResource(id = R.color.t1),
    onClick: () -> Unit = {},
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(colorResource(id = R.color.a1))
    ) {
        Text(
            text = title,
            color = textColor,
            textAlign = TextAlign.Center,
            style = PartyTextStyle.subheading1,
        )
    }
}

/**
 * Arguments are forwarded by position, so their order must keep matching MenuListItem's
 * parameters. Several parameters share a type (Color, String?, Dp), so a reordering there could
 * still compile and send values to the wrong parameter.
 */
@Composable
fun ArrowMenuListItem(
    minHeight: Dp = 55.dp,
    title: String,
    titleColor: Color = colorResource(id = R.color.t1),
    titleOffset: Dp = 0.dp,
    iconText: String? = null,
    iconColor: Color = colorResource(id = R.color.t1),
    arrowText: String? = null,
    arrowTextColor: Color = colorResource(id = R.color.t3),
    redTip: Boolean = false,
    onClick: (() -> Unit)? = null,
    showArrow: Boolean = onClick != null,
) {
    MenuListItem(
        minHeight,
        title,
        titleColor,
        titleOffset,
        iconText,
        iconColor,
        MenuListItemCategory.ARROW,
        arrowText,
        arrowTextColor,
        redTip,
        onClick,
        showArrow,
    )
}

/**
 * No onClick is forwarded, so the row itself is not clickable and taps reach only the
 * SwitchButton, whose changes go to onSwitch.
 */
@Composable
fun CheckedMenuListITem(
    title: String,
    iconText: String? = null,
    isOpen: Boolean = false,
    onSwitch: (open: Boolean) -> Unit,
) {
    MenuListItem(
        title = title,
        iconText = iconText,
        category = MenuListItemCategory.SWITCH,
        isOpen = isOpen,
        onSwitch = onSwitch,
    )
}

/**
 * onClick is required, so a panel row is always clickable while its trailing side stays empty.
 */
@Composable
fun PanelMenuListItem(
    title: String,
    iconText: String? = null,
    onClick: (() -> Unit),
) {
    MenuListItem(
        title = title,
        iconText = iconText,
        category = MenuListItemCategory.PANEL,
        onClick = onClick,
    )
}

/**
 * The badge appears only when labelText is neither null nor blank, and without onClick the row
 * ignores taps.
 */
@Composable
fun LabelMenuListItem(
    minHeight: Dp = 55.dp,
    title: String,
    titleOffset: Dp = 0.dp,
    iconText: String? = null,
    iconColor: Color = colorResource(id = R.color.t1),
    labelText: String? = null,
    onClick: (() -> Unit)? = null,
) {
    MenuListItem(
        minHeight = minHeight,
        title = title,
        titleOffset = titleOffset,
        iconText = iconText,
        iconColor = iconColor,
        category = MenuListItemCategory.LABEL,
        labelText = labelText,
        onClick = onClick,
    )
}

/**
 * rightIconText defaults to the svg_minus resource and is drawn even when blank, unlike the
 * leading icon.
 */
@Composable
fun RightIconMenuListItem(
    minHeight: Dp = 55.dp,
    title: String,
    titleColor: Color = colorResource(id = R.color.t1),
    titleOffset: Dp = 0.dp,
    iconText: String? = null,
    iconColor: Color = colorResource(id = R.color.t1),
    rightIconText: String = stringResource(R.string.svg_minus),
    onClick: (() -> Unit)? = null,
) {
    MenuListItem(
        minHeight = minHeight,
        title = title,
        titleColor = titleColor,
        titleOffset = titleOffset,
        iconText = iconText,
        iconColor = iconColor,
        category = MenuListItemCategory.RIGHTICON,
        rightIconText = rightIconText,
        onClick = onClick,
    )
}

/**
 * The outer Row uses SpaceBetween, so the icon-and-title group sits at the start and the category
 * group at the end. minHeight is only a minimum, so taller content grows the row. Parameters that
 * a category does not read are ignored; for example, labelText has no effect on an ARROW row.
 */
@Composable
private fun MenuListItem(
    minHeight: Dp = 55.dp,
    title: String,
    titleColor: Color = colorResource(id = R.color.t1),
    titleOffset: Dp = 0.dp,
    iconText: String? = null,
    iconColor: Color = colorResource(id = R.color.t1),
    category: MenuListItemCategory,
    arrowText: String? = null,
    arrowTextColor: Color = colorResource(id = R.color.t3),
    redTip: Boolean = false,
    onClick: (() -> Unit)? = null,
    showArrow: Boolean = onClick != null,
    isOpen: Boolean = false,
    onSwitch: ((open: Boolean) -> Unit)? = null,
    labelText: String? = null,
    rightIconText: String = stringResource(R.string.svg_minus),
) {
    // Read here because colorResource must be called from composable code, and the Canvas draw
    // lambda below is not composable.
    val redTipColor = colorResource(id = R.color.m3)
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = minHeight)
            .fillMaxWidth()
            .background(colorResource(id = R.color.a1))
            .clickable(enabled = onClick != null) {
                onClick?.invoke()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Start group with a 20dp inset and an 8dp gap before the trailing group. titleOffset
        // shifts only where the title is drawn, not the space it is measured into.
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 图标
            if (!iconText.isNullOrBlank()) {
                // Drawn at 22sp in the icon font with 10dp before the title; a null or blank
                // iconText skips it and the title moves to the start.
                Text(
                    text = iconText,
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 10.dp),
                    fontFamily = iconFontFamily,
                    fontSize = 22.sp,
                    color = iconColor,
                )
            }
            // 文字
            Text(
                text = title,
                modifier = Modifier
                    .absoluteOffset(y = titleOffset),
                fontFamily = SiYuanHeiRegularFont,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = PartyTextStyle.subheading1,
            )
        }

        // Trailing group, kept 20dp from the end edge.
        Row(
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            when (category) {
                MenuListItemCategory.ARROW -> {
                    // A long value is cut to one ellipsized line of at most 200dp.
                    if (!arrowText.isNullOrBlank()) {
                        // 文本
                        Text(
                            text = arrowText,
                            modifier = Modifier.widthIn(min = 0.dp, max = 200.dp),
                            color = arrowTextColor,
                            textAlign = TextAlign.Right,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = PartyTextStyle.body3,
                        )
                    }
                    // A 6dp canvas gives radius minDimension / 2 = 3dp, with 4dp of space on each
                    // side of the dot.
                    if (redTip) {
                        Spacer(modifier = Modifier.size(4.dp))
                        // 红点
                        Canvas(modifier = Modifier
                            .width(6.dp)
                            .height(6.dp)) {
                            drawCircle(color = redTipColor, radius = size.minDimension / 2)
                        }
                        Spacer(modifier = Modifier.size(4.dp))
                    }
                    // size(14.dp) sets the slot. requiredWidth(IntrinsicSize.Min) then lets the
                    // glyph take its own minimum intrinsic width instead of the 12dp left after
                    // the 2dp start padding.
                    if (showArrow) {
                        // 箭头
                        Text(
                            text = stringResource(R.string.svg_arrowhead_right),
                            modifier = Modifier
                                .size(14.dp)
                                .padding(start = 2.dp)
                                .requiredWidth(IntrinsicSize.Min),
                            color = colorResource(id = R.color.t4),
                            fontFamily = iconFontFamily,
                            fontSize = 14.sp,
                        )
                    }
                }

                // The switch is fixed at 45 by 27dp, and a null onSwitch means state changes are
                // reported nowhere.
                MenuListItemCategory.SWITCH -> {
                    // The factory runs once and only creates the SwitchButton. update sets the
                    // listener and isOpen right after, and again on each recomposition.
                    AndroidView(
                        factory = { context: Context -> SwitchButton(context) },
                        modifier = Modifier
                            .size(45.dp, 27.dp),
                        update = {
                            it.setOnSwitchListener { open -> onSwitch?.invoke(open) }
                            it.setSwitchState(isOpen)
                        },
                    )
                }

                // Only the start group and the row click remain for this category.
                MenuListItemCategory.PANEL -> {
                }

                MenuListItemCategory.LABEL -> {
                    // clip comes before background, so the fill behind the 22dp badge gets the 4dp
                    // rounded corners.
                    if (!labelText.isNullOrBlank()) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .height(22.dp)
                                .background(colorResource(id = R.color.c3))
                        ) {
                            // The label is centered in the box, with 6dp on each side and 1dp
                            // extra on top.
                            Text(
                                text = labelText,
                                modifier = Modifier
                                    .padding(start = 6.dp, top = 1.dp, end = 6.dp)
                                    .align(Alignment.Center),
                                fontSize = 12.sp,
                                letterSpacing = 0.sp,
                                fontWeight = FontWeight.W500,
                                color = colorResource(id = R.color.a1),
                            )
                        }
                    }
                }

                MenuListItemCategory.RIGHTICON -> {
                    // Uses the same 14dp slot and intrinsic-width rule as the arrow glyph, but
                    // without its start padding.
                    Text(
                        text = rightIconText,
                        modifier = Modifier
                            .size(14.dp)
                            .requiredWidth(IntrinsicSize.Min),
                        fontFamily = iconFontFamily,
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.c4),
                    )
                }
            }
        }
    }
}
