/*
 * Common place entry; assetHash is nullable, unlike the other two fields.
 */
package com.obvivia.kmpozonelayer.domain.room

data class PlaceInfo(
    //描述
    val description: String,
    //游戏包ID
    val assetID: String,
    //游戏包Hash
    val assetHash: String?
)
