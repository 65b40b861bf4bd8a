/*
 * Configures a text-scan call on CommonApi: each constructor argument passes straight to its
 * override, defaulting to POST, the scantext path and null params.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class ScanTextApi(
    params: Map<String, Any>? = null,
    method: RequestMethod = RequestMethod.POST,
    urlPath: String = "/p/x/scantext"
) : CommonApi() {
    override val params: Map<String, Any>? = params
    override val method: RequestMethod = method
    override val urlPath: String = urlPath
}
