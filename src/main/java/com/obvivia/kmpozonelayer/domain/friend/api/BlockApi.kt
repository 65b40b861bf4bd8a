package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 黑名单操作
 */

class BlockApi(params: Map<String, Any>?, method: RequestMethod = RequestMethod.POST, urlPath: String = "/p/relation/user/block") : FriendApi() {

    private val params = params

    private val method = method

    private val urlPath = urlPath

    /**
     * May return null; method and path are constructor defaults, so one class can target another
     * endpoint.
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
