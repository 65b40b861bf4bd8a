/*
 * Describes a POST request to the friend-delete path, sending the caller's map as its parameters.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 删除好友
 */
class DeleteFriendApi(params:Map<String,Any>): FriendApi(){
    override val params: Map<String, Any>? = params
    override val method: RequestMethod = RequestMethod.POST
    override val urlPath: String = "/p/relation/friend/delete"
}
