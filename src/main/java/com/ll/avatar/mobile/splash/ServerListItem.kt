/*
 * Holds one server entry with nullable text fields and turns it into a ServerConfig.
 */
package com.ll.avatar.mobile.splash

import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig

data class ServerListItem(
    val __typename: String = "ServerListItem",
    val id: String,
    val name: String? = "",
    val desc: String? = "",
    val gqlSvr: String? = "",
    val restSvr: String? = "",
    val resSvr: String? = "",
    val imEnv: String? = ""
) {
    fun toServerConfig(): ServerConfig {
        // Arguments are positional, so their order must follow ServerConfig's parameters;
        // __typename is not passed on.
        return ServerConfig(
            id,
            name ?: "",
            desc ?: "",
            gqlSvr ?: "",
            restSvr ?: "",
            resSvr ?: "",
            imEnv ?: ""
        )
    }
}
