package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity

/**
 * Only these six profile fields are copied into the UserEntity.
 */
fun Member.toUserEntity(): UserEntity {
    return UserEntity(
        id = userId,
        numberId = numberId,
        displayId = displayId,
        userName = userName,
        iconUrl = iconUrl,
        alias = alias,
    )
}
