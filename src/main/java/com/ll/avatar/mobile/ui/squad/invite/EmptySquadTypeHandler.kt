/*
 * A no-op handler that accepts any SquadType and discards it.
 */
package com.ll.avatar.mobile.ui.squad.invite

import com.obvivia.kmpozonelayer.domain.squad.api.SquadType

private object EmptySquadTypeHandler : (SquadType) -> Unit {
    override fun invoke(it: SquadType): Unit = Unit
}
