package com.obvivia.kmpozonelayer.domain.hubUpdate

import kotlinx.coroutines.flow.Flow

/**
 * Contract for a suspend call yielding a Flow of Boolean check results.
 */
interface HubUpdateService {

    /**
     * 校验本地 Smap 资源状态，返回校验结果
     */
    suspend fun checkLocalSmapResourceState(): Flow<Boolean>
}
