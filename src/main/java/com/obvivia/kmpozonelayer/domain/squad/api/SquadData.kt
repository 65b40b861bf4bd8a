/*
 * Holds one squad record decoded from JSON whose snake_case keys map onto Kotlin property names.
 * Derived properties read from the members list, the optional playing data and the optional game
 * detail, and they fall back to empty strings, 0 or unspecified enums when those parts are absent.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import com.obvivia.kmpozonelayer.domain.SquadClassSerializer
import com.obvivia.kmpozonelayer.domain.SquadTypeSerializer
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the team_type key is missing, squadType defaults to unspecified, while an explicit null
 * stays null; gameInfo has no SerialName, so its key is the property name itself.
 */
@Serializable
public data class SquadData (
    @SerialName("id") val squadId: String,
    @SerialName("name") val squadName: String,
    @SerialName("lim_id") val numberId: String,
    @SerialName("created_at", ) @Serializable(with = InstantTimestampSerializer::class) val createdAt: Long,
    @SerialName("team_class") @Serializable(with = SquadClassSerializer::class) val squadClass: SquadClass?,
    @SerialName("team_type") @Serializable(with = SquadTypeSerializer::class) val squadType: SquadType? = SquadType.TEAM_TYPE_UNSPECIFIED,
    @SerialName("target_game_id") val gameId: String,
    @SerialName("leader_user_id") val leaderUserId: String,
    @SerialName("team_playing") val squadPlayingData: SquadPlayingData? = null,
    @SerialName("team_play_config") val squadPlayConfig: PlayConfig? = null,
    @SerialName("members") val members: List<Member>,
    private val gameInfo: GameDetailInfo? = null,
) {
    // Body image URL of the leader, taken from the leader's member identity
    val leaderBust: String = members.firstOrNull { it.userId == leaderUserId }?.identity?.bodyUrl ?: ""

    /**
     * A null squadClass matches neither constant, so both support flags are then false.
     */
    val isSupportAudience: Boolean = squadClass == SquadClass.TEAM_CLASS_SUPPORT_AUDIENCE || squadClass == SquadClass.TEAM_CLASS_SUPPORT_AUDIENCE_AND_MATCH

    val isSupportMatch: Boolean = squadClass == SquadClass.TEAM_CLASS_SUPPORT_MATCH || squadClass == SquadClass.TEAM_CLASS_SUPPORT_AUDIENCE_AND_MATCH

    /**
     * This is looked up again on every read, whereas leaderBust is computed once at construction.
     */
    public val leaderInfo: Member? get() = members.find { it.userId == leaderUserId }

    public val roomId: String get() = squadPlayingData?.roomId ?: ""

    public val squadState: SquadState get() = squadPlayingData?.squadState ?: SquadState.TEAM_STATUS_UNSPECIFIED

    /**
     * This reads the same matchTicketId that matchTicketId below returns.
     */
    public val businessToken: String get() = squadPlayingData?.matchTicketId ?: ""

    /**
     * This is 0 whenever no gameInfo was supplied, even if getGameInfo later loads one.
     */
    public val maxMemberSize: Int get() = gameInfo?.max_players ?: 0

    public val minMemberSize: Int get() = gameInfo?.min_players ?: 0

    public val gameVersion: String get() = gameInfo?.game_package_version ?: ""

    public val matchTicketId: String get() = squadPlayingData?.matchTicketId ?: ""

    /**
     * The cache result is returned but not kept, so repeated calls reload it and the size and
     * version getters are unaffected.
     */
    public suspend fun getGameInfo(): GameDetailInfo? {
        if( gameInfo != null ) return gameInfo
        return OzoneLayer.gameService.gameDetailCache.load(gameId)?.game_detail
    }

    /**
     * This returns only the constructor value and never loads anything.
     */
    public fun getGameInfoCache(): GameDetailInfo? = gameInfo
}
