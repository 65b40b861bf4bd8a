/*
 * Serializable record linking one user_id to the alias set for that user.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import kotlinx.serialization.Serializable

@Serializable
data class AliasInfo(
    val user_id: String,
    val alias: String,
)
