/*
 * Provides Compose list rows, headers, a divider, a profile row and a page header. Most rows go
 * through the private ListRow, which sets the minimum height, rounded clip and background, and
 * attaches a click handler only when the callback is not null. The many ListCommonL4_1 and
 * ListCommonL4_4 overloads map differently named parameters onto one main body each, and they
 * often drop the click to make a row non-tappable. End icons are text glyphs drawn in the icon
 * font, with their glyph strings taken from string resources.
 */
package com.ll.avatar.ui.compose.partyui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ll.avatar.ui.R
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.iconfont.iconFontFamily

/**
 * List rows of the party design system. Each row is one line: a title at the start and, at the
 * end, a detail text, a switch, a check mark or an arrow. A row is tappable only when it has a
 * click callback.
 */
@Composable
private fun ListRow(
    modifier: Modifier,
    backgroundColor: Color,
    onClick: (() -> Unit)?,
    content: @Composable RowScope.() -> Unit,
) {
    // The clip comes before the background and the click, so both the fill and the ripple keep the
    // 12 dp corners. heightIn lets taller content, such as the title-over-description row, grow
    // past 52 dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .let { if (onClick != null) it.clickableReact(onClick = onClick) else it },
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

@Composable
private fun Icon(text: String, color: Color, modifier: Modifier = Modifier) {
    // The glyph is plain text, so its colour and 16 sp size work like any text. Which symbol shows
    // depends on the resource string and iconFontFamily.
    Text(text = text, modifier = modifier, color = color, fontSize = 16.sp, fontFamily = iconFontFamily)
}

/** A title with a detail text and, when tappable, an arrow. */
@Composable
fun ListCommonL4_1(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String = "",
    enable: Boolean = true,
    bgColor: Color = Color.Transparent,
    wrapTitleWidth: Dp = Dp.Unspecified,
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 16.dp,
    onClick: (() -> Unit)? = null,
) {
    // takeIf yields null when enable is false. A disabled row therefore gets no click handler at
    // all, even if onClick was given, and its title turns to t4.
    ListRow(modifier, bgColor, onClick?.takeIf { enable }) {
        Spacer(Modifier.size(paddingStart))
        // widthIn with Dp.Unspecified sets no cap, so a long title keeps its width and the
        // subtitle shrinks first. A wrapTitleWidth value makes the title ellipsize at that width
        // instead.
        Text(
            text = title,
            modifier = Modifier.widthIn(max = wrapTitleWidth),
            style = PartyTextStyle.title2,
            color = colorResource(if (enable) R.color.t1 else R.color.t4),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // weight(1f) gives the subtitle all the space left after the title, arrow and paddings.
        // End alignment pushes its text against the arrow, and an empty subtitle still takes that
        // space.
        Text(
            text = subTitle,
            modifier = Modifier.weight(1f).padding(start = 12.dp),
            style = PartyTextStyle.body2,
            color = colorResource(R.color.t3),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = androidx.compose.ui.text.style.TextAlign.End,
        )
        // Uses the same test as the click passed to ListRow, so the arrow shows exactly when the
        // row is tappable.
        if (onClick != null && enable) {
            Icon(stringResource(R.string.svg_arrowhead_right), colorResource(R.color.t3), Modifier.padding(start = 4.dp))
        }
        Spacer(Modifier.size(paddingEnd))
    }
}

/**
 * content becomes the subtitle. The click is required here, so an enabled row always shows the
 * arrow.
 */
@Composable
fun ListCommonL4_1(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    enable: Boolean = true,
    wrapTitleWidth: Dp = Dp.Unspecified,
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 16.dp,
    onClick: () -> Unit,
) = ListCommonL4_1(
    modifier, title = title, subTitle = content, enable = enable,
    wrapTitleWidth = wrapTitleWidth, paddingStart = paddingStart, paddingEnd = paddingEnd, onClick = onClick,
)

/**
 * canJumpDetail = false removes both the click and the arrow. Unlike enable = false, the title
 * keeps its normal t1 colour.
 */
@Composable
fun ListCommonL4_1(
    modifier: Modifier = Modifier,
    leftText: String,
    rightText: String = "",
    canJumpDetail: Boolean = true,
    onClick: (() -> Unit)? = null,
) = ListCommonL4_1(modifier, title = leftText, subTitle = rightText, onClick = onClick?.takeIf { canJumpDetail })

@Composable
fun ListCommonL4_1(
    modifier: Modifier = Modifier,
    itemName: String,
    subTitleName: String = "",
    onClick: () -> Unit,
) = ListCommonL4_1(modifier, title = itemName, subTitle = subTitleName, onClick = onClick)

/**
 * isEnable maps to enable and tips to the subtitle, with bgColor passed through.
 */
@Composable
fun ListCommonL4_1(
    modifier: Modifier = Modifier,
    titleText: String,
    tips: String = "",
    bgColor: Color = Color.Transparent,
    isEnable: Boolean = true,
    onClick: () -> Unit,
) = ListCommonL4_1(modifier, title = titleText, subTitle = tips, enable = isEnable, bgColor = bgColor, onClick = onClick)

/**
 * The JVM name keeps this overload apart from the leftText one, whose parameters have the same JVM
 * types. isEditor = false drops the click, so the row shows no arrow.
 */
@Composable
@JvmName("ListCommonL4_1Left")
fun ListCommonL4_1(
    modifier: Modifier = Modifier,
    left: String,
    right: String = "",
    isEditor: Boolean = true,
    onRightClicked: () -> Unit,
) = ListCommonL4_1(modifier, title = left, subTitle = right, onClick = onRightClicked.takeIf { isEditor })

/** A title with a switch. */
@Composable
fun ListCommonL4_4(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    enable: Boolean = true,
    textColor: Color = colorResource(R.color.t1),
    backgroundColor: Color = Color.Transparent,
    onCheckedChange: (Boolean) -> Unit,
) {
    // A null click makes the row itself inert, so only the Switch reacts to touches.
    ListRow(modifier, backgroundColor, null) {
        Text(
            text = title,
            modifier = Modifier.weight(1f).padding(start = 16.dp),
            style = PartyTextStyle.title2,
            color = textColor,
        )
        // The switch is driven by the checked argument: it reports taps through onCheckedChange,
        // and it shows the new state only after the caller passes it back. checkedTrackAlpha 1
        // draws the checked m2 track fully opaque.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(end = 16.dp),
            enabled = enable,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = colorResource(R.color.m2),
                checkedTrackAlpha = 1f,
            ),
        )
    }
}

/** The same row, with its settings under their other names. */
@Composable
fun ListCommonL4_4(
    modifier: Modifier = Modifier,
    leftText: String = "",
    title: String = leftText,
    checkedState: Boolean = false,
    isChecked: Boolean = checkedState,
    checkedThange: (Boolean) -> Unit = {},
    onSwitch: (Boolean) -> Unit = checkedThange,
) = ListCommonL4_4(modifier, title = title, checked = isChecked, onCheckedChange = onSwitch)

/**
 * descColor is passed as the row background, and leftColor as the title colour.
 */
@Composable
fun ListCommonL4_4(
    modifier: Modifier = Modifier,
    left: String,
    leftColor: Color = colorResource(R.color.t1),
    descColor: Color = Color.Transparent,
    checked: Boolean,
    enable: Boolean = true,
    onCheckedChanged: (Boolean) -> Unit,
) = ListCommonL4_4(modifier, title = left, checked = checked, enable = enable, textColor = leftColor, backgroundColor = descColor, onCheckedChange = onCheckedChanged)

/** A title with an icon at the end; a non-default row shows in the secondary colour. */
@Composable
fun ListCommonL4_5(
    modifier: Modifier = Modifier,
    text: String,
    rightText: String = stringResource(R.string.svg_add),
    default: Boolean = true,
    onClick: () -> Unit,
) {
    // The same colour goes to the text and the icon, so a non-default row greys both.
    val color = colorResource(if (default) R.color.t1 else R.color.t3)
    // This row keeps a transparent background, while the check-mark rows below fill with c1_1.
    ListRow(modifier, Color.Transparent, onClick) {
        Text(text, Modifier.weight(1f).padding(start = 16.dp), style = PartyTextStyle.title2, color = color)
        Icon(rightText, color, Modifier.padding(end = 16.dp))
    }
}

/** A title with a check mark when chosen. */
@Composable
fun ListCommonL4_3(
    modifier: Modifier = Modifier,
    title: String,
    isChecked: Boolean,
    onCheck: () -> Unit,
) = ListCommonL4(modifier, title, "", isChecked, onCheck)

/** A title over a description, with a check mark when chosen. */
@Composable
fun ListCommonL4_2(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    isChoice: Boolean,
    onClick: () -> Unit,
) {
    // The column takes weight 1, so the check mark, when shown, sits at the far end. Its top and
    // bottom padding set the height once the two lines exceed 52 dp.
    ListRow(modifier, colorResource(R.color.c1_1), onClick) {
        Column(Modifier.weight(1f).padding(start = 16.dp, top = 12.dp, bottom = 12.dp)) {
            Text(title, style = PartyTextStyle.title2, color = colorResource(R.color.t1))
            Text(subTitle, style = PartyTextStyle.caption1, color = colorResource(R.color.t3))
        }
        // Horizontal padding puts 16 dp on both sides of the check mark.
        if (isChoice) Icon(stringResource(R.string.svg_chosen), colorResource(R.color.m2), Modifier.padding(horizontal = 16.dp))
    }
}

/** A title with a tip beside it, and a check mark when selected. */
@Composable
fun ListCommonL4(
    modifier: Modifier = Modifier,
    title: String,
    tipText: String = "",
    selected: Boolean,
    onClick: () -> Unit,
) {
    ListRow(modifier, colorResource(R.color.c1_1), onClick) {
        Text(title, Modifier.padding(start = 16.dp), style = PartyTextStyle.title2, color = colorResource(R.color.t1))
        // The weighted tip fills the gap between the title and the end, so the check mark stays at
        // the end even when tipText is empty.
        Text(tipText, Modifier.weight(1f).padding(start = 8.dp), style = PartyTextStyle.caption1, color = colorResource(R.color.t3))
        if (selected) Icon(stringResource(R.string.svg_chosen), colorResource(R.color.m2), Modifier.padding(end = 16.dp))
    }
}

/** A section header. */
@Composable
fun ListHeaderL2_2(
    modifier: Modifier = Modifier,
    headerBGColor: Color = Color.Transparent,
    left: String,
    leftColor: Color = colorResource(R.color.t3),
    leftStyle: TextStyle = PartyTextStyle.caption1,
) {
    // The background is applied before the padding, so the header colour also fills the padded
    // area across the full width.
    Text(
        text = left,
        modifier = modifier.fillMaxWidth().background(headerBGColor).padding(horizontal = 16.dp, vertical = 8.dp),
        style = leftStyle,
        color = leftColor,
    )
}

/**
 * A larger header variant that passes t1 and subheading2 positionally into ListHeaderL2_2.
 */
@Composable
fun ListHeaderL2(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    title: String,
) = ListHeaderL2_2(modifier, backgroundColor, title, colorResource(R.color.t1), PartyTextStyle.subheading2)

/** A 0.5 dp divider. */
@Composable
fun ListLineL5_1(
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(R.color.t5),
    color: Color = backgroundColor,
) {
    // color defaults to backgroundColor, so either name sets the line colour, and color wins when
    // both are given.
    Spacer(modifier.fillMaxWidth().height(0.5.dp).background(color))
}

/** An avatar (or a group's avatars) with a name and a button at the end. */
@Composable
fun ListProfile3_2(
    modifier: Modifier = Modifier,
    title: String,
    bottomDividerColor: Color = colorResource(R.color.t5),
    avatar: String,
    groupAvatars: List<String>? = null,
    highLight: Boolean = true,
    startString: String,
    onStartClick: () -> Unit,
) {
    Column(modifier.fillMaxWidth()) {
        // A fixed 64 dp row holds the 40 dp avatar, the name and the button. The name's weight
        // lets it ellipsize before it pushes the button off the row.
        Row(Modifier.fillMaxWidth().height(64.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            AvatarImage(modifier = Modifier.size(40.dp), iconURL = avatar, iconURLs = groupAvatars)
            Text(
                title, Modifier.weight(1f).padding(horizontal = 12.dp), style = PartyTextStyle.title2,
                color = colorResource(R.color.t1), maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // Zero padding makes the button size itself from its style. highLight picks b3,
            // otherwise b3_1.
            ButtonWith(
                text = startString,
                paddingValues = androidx.compose.foundation.layout.PaddingValues(0.dp),
                buttonStyle = if (highLight) ButtonStyles.b3() else ButtonStyles.b3_1(),
                onClick = onStartClick,
            )
        }
        // The divider is inset 16 dp on both sides to line up with the row content.
        ListLineL5_1(Modifier.padding(horizontal = 16.dp), backgroundColor = bottomDividerColor)
    }
}

/** A page header: a back arrow and a title. */
@Composable
fun PageHeaderL1_5(
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit,
) {
    Row(modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // The order of modifiers matters. The outer 8 dp start padding is not tappable. The clip
        // and the click then cover the glyph plus the inner 8 dp padding, so the ripple is a
        // rounded area about 8 dp larger than the glyph on every side.
        Icon(
            stringResource(R.string.svg_arrowhead_left), colorResource(R.color.t1),
            Modifier.padding(start = 8.dp).clip(RoundedCornerShape(20.dp)).clickableReact(onClick = onBack).padding(8.dp),
        )
        Text(title, Modifier.padding(start = 4.dp), style = PartyTextStyle.subheading1, color = colorResource(R.color.t1))
    }
}
