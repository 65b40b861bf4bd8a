/*
 * Pairs each SDK event with the integer code it arrives with. The codes fall in ranges by area:
 * 2010xx for SDK and network state, 2020xx for login and token, 2030xx to 2032xx for messages,
 * 2040xx for conversations, 2050xx for friends and 2060xx for badges.
 */
package com.ll.imlibrary.sdkwrapper

//Event List
enum class LIMEventCode(val value: Int) {
    SDKReady(201000), //SDK模块状况
    SDKError(201001),
    NetDisconnected(201002), //与IM服务器网络连接状态
    NetConnecting(201003),
    NetConnected(201004),
    NetReconnected(201005),
    NetReconnecting(201006),
    NetInterrupt(201007),
    /**
     * Declaration order is not numeric order (Logining 202004 precedes KickedOut 202002), so match
     * on value, never on ordinal.
     */
    Logining(202004), //用户登录事件
    Logined(202005),
    KickedOut(202002), //被踢下线(被顶号)
    TokenRenewed(202000), //token续签
    TokenExpired(202001), //token过期
    LoginFreqLimit(202003),
    MsgReceived(203000), //消息接收，已读，撤回
    MsgRevoked(203001),
    MsgRead(203002),
    MsgEdited(203003),
    MsgLogicReceived(203100),
    MsgCaptTriggerred(203200), //incoming判定结果回调
    MsgCaptDispose(203201), //incoming判定结果处理
    ConvsUpdated(204000), //会话列表
    FriendChanged(205000), //好友事件，黑名单，好友申请
    FriendRequestChanged(205001),
    BlockeeChanged(205002),
    BadgesChanged(206000), //徽章信息变更
}
