package com.ll.avatar.mobile.squad.entity

import com.ll.avatar.mobile.ui.home_new.GameScreenOrientation

/**
 * Only gameVersion, playDifficulty and gameTypes may be null; every other field must be non-null.
 */
data class SquadGameInfoModel(
    val gameId: String,
    val gameName: String,
    val gameIconUrl: String,
    val maxPlayerSize: Int,
    val miniPlayerSize: Int,
    val gameVersion: String?,
    val gameScreenOrientation: GameScreenOrientation,
    val suggestedPlayTime: Int,
    val playDifficulty: Int?,
    val gameTypes: List<String>?,
    val audiencePlayerMaxNum: Int,
    val recommendWords: String
)
