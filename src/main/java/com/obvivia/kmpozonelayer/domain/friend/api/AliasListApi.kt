package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class AliasListApi(params: Map<String, Any>) : FriendApi() {

    /**
     * Params pass through unchanged; method and path are fixed, unlike BlockApi.
     */
    private val params = params
    private val method = RequestMethod.GET
    private val urlPath = "/p/relation/aliaslist"

    override fun getParams(): Map<String, Any> {
        return params
    }

    override fun getMethod(): RequestMethod {
        return method
    }

    override fun getUrlPath(): String {
        return urlPath
    }
}
