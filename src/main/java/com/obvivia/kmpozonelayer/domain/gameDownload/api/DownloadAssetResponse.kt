/*
 * Serializable response model holding an optional list of CDN hosts and package cache entries.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class DownloadAssetResponse(
    val cdn: List<CDN>? = null,
    val pkgCache: List<PkgCache>? = null
): ResponseModel
