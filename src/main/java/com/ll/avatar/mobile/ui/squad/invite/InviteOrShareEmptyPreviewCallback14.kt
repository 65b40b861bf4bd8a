package com.ll.avatar.mobile.ui.squad.invite

// Preview-only callback for InviteOrShareScreenEmptyPreview.
internal object InviteOrShareEmptyPreviewCallback14 : () -> Unit {
    /**
     * Returns Unit without side effects; the same singleton serves every call.
     */
    override fun invoke() = Unit
}
