package com.ll.avatar.mobile.unity.impl

import com.galnotra.avatar.unity.models.PlaceInfo
import com.galnotra.avatar.unity.models.UnityGame
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo

fun GameDetailInfo.toUnityGame(): UnityGame {
    // Version and abTestConfig are left empty, label and models stay empty, and modType is 0.
    // Asset and default place fall back to an empty string when version info is missing.
    return UnityGame(
        gameId = this.game_id,
        version = "",
        abTestConfig = "",
        name = this.game_name,
        assetId = this.game_package_version_info?.asset_id ?: "",
        defaultPlace = this.game_package_version_info?.default_place_name ?: "",
        icon = this.icon_url,
        intro = this.description,
        cover = this.cover_url,
        label = emptyList(),
        models = emptyList(),
        modType = 0,
        minPlayer = this.min_players,
        maxPlayer = this.max_players,
        packageVersion = this.game_package_version,
        places = this.game_package_version_info?.game_places?.map {
            // Places stay null rather than empty when version info or its list is absent.
            com.galnotra.avatar.unity.models.GamePlace(it.place_name, it.asset_id)
        },
        commonGPlace = this.game_package_version_info?.common_game_places?.map {
            PlaceInfo(it.description, it.asset_id, it.asset_hash)
        },
    )
}
