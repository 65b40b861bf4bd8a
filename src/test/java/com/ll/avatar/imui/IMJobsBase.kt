package com.ll.avatar.imui

import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.post
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.launcher.profile.IMModuleLauncher
import com.ll.avatar.mobile.launcher.profile.ProfileModuleLauncher
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.PrivacyInfo
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.page
import com.ll.avatar.platform.module.CloseableCoroutineScope
import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.imlibrary.DefaultIMProcessor
import com.ll.imlibrary.LLTIMContainer
import com.ll.imlibrary.LLTIMModule
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.IMState
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The IM screens' jobs run with the user logged in as the app does (account login, then the IM
 * module through its launcher) over the server stand-ins; the other side is a second IM module and
 * direct calls to the server. Each test class runs in its own JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
abstract class IMJobsBase {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
        var run = 0
    }

    protected val tag = "${javaClass.simpleName}${++run}-"
    protected val app get() = RuntimeEnvironment.getApplication()
    private val peers = mutableListOf<LLTIMModule>()
    private var imLoaded = false
    protected val im get() = LLTIMModuleLocator.get()

    /** An account on another device: its token, user id and IM id. */
    class Other(val token: String, val userId: String, val limId: Long, val displayId: String)

    /** The user has agreed to the privacy terms (the app's startup then runs its privacy-gated part). */
    @Before
    fun setUp() {
        runBlocking { AppManager.privacyFlow.emit(PrivacyInfo(true)) }
        shadowOf(Looper.getMainLooper()).idle()
        OzoneLayer.setup(LayerOptions(ServerUtils.serverConfig, app))
    }

    /** Screens a test opened; they close before the IM module unloads, as when the user leaves them. */
    protected val screens = mutableListOf<ActivityController<out AppCompatActivity>>()

    /** MainActivity with the bar's tab [index] tapped, once it shows [destination]. */
    protected fun openTab(index: Int, destination: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        activity.navController.navigate(R.id.navigate_to_single_home) // where the splash takes a signed-in user
        waitFor("the bar laid out") { activity.binding.navView.width > 0 }
        activity.binding.navView.getTabViewAt(index)!!.performClick()
        waitFor("the tab") { activity.navController.currentDestination?.id == destination && page(activity)?.view != null }
        return activity
    }

    /** The messages tab's row named [name]. */
    protected fun RecyclerView.row(name: String) = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.username_text).text.toString() == name }

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        io {
            if (imLoaded) { IMModuleLauncher().destroy(app); ProfileModuleLauncher().destroy(app) }
            LLTIMModuleLocator.destroy()
            peers.forEach { it.unload() }
            OzoneLayer.logout()
        }
    }

    protected fun other(uid: String, name: String): Other {
        val login = post("/p/account/login", """{"app_id":"app","app_uid":"$tag$uid","app_token":"t"}""")
        val token = field(login, "token")
        post("/p/account/update", """{"identity":{"name":"$name"}}""", token)
        return Other(token, field(login, "user_id"), field(login, "lim_id").toLong(), field(login, "display_id"))
    }

    /** [from] asks the logged-in user for friendship. */
    protected fun askFriend(from: Other) = post("/p/relation/friend/sendrequest",
        """{"target_user_id":"${LoginModule.get().currentUser!!.userID}","source":"FRIEND_REQUEST_SOURCE_SEARCH"}""", from.token)

    /** Logs in as the app does once the account is in: the user is read, then the IM and profile (red badge) modules launched. */
    protected suspend fun signIn(): User {
        OzoneLayer.userService.login("app", tag + "me", "t").value!!
        LoginModule.get().suspendUpdateCurrentUserInfo()
        return LoginModule.get().currentUser!!
    }

    protected fun login(): Long = io {
        val user = signIn()
        imLoaded = true
        IMModuleLauncher().launch(app, Bundle().apply { putParcelable("user", user) })
        ProfileModuleLauncher().launch(app, Bundle().apply { putParcelable("user", user) })
        withTimeout(20_000) { im.stateFlow.first { it == IMState.STATE_PULL_CONV_DONE } }
        user.numberID.toLong()
    }

    /** Another user's IM module, loaded the way LLTIMModuleLocator builds one. */
    protected fun peer(limId: Long): LLTIMModule = io {
        val module = LLTIMContainer(DefaultIMProcessor(CloseableCoroutineScope("peer"), Dispatchers.Default)).also { it.appContext = app }
        module.load(object : ParamsSupplier {
            override fun getString(key: String) = if (key == LLTIMModule.PARAM_KEY_IM_ENV_ID) "local" else null

            override fun getLong(key: String, defaultVal: Long) = when (key) {
                LLTIMModule.PARAM_KEY_IM_USER_ID -> limId
                LLTIMModule.PARAM_KEY_IM_APP_ID -> 1001L
                else -> defaultVal
            }
        })
        assertTrue(module.loginIMServer().isSuccess)
        withTimeout(20_000) { module.stateFlow.first { it == IMState.STATE_PULL_CONV_DONE } }
        peers += module
        module
    }

    protected fun LLTIMModule.send(from: Long, to: ConvUniqueKey, vararg texts: String) = io {
        val channel = imRepository.buildSendChannel(from, "peer", listOf(to))
        texts.forEach { channel.sendText(it) }
        channel.last(to)!!.msgFlow.first { it.msg_id > 0 }
    }

    /** Runs [block] off the main thread, which keeps running the app's main-thread work meanwhile. */
    protected fun <T> io(block: suspend () -> T): T = com.ll.avatar.mobile.offMain(50, block)

    /** Waits for [check] while the app's main thread runs, moving its clock 50 ms a step. */
    protected fun waitFor(what: String, timeoutMs: Long = 20_000, check: () -> Boolean) = com.ll.avatar.mobile.waitFor(what, 50, timeoutMs, check)
}
