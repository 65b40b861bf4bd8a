package com.obvivia.kmpozonelayer.domain.squad

/**
 * SquadInfoResult.isInSquad treats only QUITE, KICKED, NONE and DISMISSED as not in squad.
 */
enum class EnterOrExitSquadState {
    /**
     * 未知
     */
    NONE,

    /**
     * 离开
     */
    QUITE,

    /**
     * 踢出
     */
    KICKED,

    /**
     * 解散
     */
    DISMISSED,

    /**
     * 已在组队中
     */
    IN_SQUAD,

    /**
     * 入队
     */
    JOIN_SQUAD,
}
