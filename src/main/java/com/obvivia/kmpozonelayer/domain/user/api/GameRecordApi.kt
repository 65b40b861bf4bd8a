/*
 * Describes a game-record request for UserApi, defaulting to a GET at /p/game/record with optional
 * params.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class GameRecordApi(override val params: Map<String, Any>?, override val method: RequestMethod = RequestMethod.GET, override val urlPath: String = "/p/game/record") : UserApi() {


}
