/*
 * Holds one game's detail data, built directly or from a GameDetailInfo, and turns its raw numeric
 * fields into display text. The computed properties are re-evaluated on every read. Those that
 * resolve resources go through MainApplication.app, so it must already be set up when they are
 * read. gameType feeds both gameTypeText and gameTypeIcon, and screenOrientationType feeds the
 * orientation text and icon. createRoomSelected is the only mutable state.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.game.api.GamePackageVersionInfo
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import java.util.Locale

data class GameBean(
    val gameId: String,
    val gameName: String,
    val iconURL: String,
    val coverURL: String,
    val minPlayers: Int,
    val maxPlayers: Int,
    val recommendWords: String,
    val playDifficulty: Int,
    val suggestedPlayTime: Int,
    val audiencePlayerMaxNum: Int,
    val description: String,
    val gamePackageId: String,
    val gamePackageVersion: String?,
    val gamePackageVersionInfo: GamePackageVersionInfo?,
    val gameTypes: List<String>?,
    val screenOrientation: Int,
    val tourGuide: String?,
    val publicStatus: Boolean,
    val supportMatch: Boolean,
    val labels: List<String>?
) {
    /**
     * It is declared in the body rather than the primary constructor, so equals, hashCode and
     * toString ignore it, and copy() resets it to false.
     */
    var createRoomSelected = false

    /**
     * suggestedPlayTime is divided as seconds. Locale.US keeps the dot separator so the ".0" strip
     * works: 5400 gives "1.5", and 7200 gives "2.0", which becomes "2".
     */
    val suggestedPlayTimeHour: String
        get() = if (suggestedPlayTime == 0) {
            "0"
        } else String.format(Locale.US, "%.1f", suggestedPlayTime / 3600.0).replace(".0", "")

    /**
     * Same formatting in minutes: 90 gives "1.5", and 120 gives "2".
     */
    val suggestedPlayTimeMinutes: String
        get() = if (suggestedPlayTime == 0) {
            "0"
        } else String.format(Locale.US, "%.1f", suggestedPlayTime / 60.0).replace(".0", "")

    val playDifficultySpec: String?
        get() {
            // Each difficulty band spans 10000 values, and any value outside 10000..39999, such as
            // 0, yields null.
            if (playDifficulty in 10000..19999) {
                return MainApplication.app.getString(R.string.game_difficulty_easy)
            }
            if (playDifficulty in 20000..29999) {
                return MainApplication.app.getString(R.string.game_difficulty_medium)
            }

            return if (playDifficulty in 30000..39999) {
                MainApplication.app.getString(R.string.game_difficulty_hard)
            } else null
        }

    /**
     * For example, 4 and 8 give "4-8", while 6 and 6 give "6".
     */
    val playerNum: String
        get() = if (minPlayers == maxPlayers) {
            minPlayers.toString()
        } else {
            "$minPlayers-$maxPlayers"
        }

    /**
     * Maps fields one to one, except supportMatch, which is true only when match_type equals 1.
     */
    constructor(info: GameDetailInfo) : this(
        info.game_id,
        info.game_name,
        info.icon_url,
        info.cover_url,
        info.min_players,
        info.max_players,
        info.recommend_words,
        info.play_difficulty,
        info.suggested_play_time,
        info.audience_player_max_num,
        info.description,
        info.game_package_id,
        info.game_package_version,
        info.game_package_version_info,
        info.game_types,
        info.screen_orientation,
        info.tour_guide,
        info.public_status,
        info.match_type == 1,
        info.labels
    )

    val gameType: GameType
        get() {
            // Only the first entry of gameTypes decides the type, and a null or empty list falls
            // back to GAME_TYPE_ETC.
            return if (gameTypes == null || gameTypes.isEmpty()) {
                GameType.GAME_TYPE_ETC
            } else {
                GameType.parseValue(gameTypes[0])
            }
        }

    val gameTypeText: String
        get() {
            // This when has no else, so it must list every GameType constant, as must the one in
            // gameTypeIcon. Adding a constant requires updating both.
            return when (gameType) {
                GameType.GAME_TYPE_SCRIPT_KILLING -> "叙事推理"
                GameType.GAME_TYPE_SOCIAL_REASONING -> "身份推理"
                GameType.GAME_TYPE_TRIVIA_LIKE -> "社交聚会"
                GameType.GAME_TYPE_ETC -> "其他"
            }
        }

    val gameTypeIcon: String
        get() {
            return when (gameType) {
                GameType.GAME_TYPE_SCRIPT_KILLING -> MainApplication.app.getString(R.string.svg_storytelling)
                GameType.GAME_TYPE_SOCIAL_REASONING -> MainApplication.app.getString(R.string.svg_identity)
                GameType.GAME_TYPE_TRIVIA_LIKE -> MainApplication.app.getString(R.string.svg_socialgathering)
                GameType.GAME_TYPE_ETC -> MainApplication.app.getString(R.string.svg_games)
            }
        }

    private val screenOrientationType: GameScreenOrientation
        get() {
            return GameScreenOrientation.parseValue(screenOrientation)
        }

    val screenOrientationText: String
        get() {
            // Any parsed orientation other than LANDSCAPE or PORTRAIT falls back to the landscape
            // text.
            return when (screenOrientationType) {
                GameScreenOrientation.LANDSCAPE -> MainApplication.app.getString(R.string.gameInfo_horizontal_screen)
                GameScreenOrientation.PORTRAIT -> MainApplication.app.getString(R.string.gameInfo_vertical_screen)
                else -> MainApplication.app.getString(R.string.gameInfo_horizontal_screen)
            }
        }

    val screenOrientationIcon: String
        get() {
            // Unknown orientations fall back to the landscape icon, matching
            // screenOrientationText.
            return when (screenOrientationType) {
                GameScreenOrientation.LANDSCAPE -> return MainApplication.app.getString(R.string.svg_landscape)
                GameScreenOrientation.PORTRAIT -> return MainApplication.app.getString(R.string.svg_portrait)
                else -> MainApplication.app.getString(R.string.svg_landscape)
            }
        }

    val supportWatch: Boolean
        get() {
            // Watching is offered only when at least one audience slot exists, so zero or a
            // negative value disables it.
            return audiencePlayerMaxNum > 0
        }
}
