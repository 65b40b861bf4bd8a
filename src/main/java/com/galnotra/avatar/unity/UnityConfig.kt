/*
 * Serializable launch settings for Unity; only debugEngine has a default, false.
 */
package com.galnotra.avatar.unity

import java.io.Serializable

data class UnityConfig(
    val product: String,
    val isProd: Boolean,
    val appLanguage: String,
    val debugEngine: Boolean = false,
    val deviceId: String
) : Serializable
