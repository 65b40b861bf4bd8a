package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class AddFriendApi(params: Map<String, Any> ): FriendApi() {

    /**
     * Params are sent exactly as given, so callers supply every field.
     */
    private val params = params
    private val method = RequestMethod.POST
    private val urlPath = "/p/relation/friend/sendrequest"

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
