package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * Defaults to GET on "/p/game/record"; params, possibly null, are returned exactly as given.
 */
class GameRecordApi(private val params: Map<String, Any>?, private val method: RequestMethod = RequestMethod.GET, private val urlPath: String = "/p/game/record") : UserApi() {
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
