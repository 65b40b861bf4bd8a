package com.ll.avatar.mobile.profile.source

/**
 * A red badge; value is the server's badge path for the badges that the server counts.
 */
enum class NotifySourceID(val value: String) {
    Conv("conv"),
    SystemMsg("/chat/communityAssistant#cell"),
    ConvNotify("convNotify"),
    NewFriends("/chat/newFriends#cell"),
    InviteCodeNewMsg("/home/inviteCode#new"),
}
