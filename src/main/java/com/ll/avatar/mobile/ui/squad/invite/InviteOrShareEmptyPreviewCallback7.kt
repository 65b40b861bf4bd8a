package com.ll.avatar.mobile.ui.squad.invite

// Preview-only callback for InviteOrShareScreenEmptyPreview.
internal object InviteOrShareEmptyPreviewCallback7 : () -> Unit {
    /**
     * A no-op body, so repeated invocation changes nothing and never throws.
     */
    override fun invoke() = Unit
}
