package com.ll.avatar.mobile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.galnotra.sdk.domestic.activity.ProtocolV2Activity
import com.google.gson.Gson
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginType
import com.ll.avatar.mobile.splash.DefaultServerList
import com.ll.avatar.mobile.splash.RemoteServerList
import com.ll.avatar.mobile.splash.SystemPermissionDialog
import com.ll.avatar.mobile.splash.ServerListItem
import com.ll.avatar.mobile.splash.avatar.SplashNameFragment
import com.ll.avatar.mobile.splash.server.EmailLoginFragment
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.unity.UnityModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import signin.SdkSignInServer
import java.io.File
import java.time.Duration

/**
 * The start and account jobs from the launcher activity on: the agreement, the server chooser's
 * email login, and role creation, against the stand-ins. (No teardown: each test class has its own
 * JVM, and unbinding the engine here would end it, as the engine's service ends its process.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoreJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    private val destination get() = activity.navController.currentDestination?.id

    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * The launcher activity on a device as the app meets one: a 64-bit CPU, and a local server list
     * (the file that opens the server chooser). The agreement is accepted, then the chooser's email
     * login is filled in as a user does it.
     */
    private fun start(email: String) {
        SdkSignInServer.start(app)
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val local = ServerListItem(id = "dev", name = "Local", restSvr = ServerUtils.serverConfig.restSvr)
        File(app.getExternalFilesDir(""), "serverlist.pason").writeText(Gson().toJson(RemoteServerList(DefaultServerList(listOf(local), emptyList()))))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var agreement: Intent? = null
        waitFor("the agreement", 50) {
            agreement = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ProtocolV2Activity::class.java.name }
            agreement != null
        }
        Robolectric.buildActivity(ProtocolV2Activity::class.java, agreement).setup().get()
            .findViewById<View>(com.galnotra.sdk.R.id.btn_protocol_agree).performClick()

        waitFor("the server chooser", 50) { destination == R.id.chooseFavouriteServerFragment && page().view?.findViewById<View>(R.id.llEmailLogin)?.isShown == true }
        shot(activity.window.decorView, "server-chooser")
        page().requireView().findViewById<View>(R.id.llEmailLogin).performClick()
        var sheet: View? = null
        waitFor("the email login", 50) { sheet = (page().childFragmentManager.fragments.firstOrNull() as EmailLoginFragment?)?.view; sheet != null }
        sheet!!.findViewById<EditText>(R.id.accout_address).setText(email)
        sheet!!.findViewById<EditText>(R.id.account_password).setText("secret")
        sheet!!.findViewById<View>(R.id.email_login_btn).performClick()
    }

    // One start of the app carries the account jobs in the order a user meets them (the app's
    // modules are process-wide, so a second start in the same process would not start them again).
    @Test
    fun emailLoginThenNewRoleReachesHome() {
        // An email account logs in from the server chooser; the engine is Ready by then.
        start("core-new@example.com")
        waitFor("role creation", 50) { destination == R.id.splashAvatarFragment }
        assertEquals(LoginType.LOGIN_EMAIL, LoginModule.get().curLoginType)
        assertTrue(UnityModule.get().isReady())

        // A new user creates its role (body, then name) and reaches home; the role is on the server.
        val next = page().requireView().findViewById<View>(R.id.btnNext)
        waitFor("a body chosen", 50) { next.isEnabled }
        next.performClick()
        waitFor("the name page", 50) { (page() as? SplashNameFragment)?.view != null }
        page().requireView().findViewById<EditText>(R.id.edtName).setText("Core Hero")
        page().requireView().findViewById<View>(R.id.btnSubmit).performClick()
        waitFor("home", 50) { destination == R.id.navigation_home_tab }
        // Home opens with the system permission notice; its Confirm closes it.
        var notice: SystemPermissionDialog? = null
        waitFor("the permission notice", 50) { notice = activity.supportFragmentManager.fragments.filterIsInstance<SystemPermissionDialog>().firstOrNull(); notice?.dialog?.isShowing == true }
        shot(notice!!.dialog!!.window!!.decorView, "permission-notice")
        tap(notice!!.requireView().findViewById(R.id.btnConfirm))
        assertFalse(notice!!.isAdded)
        val me = AppServer.server.state.accountsByAppUid.getValue("core-new@example.com")
        assertEquals("Core Hero", me.name)
        assertTrue(me.iconUrl.isNotEmpty() && me.bodyUrl.isNotEmpty())
        assertEquals(listOf("a1", "a2"), LoginModule.get().currentUser?.avatarDressList)
    }
}
