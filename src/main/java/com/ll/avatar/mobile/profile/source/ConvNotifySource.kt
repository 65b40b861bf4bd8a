/*
 * Feeds the ConvNotify badge with the IM repository's count of conversations carrying
 * FLAG_RED_NOTIFY, and NotifySource.start collects that count.
 */
package com.ll.avatar.mobile.profile.source

import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.FLAG_RED_NOTIFY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Conversations flagged to show a dot without a count.
 */
class ConvNotifySource(coroutineScope: CoroutineScope) : NotifySource(coroutineScope) {
    override val id = NotifySourceID.ConvNotify

    override fun counts(): Flow<Int> = LLTIMModuleLocator.get().imRepository.getFlagConvCountFlow(FLAG_RED_NOTIFY)
}
