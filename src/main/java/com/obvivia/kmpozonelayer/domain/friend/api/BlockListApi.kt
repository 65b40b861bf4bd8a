/*
 * Describes a blacklist request that defaults to GET on the blacklist path. Callers may override
 * either default, and params may be null.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 黑名单列表
 */


class BlockListApi(params: Map<String, Any>?, method: RequestMethod = RequestMethod.GET, urlPath: String = "/p/relation/user/blacklist") : FriendApi() {

    override val params = params

    override val method = method

    override val urlPath = urlPath



}
