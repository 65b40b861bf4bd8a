/*
 * A shared callback that takes no arguments and does nothing.
 */
package com.ll.avatar.mobile.ui.invitecode

private object EmptyPreviewNoOp : () -> Unit {
    override fun invoke() {}
}
