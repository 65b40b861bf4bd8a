/*
 * Describes one download update for a game version: a result type, plus an exception, progress or
 * output directory when supplied.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.DownloadResultType
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.Progress

data class GameDownloadResult(
    val type: DownloadResultType,
    val exception: Exception? = null,
    val progress: Progress? = null,
    val outputDirectory: String? = null,
    val gameID: String,
    val gameVersion: String,
)
