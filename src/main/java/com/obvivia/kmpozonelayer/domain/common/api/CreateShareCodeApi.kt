/*
 * Describes the share-code creation request: a POST to a fixed path, with params defaulting to
 * null.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class CreateShareCodeApi(
    override val params: Map<String, Any>? = null,
    override val method: RequestMethod = RequestMethod.POST,
    override val urlPath: String = "/p/x/sharecode/create"
) : CommonApi()
