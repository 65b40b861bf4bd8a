/*
 * Declares a private singleton Function0 whose invoke returns Unit without doing anything.
 */
package com.ll.avatar.ui.compose.partyui

private object ListCommonPreviewNoOp3 : Function0<Unit> {
    override fun invoke() {
    }
}
