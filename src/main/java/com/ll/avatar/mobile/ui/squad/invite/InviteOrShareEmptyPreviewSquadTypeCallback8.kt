/*
 * Provides a stateless singleton that takes a SquadType and ignores it.
 */
package com.ll.avatar.mobile.ui.squad.invite

import com.obvivia.kmpozonelayer.domain.squad.api.SquadType

// Preview-only callback for InviteOrShareScreenEmptyPreview.
internal object InviteOrShareEmptyPreviewSquadTypeCallback8 : (SquadType) -> Unit {
    /**
     * Returns Unit right away, so any SquadType passed has no effect.
     */
    override fun invoke(it: SquadType) = Unit
}
