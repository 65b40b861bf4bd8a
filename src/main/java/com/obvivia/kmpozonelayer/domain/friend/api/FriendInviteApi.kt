/*
 * Describes a GET request for the friend invitation list, which sends no parameters.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 好友邀请信息列表
 */
class FriendInviteApi: FriendApi() {
    /**
     * Stays null, because the setter is private and nothing in this class assigns it.
     */
    override var params:Map<String,Any>? = null
        private set
    override val method: RequestMethod = RequestMethod.GET
    override val urlPath: String = "/p/relation/friend/invitelist"
}
