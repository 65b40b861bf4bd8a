/*
 * Serializable room member record whose online_status field goes through
 * RoomMemberStatusSerializer, while a display alias is looked up locally.
 */
package com.obvivia.kmpozonelayer.domain.room.api

import com.obvivia.kmpozonelayer.domain.RoomMemberStatusSerializer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.serialization.Serializable

// 房间号成员
@Serializable
data class RoomMember (
    val user_id : String, // 成员id（不可用于显示）
    val lim_id: String, // LIM-ID 号
    val name: String, // 昵称
    val icon_url: String, // 头像地址
    @Serializable(with = RoomMemberStatusSerializer::class)
    val online_status: RoomMemberStatus, // 在线状态
) {
    /**
     * Set when each instance is built by asking friendService with user_id; it is null when no
     * alias is returned.
     */
    val alias: String? = OzoneLayer.friendService.getAlias(user_id) // 别名
}
