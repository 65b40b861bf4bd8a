package com.obvivia.kmpozonelayer.domain.match

/**
 * Matchmaking server error codes, all in the 10015xxx range. They are not declared in numeric
 * order, and two names lack the CODE_ prefix, so search by value.
 */
object MatchError {
    // 创建匹配ticket的时候，匹配服前置检查失败：
    // 检测点队伍是否在匹配中
    // 检测的房间是否在正常创建ticket
    const val CODE_TEAM_STATUS_ERROR = 10015001

    // 匹配ticket被取消
    const val CODE_MATCH_CANCELED = 10015002

    // 匹配服在房间服分配后检测token失败
    const val CODE_ROOM_ALLOC_DS_FAIL = 10015006

    // 匹配服在房间服分配后检测Ticket Status错误
    const val CODE_MATCH_TICKET_EXPIRE = 10015008

    // 匹配服在房间服分配后检测 Assigment 过期
    const val CODE_ASSIGNMENT_EXPIRE = 10015009

    //Ticket中断，原因匹配玩家状态异常
    const val CODE_MATCH_PLAYER_LOGOUT = 10015010

    //未找到Ticket，AssginMatch匹配成功带上Assign不存在或者创建Assign。（兼容Ticket丢失后检测是否已经匹配成功）
    const val MATCH_TICKET_NOT_FOUND = 10015017

    //END 环境下 匹配成功错误码
    const val CODE_MATCH_ENDED = 10015014

    //匹配过程中，有玩家退队错误码
    const val MATCH_PLAYER_LEAVE_TEAM = 10015020
}
