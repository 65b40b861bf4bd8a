/*
 * Describes a GameApi request as a GET to /p/game/explore that carries the params given at
 * construction.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class RecommendGameListApi(override val params: Map<String, Any>): GameApi {
    override val method: RequestMethod
        get() = RequestMethod.GET
    override val urlPath: String
        get() = "/p/game/explore"

}
