/*
 * Maps a public/private toggle to a SquadType and forwards it: true gives TEAM_TYPE_PUBLIC, false
 * gives TEAM_TYPE_PRIVATE.
 */
package com.ll.avatar.mobile.ui.squad.invite

import com.obvivia.kmpozonelayer.domain.squad.api.SquadType

internal class SquadTypeSwitch(
    private val switchSquadType: (SquadType) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isPublic: Boolean): Unit = switchSquadType.invoke(
        if (isPublic) {
            SquadType.TEAM_TYPE_PUBLIC
        } else {
            SquadType.TEAM_TYPE_PRIVATE
        }
    )
}
