/*
 * Lets the chat list request older messages when its load row is bound.
 */
package com.ll.avatar.mobile.ui.squad.list

interface SquadChatItemEventHandler {

    fun onNeedMoreHistory()
}
