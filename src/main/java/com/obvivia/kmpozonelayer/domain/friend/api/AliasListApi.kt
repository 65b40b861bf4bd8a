/*
 * Describes a GET request for the alias list, passing the caller's params map straight through.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class AliasListApi(params: Map<String, Any>) : FriendApi() {

    override val params = params
    override val method = RequestMethod.GET
    override val urlPath = "/p/relation/aliaslist"



}
