package com.ll.avatar.mobile.ui.home_new

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo

/**
 * Maps list data only, so description, game types, orientation, package version and audience count
 * keep HomeGameBean's defaults.
 */
fun GameInfo.toHomeGameBean() = HomeGameBean(
    gameId = this.game_id,
    name = this.game_name,
    coverURL = this.cover_url,
    iconURL = this.icon_url,
    suggestedPlayTime = this.suggested_play_time,
    minPlayers = this.min_players,
    maxPlayers = this.max_players,
    recommendWords = this.recommend_words,
    playDifficulty = this.play_difficulty,
)

/**
 * Maps the full detail data; a null package version is stored as an empty string, so
 * version is never null.
 */
fun GameDetailInfo.toHomeGameBean() = HomeGameBean(
    gameId = this.game_id,
    name = this.game_name,
    coverURL = this.cover_url,
    iconURL = this.icon_url,
    suggestedPlayTime = this.suggested_play_time,
    minPlayers = this.min_players,
    maxPlayers = this.max_players,
    description = this.description,
    recommendWords = this.recommend_words,
    playDifficulty = this.play_difficulty,
    gameTypes = this.game_types,
    screenOrientation = this.screen_orientation,
    version = this.game_package_version ?: "",
    audiencePlayerMaxNum = this.audience_player_max_num
)
