/*
 * Describes a GET request to the playmate unrelate path with no parameters, building on FriendApi.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class RelationPlaymateApi : FriendApi() {
    override val params: Map<String, Any>? = null
    override val method: RequestMethod = RequestMethod.GET
    override val urlPath: String = "/p/relation/playmate/unrelate"
}
