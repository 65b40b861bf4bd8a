package com.ll.avatar.mobile.ui.squad.invite

// Preview-only callback for InviteOrShareScreenPreview.
internal object InviteOrSharePreviewCallback5 : () -> Unit {
    /**
     * Does nothing; being an object, every reference shares one instance.
     */
    override fun invoke() = Unit
}
