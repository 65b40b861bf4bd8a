/*
 * Collects the matching topics: each MatchSubscription entry's lowerName in declaration order,
 * followed by that of SquadSubscription.TEAM_STATUS_CHANGED.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.squad.SquadSubscription
import com.obvivia.kmpozonelayer.domain.squad.lowerName

val matchTopics = listOf(
    *MatchSubscription.entries.map { it.lowerName }.toTypedArray(),
    SquadSubscription.TEAM_STATUS_CHANGED.lowerName
)
