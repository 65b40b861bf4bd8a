package com.ll.avatar.mobile.ui.squad.invite

// Preview-only callback for InviteOrShareScreenEmptyPreview.
internal object InviteOrShareEmptyPreviewCallback4 : () -> Unit {
    /**
     * A no-op body, so calling it any number of times is harmless.
     */
    override fun invoke() = Unit
}
