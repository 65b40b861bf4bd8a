/*
 * Describes a stage and position as strings, plus optional extra data that defaults to an empty
 * map.
 */
package com.galnotra.avatar.unity.models

data class StageInfo(
    val stage:String,
    val position: String,
    val data: Map<String,Any>? = emptyMap()
) {
}
