/*
 * Describes one server environment; gqlSvr and imEnv default to empty strings.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

data class ServerConfig(
    val id: String,
    val name: String,
    val desc: String,
    val gqlSvr: String = "",
    val restSvr: String,
    val resSvr: String,
    val imEnv: String = "",
) {
    fun isProdServer(): Boolean {
        // This is an exact, case-sensitive match, so "Prod" or "production" returns false.
        return id == "prod"
    }
}
