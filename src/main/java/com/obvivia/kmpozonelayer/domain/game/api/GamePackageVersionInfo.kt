/*
 * Serializable record of one game package version: its asset, dependent resources, places, archive
 * version and resource package path.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing keys: archive_version becomes 0 and
 * the rest become null.
 */
@Serializable
data class GamePackageVersionInfo(
    val asset_id: String? = null,
    val depResources: List<DepResources>? = null,
    val default_place_name: String? = null,
    val common_game_places: List<CommonPlace>? = null,
    val game_places: List<GamePlace>? = null,
    val archive_version: Int = 0,
    val resource_type: Int? = null,
    val resource_package_path: String? = null,
)
