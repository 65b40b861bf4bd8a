@file:JvmName("ConvUIModelKt")

package com.ll.avatar.imui.chatlist.data

const val PRIORITY_INTERACT_MSG = 0

const val PRIORITY_CONV = 1
const val PRIORITY_NEW_FRIENDS = PRIORITY_CONV
const val PRIORITY_COMMUNITY_ASSISTANT = PRIORITY_CONV
