/*
 * Describes squad endpoints as request objects and converts a squad Member into a cached
 * UserEntity. A caller builds a params map, picks the matching SquadApi class and gets back an
 * object whose HTTP method and URL path are fixed by constructor defaults. It then passes that
 * object on as a DataApi. No class here sends anything or holds state. The method and path
 * defaults can still be overridden with named arguments, so one class could be pointed at another
 * route without a new type.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * Copies six fields one to one. userId goes to user_id, numberId to lim_id, displayId to
 * display_id, userName to name, iconUrl to icon_url and alias to alias. Nothing is transformed or
 * validated, so null or empty values pass through unchanged. Any other Member data is dropped, so
 * a UserEntity built here carries only these six values.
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

/**
 * Because the interface is sealed, all 17 implementations live in this file and a when over
 * SquadApi can be exhaustive. Four are GET (CurrentSquadInfo, SquadStatus, SquadAudienceList,
 * SquadList) and the rest are POST. CreateSquad and VoiceToken need a non-null map, and the
 * dissolve, leave, audience-leave and current-info requests default params to null. SquadList
 * lists params last, so it must be passed by name. For example, SquadList(params = map) compiles,
 * while SquadList(map) does not, because the first slot expects a RequestMethod.
 */
sealed interface SquadApi : DataApi {

    /**
     * 普通队伍创建
     */
    class CreateSquad(override val params: Map<String, Any>,
                      override val method: RequestMethod = RequestMethod.POST,
                      override val urlPath: String = "/p/team/create") : SquadApi

    /**
     * 普通队伍-邀请组队
     */
    class InviteJoinSquad(override val params: Map<String, Any>?,
                          override val method: RequestMethod = RequestMethod.POST,
                          override val urlPath: String = "/p/team/invite") : SquadApi

    /**
     * 普通队伍-加入
     */
    class JoinSquad(override val params: Map<String, Any>?,
                    override val method: RequestMethod = RequestMethod.POST,
                    override val urlPath: String = "/p/team/join") : SquadApi

    /**
     * 普通队伍-观众加入
     */
    class JoinSquadAudience(override val params: Map<String, Any>?,
                            override val method: RequestMethod = RequestMethod.POST,
                            override val urlPath: String = "/p/team/audience/join") : SquadApi

    /**
     * 普通队伍-踢人
     */
    class KickOutSquad(override val params: Map<String, Any>?,
                       override val method: RequestMethod = RequestMethod.POST,
                       override val urlPath: String = "/p/team/kick") : SquadApi

    /**
     * 普通队伍-解散
     */
    class DissolveSquad(override val params: Map<String, Any>? = null,
                        override val method: RequestMethod = RequestMethod.POST,
                        override val urlPath: String = "/p/team/dissolve") : SquadApi

    /**
     * 普通队伍-离开
     */
    class LeaveSquad(override val params: Map<String, Any>? = null,
                     override val method: RequestMethod = RequestMethod.POST,
                     override val urlPath: String = "/p/team/leave") : SquadApi

    /**
     * 普通队伍-观众离开
     */
    class LeaveSquadAudience(override val params: Map<String, Any>? = null,
                             override val method: RequestMethod = RequestMethod.POST,
                             override val urlPath: String = "/p/team/audience/leave") : SquadApi

    /**
     * 普通队伍-当前信息
     */
    class CurrentSquadInfo(override val params: Map<String, Any>? = null,
                           override val method: RequestMethod = RequestMethod.GET,
                           override val urlPath: String = "/p/team/mine") : SquadApi

    /**
     * 普通队伍-更新队伍信息
     */
    class UpdateSquadInfo(override val params: Map<String, Any>?,
                          override val method: RequestMethod = RequestMethod.POST,
                          override val urlPath: String = "/p/team/update") : SquadApi

    /**
     * 普通队伍-更新队员状态
     */
    class UpdateSquadMemberStatus(override val params: Map<String, Any>?,
                                override val method: RequestMethod = RequestMethod.POST,
                                override val urlPath: String = "/p/team/updatemember") : SquadApi

    /**
     * 普通队伍-队伍状态
     */
    class SquadStatus(override val params: Map<String, Any>?,
                      override val method: RequestMethod = RequestMethod.GET,
                      override val urlPath: String = "/p/team/status") : SquadApi

    /**
     * 普通队伍-开始组队游戏
     */
    class StartSquadGame(override val params: Map<String, Any>?,
                         override val method: RequestMethod = RequestMethod.POST,
                         override val urlPath: String = "/p/play/teamplay") : SquadApi

    /**
     * 普通队伍-观众列表
     */
    class SquadAudienceList(override val params: Map<String, Any>?,
                            override val method: RequestMethod = RequestMethod.GET,
                            override val urlPath: String = "/p/team/team/audience/list") : SquadApi

    /**
     * 普通队伍-队伍列表
     */
    class SquadList(override val method: RequestMethod = RequestMethod.GET,
                    override val urlPath: String = "/p/team/list",
                    override val params: Map<String, Any>?) : SquadApi

    /**
     * 普通队伍-快速加入
     */
    class QuickJoinSquad(override val params: Map<String, Any>?,
                         override val method: RequestMethod = RequestMethod.POST,
                         override val urlPath: String = "/p/team/quickjoin") : SquadApi

    /**
     * 请求语音token
     */
    class VoiceToken(override val params: Map<String, Any>,
                     override val method: RequestMethod = RequestMethod.POST,
                     override val urlPath: String = "/p/x/agoratoken/create") : SquadApi
}
