package com.ll.avatar.ui.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/**
 * Clickable with press feedback: a ripple in rippleColor (color is the same setting under its
 * other name), over normalColor (or backgroundColor) when one is given. needReact = false keeps
 * the click and drops the ripple.
 */
fun Modifier.clickableReact(
    needReact: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    color: Color = rippleColor,
    backgroundColor: Color = Color.Unspecified,
    normalColor: Color = backgroundColor,
    onClick: () -> Unit,
): Modifier = composed {
    val background = if (normalColor.isSpecified()) Modifier.background(normalColor) else Modifier
    this.then(background).clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = if (needReact) ripple(color = color) else null,
        onClick = onClick,
    )
}

/** Clickable with no press feedback. */
fun Modifier.clickableNoReact(onClick: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

private fun Color.isSpecified() = this != Color.Unspecified
