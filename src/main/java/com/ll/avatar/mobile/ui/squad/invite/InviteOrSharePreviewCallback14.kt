package com.ll.avatar.mobile.ui.squad.invite

// Preview-only callback for InviteOrShareScreenPreview.
internal object InviteOrSharePreviewCallback14 : () -> Unit {
    /**
     * A no-op body, so repeated invocation changes nothing and never throws.
     */
    override fun invoke() = Unit
}
