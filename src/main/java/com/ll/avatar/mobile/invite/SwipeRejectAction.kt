package com.ll.avatar.mobile.invite

import androidx.compose.runtime.MutableState

import com.blankj.utilcode.util.ConvertUtils

/**
 * panelHeight is in dp; the offset moves fully off-screen before onReject runs.
 */
private class SwipeRejectAction(private val panelHeight: Float, private val onReject: () -> Unit, private val offsetY: MutableState<Float>) : () -> Unit {
    override fun invoke() {
        offsetY.value = ConvertUtils.dp2px(-panelHeight).toFloat()
        onReject()
    }
}
