/*
 * Describes a POST request to the friend send-request path, passing the caller's params map
 * straight through.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class AddFriendApi(params: Map<String, Any> ): FriendApi() {

    override val params = params
    override val method = RequestMethod.POST
    override val urlPath = "/p/relation/friend/sendrequest"



}
