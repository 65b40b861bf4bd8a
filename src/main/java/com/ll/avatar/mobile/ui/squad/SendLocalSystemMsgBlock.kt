/*
 * Returns true only when a conversation is supplied, so null gives false.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.imlibrary.db.entity.IMConversation

suspend fun sendLocalSystemMsg(conversation: IMConversation?): Boolean {
    return conversation != null
}
