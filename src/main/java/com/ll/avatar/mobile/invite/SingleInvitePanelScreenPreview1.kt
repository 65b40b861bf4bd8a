/*
 * Private singleton no-argument function object whose invoke has no effect.
 */
package com.ll.avatar.mobile.invite

private object SingleInvitePanelScreenPreview1 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
