package com.ll.avatar.mobile.splash_new.server

import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.splash.server.ServerUtils

/**
 * The preset server of a build, used when no server is chosen by hand.
 */
object AutoServerHelper {

    /**
     * Release builds log in to the current server setting (production unless one is stored);
     * other builds have no preset, so the chooser opens.
     */
    fun fromBuild(buildType: String, flavor: String): ServerConfig? =
        if (buildType == "release" && flavor == "release") ServerUtils.serverConfig else null

    /**
     * Production, with its addresses from the app's server settings (res/values/core_strings.xml).
     */
    fun getProduction(): ServerConfig {
        val res = MainApplication.app.resources
        return ServerConfig(
            id = "prod",
            name = res.getString(R.string.core_server_prod_name),
            desc = "",
            restSvr = res.getString(R.string.core_server_prod_rest),
            resSvr = res.getString(R.string.core_server_prod_res),
            imEnv = res.getString(R.string.core_server_prod_im_env),
        )
    }
}
