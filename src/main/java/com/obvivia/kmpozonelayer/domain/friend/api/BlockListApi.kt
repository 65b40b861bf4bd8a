package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 黑名单列表
 */


class BlockListApi(params: Map<String, Any>?, method: RequestMethod = RequestMethod.GET, urlPath: String = "/p/relation/user/blacklist") : FriendApi() {

    private val params = params

    private val method = method

    private val urlPath = urlPath

    /**
     * Params may be null; defaults give a GET to the blacklist path, and both can be overridden.
     */
    override fun getParams(): Map<String, Any>? {
        return params
    }

    override fun getMethod(): RequestMethod {
        return method
    }

    override fun getUrlPath(): String {
        return urlPath
    }
}
