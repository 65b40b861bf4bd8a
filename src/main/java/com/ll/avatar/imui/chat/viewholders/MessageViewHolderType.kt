/*
 * Gives each kind of chat row a fixed integer value, covering text, voice, picture, invitations,
 * system, hidden and load-more rows.
 */
package com.ll.avatar.imui.chat.viewholders

enum class MessageViewHolderType(val value: Int) {
    IncomingText(1),
    OutgoingText(2),

    //语音
    IncomingVoice(3),
    OutgoingVoice(4),

    //图片
    IncomingPicture(5),
    OutgoingPicture(6),

    /**
     * Values 7 and 8 are not used.
     */
    IncomingGameInvitation(9),
    OutgoingGameInvitation(10),
    HomesteadInvitation(11), // 庄园

    SystemMessage(1001), // 系统消息
    HideMessage(1002), // 隐藏消息

    LoadHistory(10001),
    LoadLatest(10002),

    Unknown(100000)
}
