/*
 * Describes a block request that defaults to POST on the block path. Callers may override the
 * method or path, and params may be null.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 黑名单操作
 */

class BlockApi(params: Map<String, Any>?, method: RequestMethod = RequestMethod.POST, urlPath: String = "/p/relation/user/block") : FriendApi() {

    override val params = params

    override val method = method

    override val urlPath = urlPath



}
