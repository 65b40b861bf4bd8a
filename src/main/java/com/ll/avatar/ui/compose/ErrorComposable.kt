/*
 * Shows a full-screen error state made of an image, a message and a button, centered on the theme
 * background. The block callback is handed directly to the button's onClick, so the composable
 * keeps no state and any retry logic stays with the caller. PreviewErrorCompose renders it with
 * the default message and image and an empty action.
 */
package com.ll.avatar.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ll.avatar.ui.compose.partyui.ButtonStyles
import com.ll.avatar.ui.compose.partyui.ButtonWith
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

/**
 * title is the button label and message the text above it; block runs only when the button is
 * clicked.
 */
@Composable
fun ErrorComposable(title: String = "重试", message: String = "无网络连接，点击重试", @DrawableRes id: Int = com.ll.avatar.ui.R.drawable.common_failed, block: () -> Unit) {
    // fillMaxSize lets the column span its parent, so the Center arrangement places the group
    // mid-screen instead of at the top.
    Column(modifier = Modifier
        .background(color = MaterialTheme.colors.background)
        .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Crop scaling fills the image bounds and cuts off whatever does not fit the aspect ratio.
        Image(painter = painterResource(id = id), contentDescription = "无网络连接，点击重试", contentScale = ContentScale.Crop)
        Text(modifier = Modifier.padding(top = 20.dp),
            text = message,
            color = colorResource(id = com.ll.avatar.ui.R.color.t4),
            fontSize = 14.sp,
            style = PartyTextStyle.body2)
        // The spacer has no size of its own, so its top padding alone sets the 20dp gap between
        // the message and the button.
        Spacer(modifier = Modifier.padding(top = 20.dp))
        ButtonWith(
            modifier = Modifier.width(124.dp),
            text = title,
            buttonStyle = ButtonStyles.b2(),
            onClick = block,
        )
    }
}

@Composable
fun PreviewErrorCompose() {
    ErrorComposable("重试") {}
}
