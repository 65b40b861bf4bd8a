/*
 * Describes a GET request to the account query path, overriding only the params, method and path
 * of UserApi.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class MyUserInfoApi : UserApi() {
    /**
     * Null means this call supplies no parameter map.
     */
    override val params: Map<String, Any>? = null
    override val method: RequestMethod = RequestMethod.GET
    override val urlPath: String = "/p/account/query"
}
