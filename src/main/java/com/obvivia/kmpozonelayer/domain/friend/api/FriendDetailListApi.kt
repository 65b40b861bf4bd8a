/*
 * Describes a GET request to the friend-list path, sending the caller's map as its parameters.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 好友列表
 */
class FriendDetailListApi(params:Map<String,Any>): FriendApi(){
    override val params: Map<String, Any>? = params
    override val method: RequestMethod = RequestMethod.GET
    override val urlPath: String = "/p/relation/friend/list"
}
