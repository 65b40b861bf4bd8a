/*
 * Describes a share-code info request, by default a GET to "/p/x/sharecode" with no parameters.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class ShareCodeInfoApi(
    override val params: Map<String, Any>? = null,
    override val method: RequestMethod = RequestMethod.GET,
    override val urlPath: String = "/p/x/sharecode"
): CommonApi()
