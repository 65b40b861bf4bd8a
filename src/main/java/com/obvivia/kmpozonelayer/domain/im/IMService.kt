package com.obvivia.kmpozonelayer.domain.im

import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

/**
 * IMServiceImpl reports every error, cancellation included, as a FetchResult failure instead of
 * throwing.
 */
interface IMService {
    /**
     * report violation
     *
     * @param violator violator
     * @param content content
     * @param content_type content type
     * @return FetchResult<EmptyModel>
     */
    suspend fun reportViolation(
        violator: String,
        content: String,
        content_type: ViolatorContentType,
    ): FetchResult<EmptyModel>
}
