package com.ll.avatar.mobile.unity.impl

import com.galnotra.avatar.unity.models.PlaceInfo
import com.galnotra.avatar.unity.models.UnityGame
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo

fun GameDetailInfo.toUnityGame(): UnityGame {
    // Author, asset hash, thumbnails and tags are left empty. Asset and default place fall back to
    // an empty string when version info is missing.
    return UnityGame(
        id = this.game_id,
        author = "",
        name = this.game_name,
        assetID = this.game_package_version_info?.asset_id ?: "",
        defaultPlaceName = this.game_package_version_info?.default_place_name ?: "",
        assetHash = "",
        iconURL = this.icon_url,
        description = this.description,
        coverURL = this.cover_url,
        thumbnailURLs = emptyList(),
        tags = emptyList(),
        archiveVersion = this.game_package_version_info?.archive_version,
        minPlayers = this.min_players,
        maxPlayers = this.max_players,
        version = this.game_package_version,
        gamePlaces = this.game_package_version_info?.game_places?.map {
            // Places stay null rather than empty when version info or its list is absent.
            com.galnotra.avatar.unity.models.GamePlace(it.place_name, it.asset_id)
        },
        commonGamePlaces = this.game_package_version_info?.common_game_places?.map {
            PlaceInfo(it.description, it.asset_id, it.asset_hash)
        },
    )
}
