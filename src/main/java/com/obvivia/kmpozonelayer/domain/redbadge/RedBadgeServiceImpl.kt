/*
 * Keeps one shared flow of RedBadge values fed from three sources: decoded pushes from the
 * subscription service, counts fetched through RedBadgeRepository, and a zero count written after
 * a successful clear. Readers get the same flow from redBadgeFlow or getRedBadgeFlow, and because
 * it replays one value a new reader first sees the latest badge. Push values reach the flow only
 * after initialize or startReadBadgeSubscription has launched the collector.
 */
package com.obvivia.kmpozonelayer.domain.redbadge

import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadge
import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadgeCountResponse
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Red badge counts from the server, and their changes pushed on the red_badge_changed topic.
 */
class RedBadgeServiceImpl(
    private val layerContext: LayerContext,
    private val coroutineScope: CoroutineScope
) : RedBadgeService {
    private val TAG = RedBadgeServiceImpl::class.simpleName ?: "RedBadgeServiceImpl"
    private val repository = RedBadgeRepository(coroutineScope)
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * replay = 1 hands the last badge to each new collector; the 16 extra slots let emit return
     * without waiting for slow collectors until those slots fill.
     */
    private val badgeFlow = MutableSharedFlow<RedBadge>(replay = 1, extraBufferCapacity = 16)

    /** The property form that the app's screens read. */
    val redBadgeFlow: Flow<RedBadge> @JvmName("redBadgeFlow") get() = badgeFlow

    /** Called after each login. */
    fun initialize() {
        startReadBadgeSubscription()
    }

    override fun startReadBadgeSubscription() {
        // Each call launches another collector in coroutineScope, which keeps running until the
        // subscription flow ends or the scope is cancelled.
        coroutineScope.launch {
            OzoneLayer.subscriptionService.subscript(RedBadgePushType.RED_BADGE_CHANGED.topic).collect {
                try {
                    badgeFlow.emit(json.decodeFromString<RedBadgeChangedResp>(it).push.payload)
                } catch (e: Exception) {
                    KotLog.e(TAG, "red badge push", e)
                }
            }
        }
    }

    /**
     * Same flow as redBadgeFlow; that property's getter carries the JVM name redBadgeFlow because
     * its default name getRedBadgeFlow would clash with this method.
     */
    override fun getRedBadgeFlow(): Flow<RedBadge> = badgeFlow

    override suspend fun getRedBadgeCount(path: String): FetchResult<RedBadgeCountResponse> =
        repository.getRedBadgeCount(path).also { r -> r.value?.let { badgeFlow.emit(it.red_badge) } }

    override suspend fun clearRedBadge(path: String): FetchResult<EmptyModel> =
        repository.clearRedBadge(path).also { if (it.isSuccess) badgeFlow.emit(RedBadge(path, 0)) }
}
