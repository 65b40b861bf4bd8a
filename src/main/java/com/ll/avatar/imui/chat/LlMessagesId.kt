/*
 * Callback that returns the R.id.ll_messages view id on each call.
 */
package com.ll.avatar.imui.chat

import com.ll.avatar.mobile.R

object LlMessagesId : () -> Int {
    override fun invoke(): Int {
        return R.id.ll_messages
    }
}
