/*
 * Describes a GET call to the listversion friend path; the caller passes every request parameter
 * in the constructor map.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class FriendVersionListApi(override val params: Map<String, Any>) : FriendApi() {
    override val method: RequestMethod
        get() = RequestMethod.GET
    override val urlPath: String
        get() = "/p/relation/friend/listversion"
}
