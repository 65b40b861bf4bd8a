/*
 * Describes a GET request to /p/game/records with optional params; callers may override the method
 * and path defaults inherited through UserApi.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class GameRecordsApi(
    override val params: Map<String, Any>?,
    override val method: RequestMethod = RequestMethod.GET,
    override val urlPath: String = "/p/game/records"
): UserApi()
