package com.ll.avatar.mobile.ui.squad.invite

// Preview-only callback for InviteOrShareScreenEmptyPreview.
internal object InviteOrShareEmptyPreviewCallback5 : () -> Unit {
    /**
     * Does nothing; being an object, every reference shares one instance.
     */
    override fun invoke() = Unit
}
