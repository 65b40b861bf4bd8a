/*
 * A file-private no-argument function object whose invoke has an empty body.
 */
package com.ll.avatar.ui.compose.partyui

private object ListProfile3_2NoOp2 : Function0<Unit> {
    override fun invoke() {
    }
}
