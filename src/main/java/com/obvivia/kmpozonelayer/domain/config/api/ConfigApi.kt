/*
 * Declares the config endpoints as a sealed set of DataApi request descriptions, each defaulting
 * its HTTP method and URL path while callers supply params and, for the client config request,
 * headers.
 */
package com.obvivia.kmpozonelayer.domain.config.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

sealed class ConfigApi : DataApi {
    class AppClientConfigApi(
        override val headers: Map<String, String>,
        override val params: Map<String, Any> = emptyMap(),
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/x/config"
    ) : ConfigApi() {
        /**
         * Overridden to false, so this request is marked as not needing authentication.
         */
        override val needAuth: Boolean
            get() = false
    }

    class CheckServerUsabilityApi(
        override val params: Map<String, Any> = emptyMap(),
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/x/detect"
    ) : ConfigApi() {
        override val needAuth: Boolean
            get() = false
    }

    /**
     * Params have no default and needAuth is not overridden, so unlike the other two this POST
     * keeps DataApi's authentication setting.
     */
    class PushConfigApi(
        override val params: Map<String, Any>,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/config/push/update"
    ) : ConfigApi()
}
