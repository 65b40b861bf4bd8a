/*
 * SquadReadyStatus case carrying a target game ID, its name and a firstPassed flag.
 */
package com.ll.avatar.mobile.squad.entity

data class SquadGameEnd(
    val targetGameID: String,
    val targetGameName: String,
    val firstPassed: Boolean,
) :
    SquadReadyStatus()
