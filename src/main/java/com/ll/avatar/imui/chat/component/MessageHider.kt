/*
 * Single-method predicate over an IMMsg, so it can be written as a lambda.
 */
package com.ll.avatar.imui.chat.component

import com.ll.imlibrary.db.entity.IMMsg

fun interface MessageHider {
    fun hide(msg: IMMsg): Boolean
}
