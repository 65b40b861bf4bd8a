/*
 * Keeps two key-value stores: a shared one named "default", created by setup, and a per-user one
 * named after the session's user_id, created by setupOnLogin. Both fields are lateinit, so reading
 * one before its setup call succeeds throws. Setup failures are only logged, which leaves the
 * field unset.
 */
package com.obvivia.kmpozonelayer.infrastructure.localStorage

import android.app.Application
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.infrastructure.expects.createSettings
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.russhwolf.settings.Settings

object LocalStorage {
    private val TAG = this::class.simpleName ?: "LocalStorage"
    lateinit var defaultStorage: Settings
    lateinit var userStorage: Settings

    fun setup(appContext: Application) {
        try {
            defaultStorage = createSettings(appContext, "default")
        } catch (e: Exception) {
            KotLog.e(TAG, "setup failed", e)
        }
    }

    fun setupOnLogin(layerContext: LayerContext) {
        try {
            // With no user session nothing is created, so userStorage stays unset or keeps
            // whatever store it already held.
            layerContext.userSession?.let {
                userStorage = createSettings(
                    layerContext.appContext,
                    it.userInfo.identity.user_id
                )
            }

        } catch (e: Exception) {
            KotLog.e(TAG, "setup failed", e)
        }
    }
}
