package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 取消拉黑用户接口
 */
class UnblockApi(
    override val params: Map<String, Any>?,
    override val method: RequestMethod = RequestMethod.POST,
    override val urlPath: String = "/p/relation/user/unblock",
) : FriendApi() {
}
