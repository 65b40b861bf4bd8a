/*
 * Describes the login call as a UserApi: a POST to the account login path, sent without
 * authentication, carrying caller-supplied params.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class LoginApi(params: Map<String, Any>) : UserApi() {
    override val params: Map<String, Any> = params
    override val method: RequestMethod
        get() = RequestMethod.POST
    override val urlPath: String
        get() = "/p/account/login"
    override val needAuth: Boolean
        get() = false
    override val mock: Boolean
        get() = false
    /**
     * Fixed success body holding a test token; mock is false here.
     */
    override val mockJsonString: String
        get() = """{"code":0,"message":"success","data":{"token":"testToken"}}"""
}
