/*
 * Feeds the Conv badge from the IM repository's unread-count flow; NotifySource.start collects it
 * into notifyFlow.
 */
package com.ll.avatar.mobile.profile.source

import com.ll.imlibrary.LLTIMModuleLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Unread messages over all conversations.
 */
class ConvUnreadSource(coroutineScope: CoroutineScope) : NotifySource(coroutineScope) {
    override val id = NotifySourceID.Conv

    override fun counts(): Flow<Int> = LLTIMModuleLocator.get().imRepository.getConvUnreadCountFlow()
}
