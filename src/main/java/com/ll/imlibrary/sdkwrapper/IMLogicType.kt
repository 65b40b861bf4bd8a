package com.ll.imlibrary.sdkwrapper

/**
 * The codes are not in declaration order, so match on value, never ordinal.
 */
enum class IMLogicType(val value: Int) {
    BecomeFriend(101),//成为好友
    JoinGroup(105),//加入群聊
    QuitGroup(102),//退出群聊
    GroupInfoChange(114),// 修改群信息
    UnreadChange(116)//未读数更新

}
