/*
 * Message key whose data-class equality compares conversation ID and type, message ID and local
 * index.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMConvType

data class MsgUniqueKey(
        val convId: Long,
        val convType: LIMConvType,
        val msgId: Long,
        val localMsgIndex: Long
)
