/*
 * Configures a FriendApi request as a GET on the playmate invite-list path, with params set to
 * null.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class PlaymateInviteApi : FriendApi() {
    override val params: Map<String, Any>? = null
    override val method: RequestMethod = RequestMethod.GET
    override val urlPath = "/p/relation/playmate/invitelist"
}
