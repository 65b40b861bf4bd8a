/*
 * Request model for updating user info; identity and avatar both default to null, so callers may
 * set either one alone.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestModel

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserInfoParams(
    val identity: UpdateIdentity? = null,
    val avatar: Avatar? = null
): RequestModel
