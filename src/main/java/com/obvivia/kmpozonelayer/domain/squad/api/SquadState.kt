package com.obvivia.kmpozonelayer.domain.squad.api

/**
 * Exposed as squad state, though constants keep the TEAM_STATUS_ naming of team_status.
 */
enum class SquadState {
    TEAM_STATUS_UNSPECIFIED,
    TEAM_STATUS_WAITING, // 等待
    TEAM_STATUS_PLAYING, // 游戏中
    TEAM_STATUS_END, // 游戏结束
    TEAM_STATUS_MATCHING, // 匹配中
    TEAM_STATUS_DISMISS // 解散
}
