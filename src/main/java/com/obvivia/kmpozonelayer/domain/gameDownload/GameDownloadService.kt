/*
 * Starts game downloads as flows of results, either from separate parameters or from a resource
 * context, and cancels them per game or all at once.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

import kotlinx.coroutines.flow.Flow

interface GameDownloadService {
    suspend fun tryDownload(
        gameID: String,
        gameVersion: String,
        useCache: Boolean = true,
        clientVersion: String,
        outputDirectory: String
    ): Flow<GameDownloadResult>

    suspend fun tryDownload(
        context: GameResourceContext
    ): Flow<GameDownloadResult>

    fun cancelGameDownload(gameID: String)

    fun cancelAllDownloadingGames()
}
