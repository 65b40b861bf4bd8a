/*
 * Base for plain keyed tasks on one conversation, returning the same IMConvDispatchKey as
 * IMConvContinuableTask for that conversation.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.task.DispatchKey
import com.ll.avatar.platform.task.KeyedTask
import com.ll.imlibrary.db.entity.ConvUniqueKey

abstract class IMConvTask(private val uniqueKey: ConvUniqueKey) : KeyedTask {

    override fun getKey(): DispatchKey {
        return IMConvDispatchKey(uniqueKey.convId, uniqueKey.convType.value)
    }

}
