package com.obvivia.kmpozonelayer.domain.squad.api

/**
 * @Description 小队类别
 *
 */
enum class SquadClass {
    TEAM_CLASS_UNSPECIFIED,  // 未定义
    TEAM_CLASS_GENERAL,  // 普通
    TEAM_CLASS_SUPPORT_AUDIENCE,  // 观众席
    TEAM_CLASS_SUPPORT_MATCH,  // 赛事
    /**
     * A separate constant, not a flag combination, so audience or match checks must include it
     * too.
     */
    TEAM_CLASS_SUPPORT_AUDIENCE_AND_MATCH  // 观众席 && 赛事
}
