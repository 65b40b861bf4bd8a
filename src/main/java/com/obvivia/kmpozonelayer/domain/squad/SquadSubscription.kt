/*
 * Lists four team event kinds: member, invite, config and status changes.
 */
package com.obvivia.kmpozonelayer.domain.squad

enum class SquadSubscription {
    TEAM_MEMBER_CHANGED,
    TEAM_INVITE,
    TEAM_CONFIG_CHANGED,
    TEAM_STATUS_CHANGED
}
