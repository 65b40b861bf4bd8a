package com.ll.avatar.imui.chat

enum class ChatKind {
    LIST,//列表
    DETAIL,//单聊场景，内容
    MESSAGE;//小队内容
}
