/*
 * Groups a pull's conversation key, direction, optional start message key and push flag.
 */
package com.ll.imlibrary.model

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.MsgUniqueKey

data class MsgPullParams(
    val convUniqueKey: ConvUniqueKey,
    val direction: MsgPullDirection,
    val startMsgKey: MsgUniqueKey? = null,
    val fromPush: Boolean = false
)
