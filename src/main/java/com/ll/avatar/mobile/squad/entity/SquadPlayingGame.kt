package com.ll.avatar.mobile.squad.entity

/**
 * 正在游戏中
 */
data class SquadPlayingGame(val targetGameID: String) : SquadReadyStatus()
