/*
 * Wraps a nullable back callback as a plain action; invoking it does nothing when the callback is
 * null.
 */
package com.ll.avatar.mobile.ui.homepage

/**
 * 头部返回按钮
 */
private class FocusPageHeaderBackAction(
    private val onBack: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onBack?.invoke()
    }
}
