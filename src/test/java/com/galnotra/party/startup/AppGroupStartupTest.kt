package com.galnotra.party.startup

import com.ll.avatar.mobile.waitFor
import android.os.Looper
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.models.PrivacyInfo
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.utils.AppManager
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import signin.SdkSignInServer
import java.time.Duration

/**
 * The startup with the app's own group (the asset InitialGroup_App) in the main process: MainApplication
 * starts the Application point, the agreement the Privacy point, the app's login the Login point,
 * and each point runs just its own launchers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppGroupStartupTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /** The launchers the startup has run, by simple name (its own record of them). */
    private fun ran(): Set<String> = (AppStartup::class.java.getDeclaredField("mInitialized").apply { isAccessible = true }
        .get(AppStartup.get()) as Map<*, *>).keys.map { (it as Class<*>).simpleName }.toSet()

    private fun waitFor(expected: Set<String>) = waitFor("launchers $expected", 50) { ran() == expected }

    @Test
    fun eachPointRunsItsMainProcessLaunchersInTurn() {
        val application = setOf("MainProcessLibraryLauncher")
        waitFor(application)
        // The launcher activity, which the engine (and so the voice launcher) waits for.
        SdkSignInServer.start(RuntimeEnvironment.getApplication())
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        Robolectric.buildActivity(MainActivity::class.java).setup()

        AppManager.privacyFlow.value = PrivacyInfo(true)
        val privacy = application + setOf("PSPLauncher", "ReactNativeLauncher", "SentryLauncher", "SlsModuleLauncher", "UnityModuleLauncher")
        waitFor(privacy)

        OzoneLayer.setup(LayerOptions(ServerUtils.serverConfig, RuntimeEnvironment.getApplication()))
        LoginModule.get().loginByEmail("AppGroupStartupTest@example.com", "secret")
        waitFor(privacy + setOf("IMModuleLauncher", "LuaModuleLauncher", "MatchModuleLauncher", "ProfileModuleLauncher",
            "SquadModuleLauncher", "VoiceModuleLauncher"))
        assertEquals(LoginState.STATE_LOGIN, LoginModule.get().curLoginState)
    }
}
