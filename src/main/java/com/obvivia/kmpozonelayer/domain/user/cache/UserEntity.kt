/*
 * Cached user record that converts between API models, database rows and itself. Its create_time
 * doubles as the CacheObject saveTime, so cache timing and the persisted row share one field. API
 * models with no lim_id or display_id yield empty strings, because the entity holds those as
 * non-null.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.domain.friend.api.SimpleUserInfo
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.cache.CacheObject
import com.obvivia.kmpozonelayer.infrastructure.db.DBUserEntity
import kotlinx.datetime.Clock

class UserEntity(
    val user_id: String,
    val lim_id: String,
    val display_id: String,
    val name: String? = null,
    val icon_url: String? = null,
    val alias: String? = null,
    var create_time: Long = Clock.System.now().toEpochMilliseconds()
): CacheObject {
    /**
     * saveTime reads and writes create_time, so a cache that resets saveTime also changes what
     * toDBUserEntity stores.
     */
    override var saveTime: Long
        get() = create_time
        set(value) {
            create_time = value
        }

    /**
     * create_time takes its default, the current time, so an entity built from a fetch is stamped
     * when it is created.
     */
    constructor(userInfo: UserInfo): this(
        user_id = userInfo.identity.user_id,
        lim_id = userInfo.identity.lim_id.orEmpty(),
        display_id = userInfo.identity.display_id.orEmpty(),
        name = userInfo.identity.name,
        icon_url = userInfo.identity.icon_url,
        alias = userInfo.alias
    )

    /**
     * Keeps the stored create_time, so an entity read back from disk keeps its original save time.
     */
    constructor(dbUserEntity: DBUserEntity): this(
        user_id = dbUserEntity.user_id,
        lim_id = dbUserEntity.lim_id,
        display_id = dbUserEntity.display_id,
        name = dbUserEntity.name,
        icon_url = dbUserEntity.icon_url,
        alias = dbUserEntity.alias,
        create_time = dbUserEntity.create_time
    )

    /**
     * alias comes from the caller; lim_id is copied as is, while a null display_id becomes an
     * empty string.
     */
    constructor(userInfo: SimpleUserInfo, alias: String?): this(
        user_id = userInfo.user_id,
        lim_id = userInfo.lim_id,
        display_id = userInfo.display_id.orEmpty(),
        name = userInfo.name,
        icon_url = userInfo.icon_url,
        alias = alias,
    )

    override fun toString(): String {
        return """
      |UserEntity [
      |  user_id: $user_id
      |  lim_id: $lim_id
      |  display_id: $display_id
      |  name: $name
      |  icon_url: $icon_url
      |  alias: $alias
      |  create_time: $create_time
      |]
      """.trimMargin()
    }

    /**
     * Copies every field including create_time, the reverse of the DBUserEntity constructor.
     */
    fun toDBUserEntity(): DBUserEntity {
        return DBUserEntity(
            user_id = user_id,
            lim_id = lim_id,
            display_id = display_id,
            name = name,
            icon_url = icon_url,
            alias = alias,
            create_time = create_time
        )
    }
}
