package com.ll.avatar.mobile.profile

import com.ll.avatar.mobile.profile.source.NotifySource
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Counts of the registered badge sources, one at a time or several together.
 */
class RedBadgeManager {
    private val sources = ConcurrentHashMap<NotifySourceID, NotifySource>()

    fun registerSource(source: NotifySource) {
        sources[source.id] = source
    }

    fun getSource(id: NotifySourceID): NotifySource? = sources[id]

    /**
     * Null when no source is registered for the id.
     */
    fun singleNotifyFlow(id: NotifySourceID): Flow<Int>? = sources[id]?.notifyFlow

    /**
     * Ids without a source are left out of the map.
     */
    fun multiNotifyFlow(vararg ids: NotifySourceID): Flow<MultiNotify> =
        combine(ids.mapNotNull { id -> sources[id]?.notifyFlow?.map { id to it } }) {
            MultiNotify(it.toMap())
        }

    /**
     * Clears the badge on the server, and the local count once the server agrees.
     */
    suspend fun clearRedBadge(id: NotifySourceID) {
        if (OzoneLayer.redBadgeService.clearRedBadge(id.value).value != null) {
            sources[id]?.reset()
        }
    }
}

data class MultiNotify(val map: Map<NotifySourceID, Int>)
