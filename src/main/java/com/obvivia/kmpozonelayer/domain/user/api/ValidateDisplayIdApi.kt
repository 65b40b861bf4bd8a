package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * Checks if display ID is valid.
 *
 * @param params Request parameters sent in the POST body.
 */
class ValidateDisplayIdApi(override val params: Map<String, Any>) : UserApi() {
    /**
     * The params map travels in the body, so this stays POST, not GET.
     */
    override val method: RequestMethod = RequestMethod.POST
    override val urlPath: String = "/p/account/validatedisplayid"
}
