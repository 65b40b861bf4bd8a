/*
 * Pairs a conversation's unique key with its unread message count.
 */
package com.ll.imlibrary.model

import com.ll.imlibrary.db.entity.ConvUniqueKey

data class ConvUnread(val convUniqueKey: ConvUniqueKey, val unreadCount: Int)
