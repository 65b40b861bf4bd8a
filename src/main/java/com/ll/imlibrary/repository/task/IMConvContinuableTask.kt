/*
 * Base for continuation-carrying keyed tasks bound to one conversation. Its key is built from the
 * conversation id and the type's int value, so tasks for the same conversation produce equal keys.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.task.ContinuableKeyedTask
import com.ll.avatar.platform.task.DispatchKey
import com.ll.imlibrary.db.entity.ConvUniqueKey
import kotlin.coroutines.Continuation

abstract class IMConvContinuableTask<T>(
    private val uniqueKey: ConvUniqueKey,
    continuation: Continuation<T>? = null
) : ContinuableKeyedTask<T>(continuation) {

    override fun getKey(): DispatchKey {
        return IMConvDispatchKey(uniqueKey.convId, uniqueKey.convType.value)
    }

}
