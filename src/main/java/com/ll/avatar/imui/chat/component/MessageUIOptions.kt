/*
 * Converter settings: an optional hide predicate on built models and the date-line switch. The
 * Builder defaults to no filter with date lines on.
 */
package com.ll.avatar.imui.chat.component

import com.ll.avatar.imui.chat.list.MessageUIModel

class MessageUIOptions(
    val hideMessage: ((MessageUIModel) -> Boolean)?,
    val showDataLine:Boolean) {

    class Builder{
        /**
         * 隐藏消息
         */
        var hideMessage:((MessageUIModel)->Boolean)? = null

        /**
         * 显示日期行
         */
        var showDataLine = true

        fun build():MessageUIOptions{
            return MessageUIOptions(hideMessage, showDataLine)
        }
    }
}
