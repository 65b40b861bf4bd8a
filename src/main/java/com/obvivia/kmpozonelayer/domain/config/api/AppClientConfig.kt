/*
 * Describes the client configuration response decoded from JSON, mapping snake_case keys onto
 * properties, and serves as a ResponseModel.
 */
package com.obvivia.kmpozonelayer.domain.config.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without defaults must be present; activity_h5 and team_kick_bkp_time become null when
 * absent.
 */
@Serializable
data class AppClientConfig(
    @SerialName("im_env_id") val imEnvId: String,
    @SerialName("wcg_url") val wcgUrl: String,
    val update: VersionUpdateInfo,
    @SerialName("engine_log_config") val engineLogConfig: String,
    @SerialName("activity_h5") val activityH5Url: String? = null,
    @SerialName("team_kick_bkp_time") val squadKickTime: Int? = null,
) : ResponseModel
