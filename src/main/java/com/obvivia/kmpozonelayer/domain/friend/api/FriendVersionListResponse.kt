/*
 * Serializable response with a total count and an optional list of VersionUserInfo; both fields
 * default to 0 and null when absent.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class FriendVersionListResponse(

    val total_count: Int = 0,
    val list: List<VersionUserInfo>? = null

) : ResponseModel
