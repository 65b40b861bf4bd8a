/*
 * Converts a GameDetailInfo API record into SquadGameInfoModel, then turns that model into a
 * UnityPlayingGame or an analytics map. Data moves one way: from the API record, to the model, to
 * the Unity or report form. JvmName fixes the Java class name for these top-level functions.
 */
@file:JvmName("SquadGameInfoModelKt")

package com.ll.avatar.mobile.squad.entity

import android.util.ArrayMap
import com.ll.avatar.anlytics.AvatarReportParams
import com.ll.avatar.mobile.ui.home_new.GameScreenOrientation
import com.ll.avatar.mobile.unity.model.GameOrientation
import com.ll.avatar.mobile.unity.model.GameType
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo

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

/**
 * Copies fields one to one, except screen_orientation, which GameScreenOrientation.parseValue
 * turns into the enum.
 */
fun GameDetailInfo.toSquadGameInfoResult(): SquadGameInfoModel {
    return SquadGameInfoModel(
        gameId = this.game_id,
        gameName = this.game_name,
        gameIconUrl = this.icon_url,
        maxPlayerSize = this.max_players,
        miniPlayerSize = this.min_players,
        gameVersion = this.game_package_version,
        gameScreenOrientation = GameScreenOrientation.parseValue(this.screen_orientation),
        suggestedPlayTime = this.suggested_play_time,
        playDifficulty = this.play_difficulty,
        gameTypes = this.game_types,
        audiencePlayerMaxNum = this.audience_player_max_num,
        recommendWords = this.recommend_words
    )
}

/**
 * Orientation goes through its raw value into GameOrientation, and gameType is always Game.
 */
fun SquadGameInfoModel.toUnityPlayingGame() = UnityPlayingGame(
    gameId = this.gameId,
    gameOrientation = GameOrientation.parseValue(this.gameScreenOrientation.value),
    gameType = GameType.Game
)

/**
 * A null model or blank gameId gives an empty map; otherwise the map holds one entry keyed by the
 * GameId report param.
 */
fun SquadGameInfoModel?.toAnalyticsMap(): Map<String, Any> = if (this?.gameId.isNullOrBlank()) {
    ArrayMap()
} else {
    ArrayMap<String, Any>().apply {
        put(AvatarReportParams.GameId.value, this@toAnalyticsMap?.gameId ?: "")
    }
}
