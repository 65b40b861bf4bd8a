/*
 * Builds the engine server config from the server config, adds the client's engine log config, and
 * publishes it on the login module's server config flow.
 */
package com.ll.avatar.mobile.splash_new

import com.galnotra.avatar.unity.models.ServerConfigEngine
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.server.ServerUtils

internal suspend fun initEngineServerConfig() {
    val engineConfig = ServerConfigEngine(ServerUtils.getServerConfig()).apply {
        // Uses an empty string when no client config value is present.
        this.engineLogConfig = OzoneLayer.configService.getAppClientConfig().value?.engineLogConfig
            ?: ""
    }
    LoginModule.get().serverConfigFlow.tryEmit(engineConfig)
}
