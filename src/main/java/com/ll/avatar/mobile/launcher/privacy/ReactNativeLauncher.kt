/*
 * Configures the React Native manager with the injected script URL, common request headers and app
 * version, then initializes it with the app's package.
 */
package com.ll.avatar.mobile.launcher.privacy

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.imui.utils.RequestUtil
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.ui.reactnative.AvatarPackage
import com.ll.avatar.rn.RnManager

class ReactNativeLauncher : ILauncher {
    override suspend fun launch(context: Context, args: Bundle?) {
        val injectJs = ServerUtils.RNConfigUrl
        val commonHeaders = RequestUtil.getCommonHeaders(context)
        // The launcher must receive the Application context; any other Context makes this cast
        // throw ClassCastException.
        val application = context as Application
        RnManager.config(
            null,
            null,
            null,
            null,
            injectJs,
            commonHeaders,
            AppUtils.getAppVersionName(),
            AppUtils.getAppVersionCode().toString(),
            application
        )

        RnManager.initialize(
            application,
            AvatarPackage()
        )
    }

    /**
     * Adds nothing beyond the interface's default destroy.
     */
    override suspend fun destroy(context: Context) {
        super.destroy(context)
    }
}
