/*
 * The secondary constructor turns a null squad id or name from the server into an empty string.
 * State and leader fields stay nullable.
 */
package com.ll.avatar.mobile.ui.partylist

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadListData
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState

/** One row of a game's room list, made from the server's squad list entry. */
data class PLRoomBean(
    val squadId: String,
    val squadName: String,
    val squadState: SquadState?,
    val leaderUserId: String?,
    val leaderBodyUrl: String?,
    val currentMembers: Int,
    val maxMembers: Int,
    val friendInRoom: Boolean
) {
    constructor(data: SquadListData, friendInRoom: Boolean) : this(
        data.squadId.orEmpty(), data.squadName.orEmpty(), data.squadState, data.leaderUserId,
        data.leaderBodyUrl, data.currentMembers, data.maxMembers, friendInRoom
    )

    /**
     * With no cached squad, null never equals the non-null squadId, so this is false.
     */
    fun meInRoom(): Boolean = OzoneLayer.squadService.squadCache?.squadId == squadId
}
