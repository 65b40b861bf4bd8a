/*
 * Holds one user's emoji status, online flag and playing state, keyed by lim_id, so it can be
 * stored in a cache. It can be built from a full UserInfo or a SimpleUserInfo. create_time
 * defaults to the current epoch milliseconds and backs saveTime, which the cache uses to judge
 * age.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.domain.friend.api.SimpleUserInfo
import com.obvivia.kmpozonelayer.domain.user.api.Playing
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.cache.CacheObject
import kotlinx.datetime.Clock

class UserStatusEntity(
    val lim_id: String,
    val emoji_status: Int? = null,
    val is_online: Boolean? = false,
    val playing: Playing? = null,
    var create_time: Long = Clock.System.now().toEpochMilliseconds()
) : CacheObject {
    /**
     * Throws NullPointerException if identity.lim_id is null.
     */
    constructor(userInfo: UserInfo) : this(
        lim_id = userInfo.identity.lim_id!!,
        emoji_status = userInfo.identity.emoji_status,
        is_online = userInfo.is_online,
        playing = userInfo.playing
    )

    constructor(userInfo: SimpleUserInfo) : this(
        lim_id = userInfo.lim_id,
        emoji_status = userInfo.emoji_status,
        is_online = userInfo.is_online,
        playing = userInfo.playing
    )

    /**
     * Reads and writes go straight to create_time, so resetting saveTime also changes what
     * toString prints.
     */
    override var saveTime: Long
        get() = create_time
        set(value) {
            create_time = value
        }

    /**
     * trimMargin removes each line's leading text up to and including the '|'.
     */
    override fun toString(): String = """
      |UserStatusEntity [
      |  lim_id: $lim_id
      |  emoji_status: $emoji_status
      |  is_online: $is_online
      |  playing: $playing
      |  create_time: $create_time
      |]
      """.trimMargin()

}
