/*
 * Private singleton function object with no parameters; calling it does nothing.
 */
package com.ll.avatar.mobile.invite

private object MultiInvitePanelScreenPreview3 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
