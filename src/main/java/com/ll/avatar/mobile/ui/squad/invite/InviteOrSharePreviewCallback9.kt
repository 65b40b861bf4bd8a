package com.ll.avatar.mobile.ui.squad.invite

// Preview-only callback for InviteOrShareScreenPreview.
internal object InviteOrSharePreviewCallback9 : () -> Unit {
    /**
     * Does nothing and returns Unit, so invoking it has no effect.
     */
    override fun invoke() = Unit
}
