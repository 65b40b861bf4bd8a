/*
 * Serializable record pairing a platform name with a repository path and version.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import kotlinx.serialization.Serializable

@Serializable
data class DepResources(
    val platform: String,
    val repoPath: String,
    val repoVersion: String
)
