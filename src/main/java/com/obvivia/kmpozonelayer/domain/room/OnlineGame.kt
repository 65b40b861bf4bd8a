/*
 * Turns game detail info into a game record whose fields are all non-null, for starting online
 * play.
 */
package com.obvivia.kmpozonelayer.domain.room

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo

data class OnlineGame(
    //游戏ID
    val gameId: String,
    //游戏名称
    val gameName: String,
    //游戏横竖屏
    val gameOrientation: Int,
    //游戏包ID
    val assetId: String,
    //游戏版本
    val gameVersion: String,
    //游戏归档号
    val archiveVersion: Int,
    //宫殿信息
    val commonPlaces: List<PlaceInfo>,
    //游戏宫殿
    val gamePlaces: List<GamePlace>
) {
    /**
     * Missing package version info falls back to defaults: empty strings, archive version 0 and
     * empty lists.
     */
    constructor(gameDetailInfo: GameDetailInfo): this(
        gameId = gameDetailInfo.game_id,
        gameName = gameDetailInfo.game_name,
        gameOrientation = gameDetailInfo.screen_orientation,
        assetId = gameDetailInfo.game_package_version_info?.asset_id?:"",
        gameVersion = gameDetailInfo.game_package_version?:"",
        archiveVersion = gameDetailInfo.game_package_version_info?.archive_version?:0,
        commonPlaces = gameDetailInfo.game_package_version_info?.common_game_places?.map {
            // Each common place is copied one to one; its hash may stay null.
            PlaceInfo(
                description = it.description,
                assetID = it.asset_id,
                assetHash = it.asset_hash
            )
        }?: emptyList(),
        gamePlaces = gameDetailInfo.game_package_version_info?.game_places?.map {
            // Each game place keeps only its name and asset ID.
            GamePlace(placeName = it.place_name, assetID = it.asset_id)
        }?: emptyList()
    )
}
