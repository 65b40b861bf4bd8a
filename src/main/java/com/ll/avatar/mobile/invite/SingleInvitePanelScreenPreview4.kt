/*
 * Private singleton function taking one Int; invoke ignores it and does nothing.
 */
package com.ll.avatar.mobile.invite

private object SingleInvitePanelScreenPreview4 : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // no-op
    }
}
