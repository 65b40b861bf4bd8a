/*
 * Flattens a game record for display. The secondary constructor copies the nested game fields into
 * nullable properties and turns the begin and end strings into numbers through rtc3339ToTimestamp.
 * The getters format the player count, play time, type label, start date and duration for the view
 * holder. The adapter's diff callback uses gamePlayersEquals to compare player lists.
 */
package com.ll.avatar.mobile.ui.userpage.gamerecord

import com.obvivia.kmpozonelayer.domain.user.api.GameRecord
import com.obvivia.kmpozonelayer.domain.user.api.Player
import com.obvivia.kmpozonelayer.rtc3339ToTimestamp
import com.ll.avatar.mobile.ui.gamedetailpage.GameType
import com.ll.avatar.mobile.utils.TimeUtils
import java.util.Locale

data class GameRecordBean(
    val id:String,
    val gameId: String?,
    val iconURL: String?,
    val gameName: String?,
    val minPlayers: Int?,
    val maxPlayers: Int?,
    val suggestedPlayTime: Int?,
    val gameTypes:List<String>?,
    val beginTimeUnix: Long,
    val endTimeUnix: Long,
    val gamePlayers:List<Player>?
) {

    constructor(gameRecord: GameRecord): this(
        id = gameRecord.id ?: "",
        gameId = gameRecord.game?.game_id,
        iconURL = gameRecord.game?.icon_url,
        gameName = gameRecord.game?.game_name,
        minPlayers = gameRecord.game?.min_players,
        maxPlayers = gameRecord.game?.max_players,
        suggestedPlayTime = gameRecord.game?.suggested_play_time,
        gameTypes = gameRecord.game?.game_types,
        beginTimeUnix = rtc3339ToTimestamp(gameRecord.begin_time ?: ""),
        endTimeUnix = rtc3339ToTimestamp(gameRecord.end_time ?: ""),
        gamePlayers = gameRecord.players
    )

    fun getPlayerNum(): String {
        // Equal bounds give one number, for example 4 and 4 give "4"; otherwise the result is a
        // range such as "2-6".
        return if (minPlayers == maxPlayers) {
            minPlayers.toString()
        } else {
            "$minPlayers-$maxPlayers"
        }
    }

    fun getSuggestedPlayTimeMinutes(): String {
        return if (suggestedPlayTime == null || suggestedPlayTime == 0) {
            "0"
        } else {
            // One decimal is kept and a trailing ".0" is dropped, so 90 gives "1.5" and 120 gives
            // "2.0", which becomes "2".
            val minutes = String.format(Locale.US, "%.1f", suggestedPlayTime / 60.0)
            minutes.replace(".0", "")
        }
    }


    fun getGameType(): GameType {
        return if (gameTypes.isNullOrEmpty()) {
            GameType.GAME_TYPE_ETC
        } else {
            // Only the first listed type decides the result, and any later entries are ignored.
            GameType.parseValue(gameTypes[0])
        }
    }

    fun getGameTypeText(): String {
        val gameType = getGameType()
        // This when is an expression with no else branch, so a new GameType constant needs a label
        // here.
        return when(gameType) {
            GameType.GAME_TYPE_SCRIPT_KILLING -> "叙事推理"
            GameType.GAME_TYPE_SOCIAL_REASONING -> "身份推理"
            GameType.GAME_TYPE_TRIVIA_LIKE -> "社交聚会"
            GameType.GAME_TYPE_ETC -> "其他"
        }
    }

    fun getBeginDate(): String {
        return TimeUtils.gameStartFormatTime(beginTimeUnix)
    }

    fun getPlayTimeMinute(): Long {
        // The difference is divided by 1000 and then by 60, so it is treated as milliseconds. For
        // example, 150000 gives 2. Any result below 1, including a negative one, is reported as 1.
        val duration = (endTimeUnix - beginTimeUnix) / 1000 / 60
        if (duration < 1) {
            return 1L
        }
        return  duration
    }

    fun gamePlayersEquals(targetGamePlayers: List<Player>): Boolean {
        return try {
            // A null own list never matches, because a null size is not equal to any Int. Items
            // are compared by position with Player equality, so order matters, and any throwable
            // gives false.
            if (gamePlayers?.size == targetGamePlayers.size) {
                for (index in gamePlayers.indices) {
                    if (gamePlayers[index] != targetGamePlayers[index]) {
                        return false
                    }
                }
                true
            }
            else {
                false
            }
        } catch (error: Throwable) {
            false
        }
    }


}
