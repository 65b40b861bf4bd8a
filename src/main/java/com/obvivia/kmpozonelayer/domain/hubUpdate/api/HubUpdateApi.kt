/*
 * Describes hub update endpoints as DataApi values, with one case for fetching the hub resources.
 */
package com.obvivia.kmpozonelayer.domain.hubUpdate.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

sealed class HubUpdateApi : DataApi {

    /**
     * Defaults to a GET with no parameters on a fixed path.
     */
    class HubResource(
        override val params: Map<String, Any>? = null,
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/game/3dhub/gameproject"
    ) : HubUpdateApi()
}
