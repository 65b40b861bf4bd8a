package com.ll.imlibrary.sdkwrapper

/**
 * value is the integer carried in NotificationData.type, so each entry must keep its exact number.
 */
enum class NotificationType(val value: Int) {
    Join(0), // 加入群
    Kick(1), // 踢出群
    Leave(2), // 退出群
    DeleteMsg(3), // 消息被删除
    BecomeManager(4), // 成为管理员
    ChangeGroupName(5), // 群名改变

    /**
     * Squad events start at 100, apart from group events 0–5.
     */
    SquadCreateRoom(100),       // 创建队伍
    SquadInvite(101),           // 邀请加入队伍
    SquadJoin(102),             // 加入队伍
    SquadInviteNoResp(103),     // 忽略邀请
    SquadInviteRefuse(104),     // 拒绝邀请
    SquadLeave(105),            // 离开队伍
    SquadWantRole(106),         // 选择司机或乘客
    SquadCancelRole(107),       // 取消身份
    SquadJoinIM(108),           // 加入IM群
    SquadInviteFriend(109),     // 邀请朋友加入队伍
    SquadToPublic(110),
    SquadToPrivate(111),
    SquadUserNotReady(112),
    SquadAllUserReady(113),
    SquadWillStart(114),        // 出发
    // 上下车结果通知
    SquadHasWaiting(117),
    SquadEnterWaiting(118),
    SquadRequestUp(119),
    SquadEnterFormal(120),
    SquadMemberDown(121), // 下车成功后收到此消息
    SquadMemberKicked(122),
    SquadBecomeOwner(123), // 成为队长
    SquadNameChanged(124),
    SquadTypeToPublic(125),
    SquadTypeToFriend(126),
    SquadGameEnd(127), // 游戏结束
    SquadInviteReject(128),
    SquadInviteUnResponsive(129), // 未响应邀请
}
