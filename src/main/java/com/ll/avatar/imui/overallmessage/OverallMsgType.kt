/*
 * Tells the kinds of combined-list entries apart.
 */
package com.ll.avatar.imui.overallmessage

enum class OverallMsgType {
    IMChatMsg,
    NewFriendMsg
}
