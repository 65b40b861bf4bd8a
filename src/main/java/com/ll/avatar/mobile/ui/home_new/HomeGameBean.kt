/*
 * Converts API game records into HomeGameBean, the model the home and create-room screens bind to,
 * and derives display text from its raw fields. The two background colors are parsed from a JSON
 * string on first read and cached. The other derived properties are computed again on each access,
 * and several read string resources through the application object, so they need the app to be
 * initialized.
 */
package com.ll.avatar.mobile.ui.home_new

import com.google.gson.Gson
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import java.util.Locale

/**
 * GameInfo carries fewer fields, so description, game types, orientation, version and audience
 * limit keep their defaults: gameType reads as GAME_TYPE_ETC, orientation shows landscape and
 * supportWatch is false.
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

/**
 * 首页新UI游戏信息数据类
 */
data class HomeGameBean(
    val gameId: String,
    val name: String? = null,
    val version: String = "",
    val author: String = "",
    val coverURL: String? = null,
    val description: String? = null,
    val iconURL: String? = null,
    val suggestedPlayTime: Int? = null,
    val tags: List<String>? = null,
    val maxPlayers: Int? = null,
    val minPlayers: Int? = null,
    var backgroundColors: String? = null,
    val totalVotes: Int = 0,
    val upVotes: Int = 0,
    val playedTimeUnix: Int? = null,
    val passedTimeUnix: Int? = null,
    val authorSignature: String? = null,
    val gameTypeSubTitle: String? = null,
    val lastChangeTime: String? = null,
    val thumbnailURLs: List<String>? = null,
    val developerSay: String? = null,
    val recommendWords: String? = null,
    val playDifficulty: Int? = null,
    val gameTypes: List<String>? = null,
    val screenOrientation: Int? = null,
    val audiencePlayerMaxNum: Int? = null
) {
    // Cache for color1. Once set, later changes to backgroundColors do not change color1.
    private var _color1: String? = null
    val color1: String
        get() {
            _color1?.let {
                return it
            }
            // Reads backgroundColors as a JSON object and keeps the backgroundColor value only if
            // it has the form #RRGGBB. For example, "#1A2B3C" is kept, while "#FFF" becomes "". A
            // missing key or null JSON stringifies to "null", which also becomes "".
            return (Gson().fromJson(backgroundColors, MutableMap::class.java)?.get("backgroundColor")
                .toString().let {
                    if (it.startsWith("#") && it.length == 7) {
                        it
                    } else {
                        ""
                    }
                }).also { _color1 = it }
        }

    private var _color2: String? = null
    val color2: String
        get() {
            _color2?.let {
                return it
            }
            // Same check as color1, but on the backgroundColor2 key, with its own cache.
            return (Gson().fromJson(backgroundColors, MutableMap::class.java)
                ?.get("backgroundColor2").toString()
                .let {
                    if (it.startsWith("#") && it.length == 7) {
                        it
                    } else {
                        ""
                    }
                }).also { _color2 = it }
        }

    // Joins one to three tags with "、", so ["A","B"] gives "A、B". No tags, an empty list or more
    // than three tags gives "".
    val tag: String
        get() {
            tags?.let {
                if (it.size in 1..3) {
                    return it.joinToString("、")
                }
            }
            return ""
        }

    // Percentage of up votes with one decimal and a trailing ".0" removed: 3 of 4 gives "75" and 2
    // of 3 gives "66.7". It is null when there are no votes.
    val voteRate
        get() = if (totalVotes == 0) {
            null
        } else {
            "%.1f".format(Locale.US, (upVotes * 100.0) / totalVotes).replace(".0", "")
        }

    // Both null and 0 count as never played; the same rule applies to finished.
    val played
        get() = playedTimeUnix != null && playedTimeUnix != 0

    val finished
        get() = passedTimeUnix != null && passedTimeUnix != 0

    // suggestedPlayTime is divided by 3600, so 5400 gives "1.5" and 7200 gives "2.0", which is
    // trimmed to "2". A null or 0 value gives "0".
    val suggestedPlayTimeHour: String
        get() = if (suggestedPlayTime != null && suggestedPlayTime != 0) {
            "%.1f".format(Locale.US, suggestedPlayTime / 3600.0).replace(".0", "")
        } else {
            "0"
        }

    // Divided by 60, so 90 gives "1.5" and 120 gives "2".
    val suggestedPlayTimeMinutes: String
        get() = if (suggestedPlayTime != null && suggestedPlayTime != 0) {
            "%.1f".format(Locale.US, suggestedPlayTime / 60.0).replace(".0", "")
        } else {
            "0"
        }

    // Same ratio as voteRate, bucketed by the lower bound. For example, 7 of 10 is 70, which gives
    // level2. No votes gives "".
    val voteLevel: String
        get() = if (totalVotes == 0) {
            ""
        } else {
            val voteRate = (upVotes * 100.0) / totalVotes
            when {
                voteRate >= 80 -> MainApplication.app.getString(R.string.invitation_comment_level1)
                voteRate >= 60 -> MainApplication.app.getString(R.string.invitation_comment_level2)
                voteRate >= 40 -> MainApplication.app.getString(R.string.invitation_comment_level3)
                else -> MainApplication.app.getString(R.string.invitation_comment_level4)
            }
        }

    // Declared in the body, so it is not part of equals, hashCode or copy. It drives the selection
    // mark in CreateRoomGameAdapter.
    var createRoomSelected = false

    // Each band covers 10000 codes: 25000 gives medium. A null value or one outside 10000..39999
    // gives null.
    val playDifficultySpec: String?
        get() = when (playDifficulty) {
            in 10000..19999 -> MainApplication.app.getString(R.string.game_difficulty_easy)
            in 20000..29999 -> MainApplication.app.getString(R.string.game_difficulty_medium)
            in 30000..39999 -> MainApplication.app.getString(R.string.game_difficulty_hard)
            else -> null
        }

    // Gives "4" when min and max are equal and "4-8" when they differ; either one missing gives
    // "".
    val playerNum
        get() = if (minPlayers != null && maxPlayers != null) {
            if (minPlayers == maxPlayers) {
                minPlayers.toString()
            } else {
                minPlayers.toString() + "-" + maxPlayers.toString()
            }
        } else {
            ""
        }

    /**
     * 获取当前游戏类型, 只取第一个. 如果没有, 默认为其他
     */
    val gameType: GameType
        get() = if (gameTypes.isNullOrEmpty()) {
            GameType.GAME_TYPE_ETC
        } else {
            // An unrecognized first type string also falls back to GAME_TYPE_ETC through
            // parseValue.
            GameType.parseValue(gameTypes[0])
        }

    val gameTypeText: String
        get() = when (gameType) {
            GameType.GAME_TYPE_SCRIPT_KILLING -> "叙事推理"
            GameType.GAME_TYPE_SOCIAL_REASONING -> "身份推理"
            GameType.GAME_TYPE_TRIVIA_LIKE -> "社交聚会"
            GameType.GAME_TYPE_ETC -> "其他"
        }

    val gameTypeIcon: String
        get() = when (gameType) {
            GameType.GAME_TYPE_SCRIPT_KILLING -> MainApplication.app.getString(R.string.svg_storytelling)
            GameType.GAME_TYPE_SOCIAL_REASONING -> MainApplication.app.getString(R.string.svg_identity)
            GameType.GAME_TYPE_TRIVIA_LIKE -> MainApplication.app.getString(R.string.svg_socialgathering)
            GameType.GAME_TYPE_ETC -> MainApplication.app.getString(R.string.svg_games)
        }

    // A null orientation is treated as 0, which parses to UNKNOWN. The text and icon below show
    // landscape for both UNKNOWN and BOTH.
    private val screenOrientationType: GameScreenOrientation
        get() = GameScreenOrientation.parseValue(screenOrientation ?: 0)

    val screenOrientationText: String
        get() = when (screenOrientationType) {
            GameScreenOrientation.LANDSCAPE -> MainApplication.app.getString(R.string.gameInfo_horizontal_screen)
            GameScreenOrientation.PORTRAIT -> MainApplication.app.getString(R.string.gameInfo_vertical_screen)
            else -> MainApplication.app.getString(R.string.gameInfo_horizontal_screen)
        }

    val screenOrientationIcon: String
        get() = when (screenOrientationType) {
            GameScreenOrientation.LANDSCAPE -> MainApplication.app.getString(R.string.svg_landscape)
            GameScreenOrientation.PORTRAIT -> MainApplication.app.getString(R.string.svg_portrait)
            else -> MainApplication.app.getString(R.string.svg_landscape)
        }

    // True only when an audience limit is present and above zero.
    val supportWatch
        get() = audiencePlayerMaxNum.let {
            if (it == null) {
                false
            } else {
                it > 0
            }
        }
}
