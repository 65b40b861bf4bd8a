/*
 * Pairs a pid string with an integer percent for squad loading.
 */
package com.galnotra.avatar.unity.models

data class SquadLoadingState(
    val pid:String,
    val percent:Int
)
