/*
 * Describes a POST call to the friend-request handling path, carrying whatever parameter map the
 * caller passes in.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class HandleFriendRequestApi(
    override val params: Map<String, Any>
) : FriendApi() {

    override val method = RequestMethod.POST
    override val urlPath: String = "/p/relation/friend/handlerequest"

}
