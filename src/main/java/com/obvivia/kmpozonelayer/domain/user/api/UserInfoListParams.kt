package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestModel
import kotlinx.serialization.Serializable

/**
 * Request parameters for obtaining basic information of multiple users.
 *
 * @property uids List of user id strings.
 * @property lids List of lid strings.
 * @property opt Lookup option sent with the request.
 */
@Serializable
data class UserInfoListParams(
    val opt: Int,
    val uids: List<String>? = null,
    val lids: List<String>? = null
) : RequestModel
