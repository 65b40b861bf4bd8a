/*
 * Serializable user record used both as a network response model and as a cache entry.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.CacheObject
import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

@Serializable
data class UserInfo(
    val identity: Identity,
    val avatar: Avatar?=null,
    val is_online: Boolean?=false,
    val playing: Playing?=null,
    var create_time:Long= Clock.System.now().toEpochMilliseconds()
):ResponseModel,CacheObject{
    val userId:String= identity.user_id

    /**
     * 本地好友昵称
     */
    val alias: String? = OzoneLayer.friendService.getAlias(identity.user_id)

    /**
     * Cache timestamp reads and writes create_time, which defaults to construction time in epoch
     * milliseconds.
     */
    override var saveTime: Long
        get() = create_time
        set(value) {create_time=value}

    /**
     * 原始avatar json文本
     */
    fun getAvatarJson(): String = Json.encodeToString(Avatar.serializer().nullable, avatar)

}
