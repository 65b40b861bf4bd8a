/*
 * Wraps an upstream flow of home/friend list pairs, logs the sizes of each pair and forwards a
 * pair only when both lists are non-empty.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.FriendAvatarUser
import com.galnotra.avatar.unity.models.UserWithMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 等home and friends count > 0 时，才向下游发送
 */
class OnLuaMsgFilterFlow(
    private val flow: Flow<Pair<List<UserWithMessage>, List<FriendAvatarUser>>>,
    private val module: LuaModule
) : Flow<Pair<List<UserWithMessage>, List<FriendAvatarUser>>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<UserWithMessage>, List<FriendAvatarUser>>>) {
        flow.collect { value ->
            module.xLog.i("homeUsersFlow combine friendUsersFlow: ${value.first.size}, ${value.second.size}")
            // A pair with either list empty is logged but dropped; for example, sizes 3 and 0 emit
            // nothing.
            if (value.first.isNotEmpty() && value.second.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}
