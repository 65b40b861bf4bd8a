package com.ll.avatar.imui.chatlist.data

enum class ConvUISource {
    Conv,
    InteractMsg,
    CommunityMsg,
    NewFriends
}
