/*
 * Describes what to fetch for a game version, in one of two forms: cache and client version
 * settings, or a URL prefix with suffixes.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

/**
 * The private constructor limits subclasses to the two nested cases, so a when over them can be
 * exhaustive.
 */
sealed class GameResourceContext private constructor(
    open val gameID: String,
    open val gameVersion: String
) {
    data class AssetResourceContext(
        override val gameID: String,
        override val gameVersion: String,
        val useCache: Boolean = true,
        val clientVersion: String,
        val outputDirectory: String
    ) : GameResourceContext(gameID, gameVersion)

    data class RepoResourceContext(
        override val gameID: String,
        override val gameVersion: String,
        val urlPrefix: String,
        val urlSuffixes: List<String>,
        val outputDirectory: String,
    ) : GameResourceContext(gameID, gameVersion)
}
