package com.ll.avatar.mobile.invite

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

/**
 * 检测滑动（滑走方块）的代码
 */
private suspend fun PointerInputScope.detectSwipe(
    onSwipe: () -> Unit,
    panelHeight: Dp,
    offsetY: MutableState<Float>,
    isDragging: MutableState<Boolean>,
) {
    // Releasing more than 100 px upward snaps the panel fully off-screen and calls onSwipe;
    // anything less snaps back to 0.
    detectDragGestures(
        onDragEnd = {
            offsetY.value = if (offsetY.value < -100f) {
                (-panelHeight.toPx()).also {
                    onSwipe.invoke()
                }
            } else {
                0f
            }
            isDragging.value = false
        },
        onDragCancel = {
            isDragging.value = false
        }
    ) { change, dragAmount ->
        isDragging.value = true
        change.consume()
        // Clamped to [-panelHeight px, 0], so the panel never moves below rest.
        offsetY.value = (offsetY.value + dragAmount.y).coerceIn(-panelHeight.toPx(), 0f)
    }
}
