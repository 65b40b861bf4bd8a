/*
 * Private singleton function object with no parameters; calling it does nothing.
 */
package com.ll.avatar.mobile.invite

private object MoreThan4InvitePanelScreenPreview6 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
