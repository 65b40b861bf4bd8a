/*
 * Describes a GET call to the game detail path, carrying whatever params the caller supplies
 * unchanged.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class GameDetailApi(
    override val params: Map<String, Any>
): GameApi {
    override val method: RequestMethod = RequestMethod.GET
    override val urlPath: String = "/p/game/detail"
}
