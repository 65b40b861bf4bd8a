package com.ll.avatar.mobile.squad.entity

import com.galnotra.avatar.unity.ext.colorList
import com.galnotra.avatar.unity.models.SavedColorItem
import com.obvivia.kmpozonelayer.domain.friend.FriendService
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.Member
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 *
 * 小队成员数据
 *
 * @param userId UID, 玩家唯一ID
 * @param numberId 玩家数字ID
 * @param nickname 昵称
 * @param dressList 装扮信息
 * @param colorList 装扮颜色
 * @param emojiStatus Emoji状态
 * @param leader 是否为队长
 * @param formal 成员正式创建完成标记
 * @param ready 成员是否点击Ready标记
 * @param playing 成员是否正在游戏中（对局中）
 * @param iconURL 成员头像图片链接地址
 * @param squadGameId 当前成员所在小队对应的游戏Id
 * @param squadStatus 当前成员所处小队的状态
 * @param voiceFlow 成员语音状态
 * @param roleInfo 角色信息
 *
 */
data class SquadMember(
    val userId: String? = null,
    val numberId: String?  = null,
    val nickname: String? = null,
    val dressList: List<String> = emptyList(),
    val colorList: List<SavedColorItem>? = null,
    val emojiStatus: Int,
    val leader: Boolean = false,
    val formal: Boolean = false,
    val ready: Boolean = false,
    val playing: Boolean = false,
    val iconURL: String? = null,
    val squadGameId: String? = null,
    val squadStatus: SquadState = SquadState.TEAM_STATUS_UNSPECIFIED,
    val voiceFlow: MutableStateFlow<SquadMemberVoiceData> = MutableStateFlow(SquadMemberVoiceData()),

    val roleInfo: String? = null

) {
    /**
     * Builds a member from server squad data. formal is always true here, and a missing emoji
     * status becomes 0. leader is true when the squad's leader ID equals this member's ID, which
     * also holds when both IDs are null.
     */
    constructor(member: Member, squadData: SquadData) : this(
        userId = member.userId,
        numberId = member.numberId,
        nickname = member.userName,
        dressList = member.dressList,
        colorList = member.colorList(),
        emojiStatus = member.identity.emojiStatus ?: 0,
        leader = squadData.leaderUserId == member.userId,
        formal = true,
        ready = member.isReady,
        playing = member.isPlaying,
        iconURL = member.iconUrl,
        squadGameId = squadData.gameId,
        squadStatus = squadData.squadState,
    )

    // 获取成员显示昵称，优先显示好友备注
    fun getDisplayName(): String {
        val friendService: FriendService = OzoneLayer.friendService

        // 优先尝试获取好友备注，如果没有则显示原始昵称
        val aliasName = friendService.getAlias(userId ?: "")
        // A null userId is looked up as an empty string. A null or empty alias falls back to the
        // nickname, and a null nickname yields "".
        return if (aliasName.isNullOrEmpty()) {
            nickname ?: ""
        } else {
            aliasName
        }
    }
}
