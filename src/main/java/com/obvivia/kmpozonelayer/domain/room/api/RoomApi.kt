/*
 * Marker interface that groups room endpoints under DataApi and adds no members.
 */
package com.obvivia.kmpozonelayer.domain.room.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

interface RoomApi : DataApi
