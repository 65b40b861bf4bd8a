/*
 * Serializable holder for one CDN host name, listed in DownloadAssetResponse.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload.api

import kotlinx.serialization.Serializable

@Serializable
data class CDN(
    val host: String
)
