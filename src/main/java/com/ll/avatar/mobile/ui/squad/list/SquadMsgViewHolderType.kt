/*
 * Names the four row kinds the squad chat list distinguishes.
 */
package com.ll.avatar.mobile.ui.squad.list

enum class SquadMsgViewHolderType {
    Text,
    SystemMessage,
    ItemNotify,
    LoadMore
}
