package com.obvivia.kmpozonelayer.domain.squad

/**
 * 上报多人加入或退出的原因
 */
enum class SquadMemberChangeEventEnum {
    /**
     * Placeholder for an unset change type, neither a join nor a leave.
     */
    TEAM_MEMBER_CHANGE_TYPE_UNSPECIFIED,

    /**
     * The leave is voluntary
     */
    TEAM_MEMBER_CHANGE_TYPE_QUIT,

    /**
     * 成员加入
     */
    TEAM_MEMBER_CHANGE_TYPE_JOIN,

    /**
     * The user is kicked
     */
    TEAM_MEMBER_CHANGE_TYPE_KICK
}
