package com.ll.avatar.mobile.invite

import androidx.compose.runtime.MutableState

import com.blankj.utilcode.util.ConvertUtils

/**
 * panelHeight is in dp; the offset moves fully off-screen before onAccept runs.
 */
private class SwipeAcceptAction(private val panelHeight: Float, private val onAccept: () -> Unit, private val offsetY: MutableState<Float>) : () -> Unit {
    override fun invoke() {
        offsetY.value = ConvertUtils.dp2px(-panelHeight).toFloat()
        onAccept.invoke()
    }
}
