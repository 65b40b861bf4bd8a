/*
 * A serializable ResponseModel that describes an app update, where to download it and the lowest
 * machine score it needs.
 */
package com.obvivia.kmpozonelayer.domain.config.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any snake_case key is missing; buildVersion is read
 * from latest_build_version.
 */
@Serializable
data class VersionUpdateInfo(
    @SerialName("latest_app_version") val latestAppVersion: String,
    @SerialName("force_update") val forceUpdate: Boolean,
    @SerialName("package_size") val packageSize: String,
    @SerialName("download_url") val downloadUrl: String,
    @SerialName("lowest_machine_score") val lowestMachineScore: Float,
    @SerialName("latest_build_version") val buildVersion: Int
) : ResponseModel
