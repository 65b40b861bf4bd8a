/*
 * Immutable setup inputs: the server config, the application and an optional log config that
 * defaults to null.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

import android.app.Application
import com.obvivia.kmpozonelayer.infrastructure.log.KotLogConfig

data class LayerOptions(
    val serverConfig: ServerConfig,
    val appContext: Application,
    val kotLogConfig: KotLogConfig? = null,
)
