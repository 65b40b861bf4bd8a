/*
 * Draws a top navigation bar. It starts with a spacer the height of the status bar, then a
 * ConstraintLayout row with an optional back icon on the left, a centred one-line title, and an
 * optional text button and optional more icon on the right. The status-bar height comes from
 * getStatusBarHeightDp and is read again on every composition. Boolean flags choose which parts
 * appear. Taps are only forwarded to the nullable callbacks, and the composable keeps no state of
 * its own.
 */
@file:Suppress("DEPRECATION_ERROR") // RippleTheme: still read by the fallback ripple

package com.ll.avatar.ui.compose.base

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.ll.avatar.ui.R
import com.ll.avatar.ui.compose.partyui.ButtonStyles
import com.ll.avatar.ui.compose.partyui.ButtonWithRippleTheme
import com.ll.avatar.ui.compose.partyui.ButtonWith
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily

/**
 * When themeColor is null, the icon glyphs fall back to R.color.m1 and the title falls back to
 * R.color.t1. A null callback leaves its button visible and clickable, but the tap does nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComposeNavBar(
    modifier: Modifier = Modifier.background(Color.Transparent),
    title :String = "",
    rightText :String = "",
    showMoreIcon :Boolean = false,
    showRightText :Boolean = false,
    rightTextEnable :Boolean = true,
    showBack :Boolean = true,
    onMore: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onRightText: (() -> Unit)? = null,
    themeColor: Color? = null
) {
    val context = LocalContext.current
    // This is a whole number of dp. For example, 63 px at density 2.625 gives 24.
    val statusBarHeight = getStatusBarHeightDp(context)

    Column(modifier = modifier) {
        // A height of 0 means the platform dimension was not found or rounded down to nothing, so
        // 25 dp is used instead. This keeps the row below the status bar.
        Spacer(
            modifier = Modifier
                .height((if (statusBarHeight == 0) 25 else statusBarHeight).dp)
                .fillMaxWidth())

        // The layout wraps its content, so its height is set by its tallest child, which is a 48
        // dp icon button when one is shown.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ){
            // Each reference is created every time, but back, more and right are only attached
            // when their flag lets them compose.
            val (back, titleRef, more, right) = createRefs()

            if (showBack){
                // Turning off minimum interactive enforcement keeps Material from enlarging the
                // touch target. The 48 dp width and height set below are then the real hit area.
                CompositionLocalProvider(
                    LocalRippleTheme provides ButtonWithRippleTheme(Color.White),
                    LocalMinimumInteractiveComponentEnforcement provides false
                ) {
                    IconButton(
                        onClick = {
                            onBack?.invoke()
                        },
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .width(48.dp)
                            .height(48.dp)
                            .constrainAs(back) {

                            }
                    ) {
                        // The arrow is a text glyph taken from a string resource and drawn in
                        // iconFontFamily. The 7 dp padding inside the 30 dp rounded background
                        // makes a round chip around it.
                        Text(
                            text = stringResource(id = R.string.svg_arrowhead_left),
                            modifier = Modifier
                                .background(colorResource(id = R.color.t1), shape = RoundedCornerShape(30.dp))
                                .padding(7.dp),
                            color = themeColor?:colorResource(id = R.color.m1),
                            fontSize = 16.sp,
                            fontFamily = iconFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // The title fills the full width and is centred by text alignment. Its 50 dp padding
            // is the same on both sides, so it stays centred even when only one icon is shown.
            // With no icons, the padding drops to 0.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (showBack||showMoreIcon) 50.dp else 0.dp, vertical = 0.dp)
                    .constrainAs(titleRef) {
                        // Linking to both top and bottom of the parent centres the title
                        // vertically within the row height set by the icon buttons.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                color = themeColor?:colorResource(id = R.color.t1),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = PartyTextStyle.subheading1
            )

            // Both conditions are needed. A true showRightText with an empty rightText draws
            // nothing.
            if (showRightText && rightText.isNotEmpty()) {
                ButtonWith(
                    modifier = Modifier.constrainAs(right){
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The button is only anchored at its end. Its margin grows from 20 dp to
                        // 54 dp when the more icon is present, which moves the text left beside
                        // that icon.
                        end.linkTo(parent.end, margin = if (showMoreIcon) 54.dp else 20.dp)
                    },
                    text = rightText,
                    paddingValues = PaddingValues(0.dp),
                    buttonStyle = ButtonStyles.b4(),
                    enable = rightTextEnable,
                    onClick = {
                        onRightText?.invoke()
                    }
                )
            }


            if (showMoreIcon) {
                CompositionLocalProvider(
                    LocalRippleTheme provides ButtonWithRippleTheme(Color.White),
                    LocalMinimumInteractiveComponentEnforcement provides false
                ) {
                    IconButton(
                        onClick = {
                           onMore?.invoke()
                        },
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .width(48.dp)
                            .height(48.dp)
                            .constrainAs(more) {
                                // Only the end edge is linked. The 8 dp end padding sits inside
                                // the constrained bounds, so the icon lands 8 dp in from the right
                                // edge.
                                end.linkTo(parent.end)
                            }
                    ) {
                        Text(
                            text = stringResource(id = R.string.svg_more_vertical),
                            modifier = Modifier
                                .background(colorResource(id = R.color.t1), shape = RoundedCornerShape(30.dp))
                                .padding(7.dp),
                            color = themeColor?:colorResource(id = R.color.m1),
                            fontSize = 14.sp,
                            fontFamily = iconFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

    }

}



/**
 * This returns the status bar height in dp, truncated toward zero. It returns 0 when the platform
 * has no such dimension.
 */
fun getStatusBarHeightDp(context: Context): Int {
    var statusBarHeight = 0
    // getIdentifier returns 0 when no resource matches, which the check below relies on.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
    }
    // 将像素转换为 dp
    val density = Resources.getSystem().displayMetrics.density
    // The pixel size is divided by the system display density, not the context's density. Integer
    // truncation drops the fraction, so 75 px at density 2.75 gives 27.
    return (statusBarHeight / density).toInt()
}


/**
 * The preview renders three bars with 30 dp gaps. Each one has a white background, so the
 * transparent default does not hide the layout.
 */
@Preview
@Composable
fun PreviewComposeNavBar() {
    Column {


        // Back and more icons only. Without rightText or showRightText, no text button appears.
        ComposeNavBar(
            modifier = Modifier.background(Color.White),
            title = "展示左右Icon",
            showMoreIcon = true,
            showBack = true,
            onMore = {},
            onBack = {},
        )

        Spacer(modifier = Modifier.height(30.dp))

        ComposeNavBar(
            modifier = Modifier.background(Color.White),
            title = "左Icon右文字",
            rightText = "文字",
            showRightText = true,
            showBack = true,
            onMore = {},
            onBack = {},
        )

        Spacer(modifier = Modifier.height(30.dp))

        // All three right-side elements are shown. This is the case where the text button takes
        // the 54 dp end margin to clear the more icon.
        ComposeNavBar(
            modifier = Modifier.background(Color.White),
            title = "左Icon右Icon+文字",
            rightText = "文字",
            showRightText = true,
            showMoreIcon = true,
            showBack = true,
            onMore = {},
            onBack = {},
        )
    }
}
