/*
 * Initializes Sentry error reporting during startup, choosing the prod or dev environment from the
 * build flavor, logging the current process name, and registering a fragment integration bound to
 * the main application.
 */
package com.ll.avatar.mobile.launcher.privacy

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.anlytics.SentryFragmentIntegration
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.ProcessUtils
import io.sentry.android.core.SentryAndroid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程初始化 Sentry 错误上报
 */
class SentryLauncher : ILauncher {
    private val TAG = "SentryLauncher"
    override suspend fun launch(context: Context, args: Bundle?) {
        // Main.immediate runs the block at once when already on the main thread and dispatches to
        // it otherwise.
        withContext(Dispatchers.Main.immediate) {
            // Every non-production flavor reports as dev.
            val environment = if (FlavorUtils.isPrdEnv()) {
                "prod"
            } else {
                "dev"
            }

            LoggerUtil.info(
                TAG,
                "$TAG >>> ${
                    ProcessUtils.getProcessName(
                        context
                    )
                } initSentry"
            )
            SentryAndroid.init(context) { options ->
                options.isDebug = false
                options.environment = environment
                // The integration takes MainApplication.app, so that must already be set when this
                // launcher runs.
                options.addIntegration(
                    SentryFragmentIntegration(
                        MainApplication.app,
                        options
                    )
                )
            }
        }
    }
}
