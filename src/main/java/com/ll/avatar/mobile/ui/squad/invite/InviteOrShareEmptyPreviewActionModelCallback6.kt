/*
 * Provides a stateless singleton that takes an AvatarActionModel and ignores it.
 */
package com.ll.avatar.mobile.ui.squad.invite

import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel

// Preview-only callback for InviteOrShareScreenEmptyPreview.
internal object InviteOrShareEmptyPreviewActionModelCallback6 : (AvatarActionModel) -> Unit {
    /**
     * Returns Unit right away and never reads the argument.
     */
    override fun invoke(it: AvatarActionModel) = Unit
}
