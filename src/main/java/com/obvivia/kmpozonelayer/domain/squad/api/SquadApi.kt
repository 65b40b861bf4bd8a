package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity

/**
 * Only these six profile fields are copied into the UserEntity.
 */
fun Member.toUserEntity(): UserEntity {
    return UserEntity(
        user_id = userId,
        lim_id = numberId,
        display_id = displayId,
        name = userName,
        icon_url = iconUrl,
        alias = alias,
    )
}
