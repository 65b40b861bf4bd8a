/*
 * A shared (Boolean) -> Unit callback that ignores the result it receives.
 */
package com.ll.avatar.mobile.ui.homepage

internal object CreateRoomDialogDefaultCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // no-op
    }
}
