/*
 * Holds the same fields as LayerOptions plus a nullable user session, all declared var so they can
 * be reassigned.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

import android.app.Application
import com.obvivia.kmpozonelayer.infrastructure.log.KotLogConfig

data class LayerContext(
    var serverConfig: ServerConfig,
    var appContext: Application,
    var kotLogConfig: KotLogConfig? = null,
    var userSession: UserSession? = null,
)
