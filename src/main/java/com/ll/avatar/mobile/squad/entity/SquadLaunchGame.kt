/*
 * Ready status carrying the game to launch; a default random UUID launchID keeps otherwise-equal
 * instances distinct.
 */
package com.ll.avatar.mobile.squad.entity

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import java.util.UUID

data class SquadLaunchGame(
    val roomId: String? = null,
    val matchTicketId: String? = null,
    val gameDetail: GameDetailInfo,
    val launchID: String = UUID.randomUUID().toString()
) : SquadReadyStatus()
