/*
 * SquadReadyStatus case carrying a Float progress and a Long file size.
 */
package com.ll.avatar.mobile.squad.entity

data class SquadGameLoading(
    val progress: Float,
    val fileSize: Long
) : SquadReadyStatus()
