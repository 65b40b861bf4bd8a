/*
 * Describes a GET call to the home-display user path, carrying an empty parameter map since it
 * needs no arguments.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class HomeUserListApi() : FriendApi() {
    override val params: Map<String, Any> = mapOf()
    override val method = RequestMethod.GET
    override val urlPath: String = "/p/relation/user/homedisplay"
}
