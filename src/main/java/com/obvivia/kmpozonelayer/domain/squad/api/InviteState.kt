/*
 * Enumerates invite states, from unknown and joined through gaming and full to the two
 * invite-capable states.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

enum class InviteState {
    INVITE_STATE_UNKNOWN,
    INVITE_STATE_JOINED,
    INVITE_STATE_TA_GAMING,
    INVITE_STATE_TEAM_GAMING,
    INVITE_STATE_TEAM_FULL,
    INVITE_STATE_CAN_INVITE,
    INVITE_STATE_CAN_CREATE_INVITE,
}
