/*
 * Describes a GET request to the room info path, with parameters supplied by the caller.
 */
package com.obvivia.kmpozonelayer.domain.room.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class RoomInfoApi(override val params: Map<String, Any>) : RoomApi {
    override val method = RequestMethod.GET
    override val urlPath = "/p/room/roominfo"
}
