package com.ll.avatar.mobile.invite

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Reads animateY on each call, so it always returns the current value; x stays 0.
 */
private class AnimateOffset(private val animateY: State<Int>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(
        x = 0,
        y = animateY.value
    )
}
