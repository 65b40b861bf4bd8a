/*
 * Wraps the shared AppStartup instance with one launch and one destroy call for each named initial
 * point, so callers start or end the Application, Privacy or Login group by name. Launch also
 * forwards an optional Bundle, while destroy passes only the name.
 */
package com.galnotra.party.startup.autogen

import android.os.Bundle
import com.galnotra.party.startup.AppStartup

/**
 * <pre>
 * 便捷的启动方法类，启动{@link App}组的所有启动项
 * </pre>
 */
object AppStartupHelper {
    /**
     * These strings are also the keys that InitialGroup_App registers, so a renamed value must
     * still match there.
     */
    val initialPointPrivacy = "Privacy"
    val initialPointApplication = "Application"
    val initialPointLogin = "Login"

    /**
     * 初始点App
     */
    suspend fun launchForApplication(args: Bundle? = null) {
        AppStartup.get().initialPointStart(initialPointApplication, args)
    }

    suspend fun destroyForApplication() {
        AppStartup.get().initialPointEnd(initialPointApplication)
    }

    /**
     * 隐私协议后
     */
    suspend fun launchForPrivacy(args: Bundle? = null) {
        AppStartup.get().initialPointStart(initialPointPrivacy, args)
    }

    suspend fun destroyForPrivacy() {
        AppStartup.get().initialPointEnd(initialPointPrivacy)
    }

    /**
     * 用户登录后
     */
    suspend fun launchForLogin(args: Bundle? = null) {
        AppStartup.get().initialPointStart(initialPointLogin, args)
    }

    suspend fun destroyForLogin() {
        AppStartup.get().initialPointEnd(initialPointLogin)
    }
}
