/*
 * Serializable room connection data made of a host, an integer token, a room id and optional extra
 * data.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding may omit ext_data because its null default makes it optional, while room_host, token
 * and room_id have no defaults and must be present.
 */
@Serializable
data class ConnectTicketModel(
    @SerialName("room_host")
    val roomHost: String,
    val token: Int,
    @SerialName("ext_data")
    val extData: String? = null,
    @SerialName("room_id")
    val roomId: String
)
