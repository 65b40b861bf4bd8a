/*
 * Holds the integer error codes for squad operations as constants in a companion object, so
 * callers compare a response code against names such as SquadError.SQUAD_NOT_EXIST without
 * creating an instance.
 */
package com.obvivia.kmpozonelayer.domain.squad

class SquadError {
    /**
     * Each const val is inlined where it is used, so changing a value here needs callers to be
     * recompiled.
     */
    companion object {

        /**
         * 屏蔽队伍添加队伍，定向类型的队伍
         */
        const val SQUAD_ROOM_SET_PRIVATE = 10026003

        /**
         * 队伍不存在
         */
        const val SQUAD_NOT_EXIST = 10026011

        /**
         * 队伍拒绝玩游戏中的用户加入，可以正常加入但队长不同意
         */
        const val REJECT_JOIN_PLAYING_SQUAD = 10021001

        /**
         * 用户在黑名单中，无法加入队伍
         */
        const val USER_IN_BLACK_LIST = 10021002

        /**
         * 系统检索队伍失败
         */
        const val SQUAD_NO_AVAILABLE_4_QUICK_JOIN = 10021003

        /**
         * 用户已加入队伍
         */
        const val ERR_USER_ALREADY_IN_THE_SQUAD = 10026001

        /**
         * 此用户不在队伍中
         */
        const val SQUAD_NOT_MEMBER = 10026008

        /**
         * 加入队伍的成员已满
         */
        const val SQUAD_MEMBER_FULL = 10026010

        /**
         * 请求操作的两个用户不是好友
         */
        const val YOU_ARE_NOT_FRIENDS = 10026015
    }
}
