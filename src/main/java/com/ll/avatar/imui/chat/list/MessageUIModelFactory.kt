/*
 * Picks which model class wraps a message. The Share type is checked first, so a share message
 * that also has notify_data becomes MessageCustomUIModel.
 */
package com.ll.avatar.imui.chat.list

import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.LIMMsgContentType

object MessageUIModelFactory {
    fun create(model: IMMsg): MessageUIModel {
        return when {
            model.msg_type == LIMMsgContentType.Share.value -> MessageCustomUIModel(model)
            model.notify_data != null -> MessageSystemUIModel(model)
            else -> MessageUIModel(model)
        }
    }
}
