/*
 * Recolors one body part, with the camera defaulting to the body view.
 */
package com.galnotra.avatar.unity.models

data class ChangeColor(
    val bodyPart: String,
    var color: String,
    val camera: ChangeDressCamera = ChangeDressCamera.body
)
