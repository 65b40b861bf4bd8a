package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

/**
 * Response data of User Info list.
 *
 * @property list List of user information.
 * @property total_count Total count of the user list.
 */
@Serializable
data class UserInfoListResponse(
    val list: List<UserInfo>? = null,
    val total_count: Int = 0
) : ResponseModel
