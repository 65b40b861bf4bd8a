package com.ll.avatar.mobile.unity.model

// 当前在Unity中运行的游戏
data class UnityPlayingGame(
  val gameId: String,
  val gameName: String = "",
  val gameVersion: String = "",
  val gameOrientation: GameOrientation,
  val gameType: GameType
)
