/*
 * Each result either clears the squad chat or points the shared storage at a new group
 * conversation, along with one coroutine that watches pushed messages for it. Because the watcher
 * lives in the storage, a later result for the same chat leaves it running.
 */
package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.imlibrary.IMMsgPushEvent
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Publishes the squad's group chat and marks new messages pushed into it.
 */
class SquadConvProcessor(
    private val coroutineScope: CoroutineScope,
) : SquadProcessor {

    override suspend fun process(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain
    ) {
        // The squad's numberId, parsed as a Long, is the group conversation id. A missing or
        // non-numeric value, such as "abc", gives null and is treated as having no chat.
        val convId = squadInfoResult?.data?.numberId?.toLongOrNull()
        if (squadInfoResult == null || convId == null || !squadInfoResult.isInSquad) {
            // Leaving the squad or losing the id publishes no chat and stops the watcher, so
            // messages no longer raise the new-message flag.
            squadInfoStorage.squadConvFlow.tryEmit(null)
            squadInfoStorage.convEventJob?.cancel()
            squadInfoStorage.convEventJob = null
        } else if (squadInfoStorage.squadConvFlow.value?.convId != convId) {
            val convKey = ConvUniqueKey(convId, LIMConvType.Group)
            squadInfoStorage.squadConvFlow.tryEmit(convKey)
            // Only a change of conversation id replaces the watcher, so repeated results for the
            // same squad keep a single collector running.
            squadInfoStorage.convEventJob?.cancel()
            squadInfoStorage.convEventJob = coroutineScope.launch {
                LLTIMModuleLocator.get().msgEventFlow.collect {
                    if (it is IMMsgPushEvent && it.convUniqueKey == convKey) {
                        squadInfoStorage.chatHasNewMsg.tryEmit(true)
                    }
                }
            }
        }
        // Reached on every branch, so later processors run whatever this step did.
        chain.doProcess(squadInfoResult, squadInfoStorage)
    }
}
