/*
 * Draws a pill-shaped Material button whose size is chosen from the style's enum case and whose
 * colours, padding, text style and ripple colour are read from a ButtonStyles value, and previews
 * every case. ButtonWith builds a size modifier in a when, then wraps Button in locals that
 * replace the ripple theme and turn off the minimum touch-target size. It then joins the size
 * modifier with the caller's modifier and draws centred text whose colour depends on the enabled
 * flag. The previews call it with the factory calls such as b1() and b3_1(), each enabled and
 * disabled.
 */
@file:Suppress("DEPRECATION_ERROR") // RippleTheme: still read by the fallback ripple

package com.ll.avatar.ui.compose.partyui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The style's padding and size come first in CombinedModifier, so any height or width in the
 * caller's modifier is measured inside the style's fixed constraints and cannot change the
 * button's outer size. Padding is applied before the height, so it adds to the space taken: with
 * the default 20.dp on all sides and B1, the slot is 45 + 40 = 85 dp tall.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ButtonWith(
    modifier: Modifier = Modifier,
    text: String,
    paddingValues: PaddingValues = PaddingValues(20.dp),
    buttonStyle: ButtonStyles = ButtonStyles.b1(),
    enable: Boolean = true,
    onClick: () -> Unit
) {
    // 使用自定义的样式
    var defaultModifier = Modifier
        .padding(paddingValues)
    // Only the enum case affects size here; every other look comes from the style object's
    // properties further down.
    when (buttonStyle.style) {
        ButtonStyle.B1 -> defaultModifier = defaultModifier
            .height(45.dp)
            .fillMaxWidth()

        ButtonStyle.B1_1 -> defaultModifier = defaultModifier
            .height(38.dp)
            .fillMaxWidth()

        // B2 and B2_2 use a fixed 200 dp width instead of filling the row, which is why their
        // previews centre them.
        ButtonStyle.B2 -> defaultModifier = defaultModifier
            .height(45.dp)
            .width(200.dp)
            .padding(horizontal = 0.dp)

        ButtonStyle.B2_2 -> defaultModifier = defaultModifier
            .height(38.dp)
            .width(200.dp)
            .padding(horizontal = 0.dp)

        // B3 and B3_1 share one size, so the button is 28 dp tall and as wide as its text plus the
        // style's contentPadding.
        ButtonStyle.B3_1, ButtonStyle.B3 -> defaultModifier = defaultModifier
            .height(28.dp)
            .wrapContentWidth()

        ButtonStyle.B4 -> defaultModifier = defaultModifier
            .height(30.dp)
            .wrapContentWidth()
            .padding(horizontal = 0.dp)
    }
    // 关闭按钮默认的点击效果
    CompositionLocalProvider(
        LocalRippleTheme provides ButtonWithRippleTheme(buttonStyle.rippleColor),
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // With minimum interactive enforcement turned off, the small styles keep their 28 or 30 dp
        // height instead of being enlarged to the Material touch-target size. Setting elevation to
        // null removes the shadow. The 30 dp corner radius is clamped to half the height, so each
        // height here gets fully round ends; a 45 dp button gets 22.5 dp corners.
        Button(
            onClick = onClick,
            modifier = CombinedModifier(defaultModifier, modifier),
            enabled = enable,
            elevation = null,
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonStyle.backgroundColor,
                disabledBackgroundColor = buttonStyle.disabledBackgroundColor,
            ),
            contentPadding = buttonStyle.contentPadding
        ) {
            // Passing enable to textColors lets the text change with the disabled state, as the
            // background does through disabledBackgroundColor.
            Text(
                text = text,
                color = buttonStyle.textColors(enable),
                textAlign = TextAlign.Center,
                style = buttonStyle.textStyle,
            )
        }
    }
}

/**
 * Each preview stacks an enabled and a disabled button 20 dp apart, so both colour sets can be
 * compared side by side.
 */
@Preview
@Composable
fun PreviewButtonB1() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses every default, so this shows B1 with 20 dp padding filling the width.
        ButtonWith(text = "可点击按钮") { }

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点击按钮",
            enable = false,
        ) { }
    }
}

@Preview
@Composable
fun PreviewButtonB1_1() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ButtonWith(
            text = "可点击按钮",
            buttonStyle = ButtonStyles.b1_1()
        ) { }

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点击按钮",
            buttonStyle = ButtonStyles.b1_1(),
            enable = false,
        ) { }
    }
}

@Preview
@Composable
fun PreviewButtonB2() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonWith(
            text = "可点击按钮",
            buttonStyle = ButtonStyles.b2(),
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点击按钮",
            buttonStyle = ButtonStyles.b2(),
            enable = false,
            onClick = { })
    }
}

@Preview
@Composable
fun PreviewButtonB2_2() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonWith(
            text = "可点击按钮",
            buttonStyle = ButtonStyles.b2_2(),
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点击按钮",
            buttonStyle = ButtonStyles.b2_2(),
            enable = false,
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        // The true argument gives a second colour set on the same B2_2 size, shown enabled and
        // then disabled.
        ButtonWith(
            text = "可点Light按钮",
            buttonStyle = ButtonStyles.b2_2(true),
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点Light按钮",
            buttonStyle = ButtonStyles.b2_2(true),
            enable = false,
            onClick = { })
    }
}

@Preview
@Composable
fun PreviewButtonB3() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonWith(
            text = "可点击按钮",
            buttonStyle = ButtonStyles.b3(),
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点击按钮",
            buttonStyle = ButtonStyles.b3(),
            enable = false,
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        // b3_1 takes the same branch as B3 in the size switch, so any visible difference comes
        // from the style object's colours and text values.
        ButtonWith(
            text = "可点Light按钮",
            buttonStyle = ButtonStyles.b3_1(),
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点Light按钮",
            buttonStyle = ButtonStyles.b3_1(),
            enable = false,
            onClick = { })
    }
}

@Preview
@Composable
fun PreviewButtonB4() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonWith(
            text = "可点击按钮",
            buttonStyle = ButtonStyles.b4(),
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点击按钮",
            buttonStyle = ButtonStyles.b4(),
            enable = false,
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        // b4(true) keeps the 30 dp B4 size and changes only what the style object supplies.
        ButtonWith(
            text = "可点Light按钮",
            buttonStyle = ButtonStyles.b4(true),
            onClick = { })

        Spacer(modifier = Modifier.size(20.dp))

        ButtonWith(
            text = "不可点Light按钮",
            buttonStyle = ButtonStyles.b4(true),
            enable = false,
            onClick = { })
    }
}
