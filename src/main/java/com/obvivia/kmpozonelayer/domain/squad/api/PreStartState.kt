/*
 * Plain enum of six states with no fields or behaviour attached.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

/**
 * 开黑准入状态
 *
 */
enum class PreStartState {
    NONE,
    IN_GAMING,
    IN_MATCHING,
    IN_CURRENT_SQUAD,
    IN_CURRENT_GAME_TEAM,
    IN_OTHER_GAME_TEAM
}
