/*
 * A private singleton of type () -> Unit whose invoke does nothing when called.
 */
package com.ll.avatar.ui.compose.partyui

private object PopupHeaderPreviewNoOp : () -> Unit {
    override fun invoke() {

    }
}
