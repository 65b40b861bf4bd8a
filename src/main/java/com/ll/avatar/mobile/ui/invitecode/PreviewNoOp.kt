/*
 * A no-argument callback whose invocation has no effect at all.
 */
package com.ll.avatar.mobile.ui.invitecode

private object PreviewNoOp : () -> Unit {
    override fun invoke() {}
}
