/*
 * Badge source for the InviteCodeNewMsg path; counts() is a cold flow that NotifySource.start
 * collects.
 */
package com.ll.avatar.mobile.profile.source

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * New invite codes not yet seen: the server's count, then its badge pushes.
 */
class InviteCodeNewSource(coroutineScope: CoroutineScope) : NotifySource(coroutineScope) {
    override val id = NotifySourceID.InviteCodeNewMsg

    override fun counts(): Flow<Int> = flow {
        // A missing response, badge or count reads as 0.
        emit(OzoneLayer.redBadgeService.getRedBadgeCount(id.value).value?.red_badge?.count ?: 0)
        // Only pushes whose path equals id.value pass, and a push without a count becomes 0.
        emitAll(OzoneLayer.redBadgeService.redBadgeFlow.filter { it?.path == id.value }.map { it?.count ?: 0 })
    }
}
