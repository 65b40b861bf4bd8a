/*
 * Describes one endpoint: its path, method and params. By default auth is required, there are no
 * extra headers and mocking is off.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

interface DataApi {
    val urlPath: String
    val method: RequestMethod
    val needAuth: Boolean
        get() = true
    val headers: Map<String, String>?
        get() = null
    val params: Map<String, Any?>?

    val mock: Boolean
        get() = false
    val mockJsonString: String
        get() = "{}"
}
