/*
 * Declares subscription entry points: one topic yields a Flow of strings, several topics a Flow of
 * PushFlowData.
 */
package com.obvivia.kmpozonelayer.domain.subscription

import kotlinx.coroutines.flow.Flow

/**
 *          ----------@class-desc: 订阅逻辑入口----------
 */
interface SubscriptionService {

    /**
     * block defaults to a no-op.
     */
    fun subscript(
        topic: String,
        block: () -> Unit = {}
    ): Flow<String>

    fun multiSubscript(
        topics: List<String>,
        block: () -> Unit = {}
    ): Flow<PushFlowData>

}
