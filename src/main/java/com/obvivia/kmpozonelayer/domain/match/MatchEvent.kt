/*
 * Represents the steps of a matchmaking ticket's lifecycle as a closed set of event types, each
 * with a fixed event number and the ticket id it refers to. Most events take the ticket id from a
 * MatchResult snapshot, or an empty string when the snapshot has no data. The two failure events
 * offer predicates that check the error code and, if asked, whether given users appear in
 * triggerUserIds.
 */
package com.obvivia.kmpozonelayer.domain.match

import kotlinx.datetime.Clock

/**
 * localTime defaults to the system clock in epoch milliseconds at construction. No subclass passes
 * a time, so each event is stamped when it is created.
 */
sealed class MatchEvent(
    val eventNum: Int,
    open val matchTicketId: String,
    val localTime: Long = Clock.System.now().toEpochMilliseconds()
) {

    //开始匹配
    data class Start(
        val snapShot: MatchResult
    ) : MatchEvent(1, snapShot.data?.matchTicketId ?: "")

    //成功进入游戏
    data class Succeed(
        val snapShot: MatchResult
    ) : MatchEvent(2, snapShot.data?.matchTicketId ?: "")

    //成员准备好，等待进入游戏
    data class MemberReady(
        override val matchTicketId: String
    ) : MatchEvent(3, matchTicketId)

    //游戏服务器信息，内部使用
    data class AssignConnectInfo(
        val snapShot: MatchResult
    ) : MatchEvent(4, snapShot.data?.matchTicketId ?: "")

    //匹配失败, lastClientMatchStatus：最后一次状态
    data class Failed(
        val code: Int,
        val message: String,
        val triggerUserIds: List<String>,
        val snapShot: MatchResult,
        val lastClientMatchStatus: ClientMatchStatus
    ) : MatchEvent(101, snapShot.data?.matchTicketId ?: "") {

        /**
         * This flag depends only on the code and ignores triggerUserIds.
         */
        val isRoomAllocFailed: Boolean = code == MatchError.CODE_ROOM_ALLOC_DS_FAIL

        val isPlayerOffline: Boolean = code == MatchError.CODE_MATCH_PLAYER_LOGOUT


        // 队内成员离开队伍
        fun isPlayerLeaveTeam(userId: String? = null): Boolean {
            // uniqueCode code == 10015020
            if (code == MatchError.MATCH_PLAYER_LEAVE_TEAM) {
                // A null or empty userId matches any leave. Otherwise the user must be in
                // triggerUserIds: with triggerUserIds ["a"], "b" gives false.
                if (userId.isNullOrEmpty() || triggerUserIds.contains(userId)) {
                    return true
                }
            }
            return false
        }

        //匹配过期
        fun isMatchExpired(userIds: List<String> = emptyList()): Boolean {
            // uniqueCode code == 10015008
            if (code == MatchError.CODE_MATCH_TICKET_EXPIRE) {
                if (userIds.isEmpty()) {
                    // 没有用户列表的场景，包含所有情况
                    return true
                }
                // One overlapping user is enough. For example, userIds ["a","b"] against
                // triggerUserIds ["b"] returns true.
                if (userIds.any { triggerUserIds.contains(it) }) {
                    // 有用户列表的情况，匹配过期的人员来判断
                    return true
                }
            }
            return false
        }

        // 单个用户的判断
        fun isMatchExpired(userId: String? = null): Boolean {
            // A null userId becomes an empty list, so it matches every expiry no matter who
            // triggered it.
            return isMatchExpired(userId?.let { listOf(it) } ?: emptyList())
        }

        //准备过期
        fun isReadyExpired(userIds: List<String> = emptyList()): Boolean {
            // uniqueCode code == 10015009
            if (code == MatchError.CODE_ASSIGNMENT_EXPIRE) {
                if (userIds.isEmpty()) {
                    // 没有用户列表的场景，包含所有情况
                    return true
                }
                if (userIds.any { triggerUserIds.contains(it) }) {
                    // 有用户列表的情况，准备过期的人员来判断
                    return true
                }
            }
            return false
        }

        // 单个用户的判断
        fun isReadyExpired(userId: String? = null): Boolean {
            // This uses the same null-to-empty mapping, so a null userId matches any ready expiry.
            return isReadyExpired(userId?.let { listOf(it) } ?: emptyList())
        }

        // 队内成员取消
        fun isMatchCanceled(userIds: List<String> = emptyList()): Boolean {
            // uniqueCode code == 10015002
            if (code == MatchError.CODE_MATCH_CANCELED) {
                if (userIds.isEmpty()) {
                    // 没有用户列表的场景，包含所有情况
                    return true
                }
                // This uses the same membership rule as the expiry checks: an empty list matches
                // any cancel.
                if (userIds.any { triggerUserIds.contains(it) }) {
                    // 有用户列表的情况，取消的人员来判断
                    return true
                }
            }
            return false
        }

    }

    /**
     * Event number 102 marks a return to matching rather than a final failure. It keeps no last
     * client status and checks only offline and ready expiry.
     */
    data class ReturnMatching(
        val code: Int,
        val message: String,
        val triggerUserIds: List<String>,
        val snapShot: MatchResult
    ) : MatchEvent(102, snapShot.data?.matchTicketId ?: "") {

        // 玩家掉线
        val isPlayerOffline: Boolean = code == MatchError.CODE_MATCH_PLAYER_LOGOUT

        //准备过期
        fun isReadyExpired(userIds: List<String> = emptyList()): Boolean {
            // uniqueCode code == 10015009
            if (code == MatchError.CODE_ASSIGNMENT_EXPIRE) {
                if (userIds.isEmpty()) {
                    // 没有用户列表的场景，包含所有情况
                    return true
                }
                if (userIds.any { triggerUserIds.contains(it) }) {
                    // 有用户列表的情况，准备过期的人员来判断
                    return true
                }
            }
            return false
        }

        // 单个用户的判断
        fun isReadyExpired(userId: String? = null): Boolean {
            // A null userId becomes an empty list and so matches every ready expiry.
            return isReadyExpired(userId?.let { listOf(it) } ?: emptyList())
        }

    }

    /**
     * This is true only for Start (1), Succeed (2) and MemberReady (3). AssignConnectInfo (4),
     * Failed (101) and ReturnMatching (102) give false.
     */
    val isAvailableEvent = eventNum < 4
    /**
     * This is the runtime subclass name, for example "Failed". It falls back to "Unknown" when
     * simpleName is null.
     */
    val name: String = this::class.simpleName ?: "Unknown"
}
