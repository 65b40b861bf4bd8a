/*
 * Describes a GET request for the friend request list, exposing the caller's params map as the
 * request parameters.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class FriendRequestListApi(override val params: Map<String, Any>)
    : FriendApi() {
    override val method: RequestMethod
        get() = RequestMethod.GET
    override val urlPath: String
        get() = "/p/relation/friend/requestlist"
}
