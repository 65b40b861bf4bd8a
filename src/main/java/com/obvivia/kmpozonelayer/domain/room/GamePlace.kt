/*
 * Place name paired with asset ID; OnlineGame builds these from detail info.
 */
package com.obvivia.kmpozonelayer.domain.room

data class GamePlace(
    //宫殿名字
    val placeName: String,
    val assetID: String
)
