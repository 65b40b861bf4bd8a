package com.ll.avatar.mobile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galnotra.sdk.domestic.activity.ProtocolV2Activity
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.login_mgr.LoginType
import com.ll.avatar.mobile.splash.SplashViewModel
import com.ll.avatar.mobile.splash.avatar.SplashNameFragment
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.splash_new.ToLoginData
import com.ll.avatar.mobile.unity.UnityModule
import com.galnotra.party.startup.autogen.AppStartupHelper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import signin.SdkSignInServer
import java.time.Duration

/**
 * The start and account jobs from the launcher activity on: the agreement, the splash's login on the
 * server the chooser hands it, and role creation, against the stand-ins.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CoreJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var launched: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; at ${activity.navController.currentDestination}, ${LoginModule.get().curLoginState}")
    }

    private val destination get() = activity.navController.currentDestination?.id

    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * The launcher activity on a device as the app meets one: a 64-bit CPU. The chooser's choice (an email account on the preset
     * server) is in the splash's view model; the agreement is accepted.
     */
    private fun start(email: String) {
        SdkSignInServer.start(app)
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = launched.get()
        ViewModelProvider(activity)[SplashViewModel::class.java].toLoginData.value =
            ToLoginData(LoginType.LOGIN_EMAIL, ServerUtils.serverConfig, email, "secret")
        var agreement: Intent? = null
        idleUntil("the agreement") {
            agreement = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ProtocolV2Activity::class.java.name }
            agreement != null
        }
        Robolectric.buildActivity(ProtocolV2Activity::class.java, agreement).setup().get()
            .findViewById<View>(com.galnotra.sdk.R.id.btn_protocol_agree).performClick()
    }

    /** The app's own teardown of what the start launched, so no engine link outlives this test's app. */
    @After
    fun tearDown() {
        if (LoginModule.get().curLoginState == LoginState.STATE_LOGIN) {
            LoginModule.get().logout()
            idleUntil("logout") { LoginModule.get().curLoginState == LoginState.STATE_LOGOUT }
        }
        val destroyed = GlobalScope.launch { AppStartupHelper.destroyForPrivacy() }
        idleUntil("the privacy point's end") { destroyed.isCompleted }
        SdkSignInServer.stop()
    }

    // One start of the app carries the account jobs in the order a user meets them (the app's
    // modules are process-wide, so a second start in the same process would not start them again).
    @Test
    fun emailLoginThenNewRoleReachesHome() {
        // J4: an email account logs in on the server the chooser gave; the engine is Ready by then.
        start("core-new@example.com")
        idleUntil("role creation") { destination == R.id.splashAvatarFragment }
        assertEquals(LoginType.LOGIN_EMAIL, LoginModule.get().curLoginType)
        assertTrue(UnityModule.get().isReady())

        // J5: a new user creates its role (body, then name) and reaches home; the role is on the server.
        val next = page().requireView().findViewById<View>(R.id.btnNext)
        idleUntil("a body chosen") { next.isEnabled }
        next.performClick()
        idleUntil("the name page") { (page() as? SplashNameFragment)?.view != null }
        page().requireView().findViewById<EditText>(R.id.edtName).setText("Core Hero")
        page().requireView().findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil("home") { destination == R.id.navigation_home_tab }
        val me = AppServer.server.state.accountsByAppUid.getValue("core-new@example.com")
        assertEquals("Core Hero", me.name)
        assertTrue(me.iconUrl.isNotEmpty() && me.bodyUrl.isNotEmpty())
        assertEquals(listOf("a1", "a2"), LoginModule.get().currentUser?.avatarDressList)
    }
}
