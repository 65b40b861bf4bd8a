/*
 * Wears or removes an asset, and by default wears it under the body camera.
 */
package com.galnotra.avatar.unity.models

data class ChangeDress(
    val assetId: String,
    val putOn: Boolean = true,
    val actionId: String = "",
    val camera: ChangeDressCamera = ChangeDressCamera.body,
)
