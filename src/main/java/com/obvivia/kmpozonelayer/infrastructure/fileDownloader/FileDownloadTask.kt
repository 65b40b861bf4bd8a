/*
 * A download that emits its results as a flow and can be cancelled.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import kotlinx.coroutines.flow.Flow

interface FileDownloadTask {
    suspend fun start(): Flow<DownloadResult>

    fun cancel()
}
