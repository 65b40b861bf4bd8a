/*
 * Holds device, app and user settings serialized as one record, with each key spelled exactly as
 * its property.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * Only timeout has a default, so decoding fills in 10 when it is absent; any other missing field
 * fails decoding.
 */
@Serializable
data class LIMConfig(
    val lang: String,
    val env_id: String,
    val app_id: String,
    val game_id: Long,
    val sdk_region: String,
    val package_name: String,
    val android_id: String,
    val google_aid: String,
    val os_version: String,
    val device_model: String,
    val open_id: String,
    val idfa:String,
    val app_version:String,
    val server_id:String,
    val timeout: Long = 10
)
