/*
 * Describes a GameApi request as a GET to /p/game/workshop; it differs from the explore request
 * only in its path.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class WorkshopGameListApi(override val params: Map<String, Any>): GameApi {
    override val method: RequestMethod
        get() = RequestMethod.GET
    override val urlPath: String
        get() = "/p/game/workshop"

}
