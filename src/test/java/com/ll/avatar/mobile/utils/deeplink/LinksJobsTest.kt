/*
 * Drives the main activity with view intents built from deep-link URIs and checks where its
 * navigation controller ends up: the user page, the squad page, the game page, or an invite code
 * held by the login module. Each test instance logs its users in through OzoneLayer under its own
 * tag, so accounts from different tests never collide on the server. The first test starts the app
 * from a link and lets that link wait while a background job logs in and launches the IM module.
 * The other tests hand links to an already running activity through newIntent, and the ones that
 * launch the IM module destroy its locator afterwards.
 */
package com.ll.avatar.mobile.utils.deeplink

import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.withEngine
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.blankj.utilcode.util.Utils
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.squad.SquadModule
import cn.jpush.android.api.JPushInterface
import com.ll.apush.service.AJPushBroadcastReceiver
import com.ll.avatar.mobile.unloadSquadAndLogout
import com.ll.avatar.mobile.launcher.profile.IMModuleLauncher
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.ui.invite.InviteCheckInterceptor
import com.ll.imlibrary.LLTIMModuleLocator
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/** Links lanrinia://playerhub/... delivered to the main activity as Android delivers them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LinksJobsTest {
    /**
     * JUnit builds a new instance for each test, so run lives here and counts instances across the
     * class.
     */
    companion object {
        /**
         * Reads AppServer.server once before the class's tests, so it is in place before any test
         * logs in.
         */
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
        var run = 0
    }

    /**
     * Each instance bumps run first, so the first instance uses the tag links1- (users links1-b,
     * links1-c, links1-me) and the next one uses links2-.
     */
    private val tag = "links${++run}-"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before each test so OzoneLayer has the app's server config and this application
        // before any login.
        OzoneLayer.setup(LayerOptions(ServerUtils.serverConfig, app))
    }

    /**
     * An ACTION_VIEW intent carrying the parsed URI, which is the shape of intent a tapped link
     * produces.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /**
     * Logs in as tag + uid with the password t, blocking the caller, and returns the account's
     * user id; the !! makes a failed login throw right here. Tests call it for the other users
     * first and for me last, just before loading the current user's info.
     */
    private fun userId(uid: String) = runBlocking { OzoneLayer.userService.login("app", tag + uid, "t").value!!.identity.user_id }

    @Test
    fun userLinksOpenTheUserPage() {
        // b and c are logged in only to learn their ids, which the two links then name.
        val (b, c) = userId("b") to userId("c")
        // The first link starts the app; it waits for the IM module, which the login loads.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("lanrinia://playerhub/user/detail?userId=$b")).setup()
        // Runs on IO while the activity already holds the first link, so the login and the IM
        // launch go on alongside the link's handling.
        val login = CoroutineScope(Dispatchers.IO).async {
            userId("me")
            LoginModule.get().suspendUpdateCurrentUserInfo()
            IMModuleLauncher().launch(app, Bundle().apply { putParcelable("user", LoginModule.get().currentUser) })
        }
        val nav = controller.get().navController
        // Waits up to 10 s until the top back-stack entry carries b's id as its userId argument.
        waitFor("the user page of b", timeoutMs = 10_000) { nav.currentBackStackEntry?.arguments?.getString("userId") == b }
        // The page showing up with the login job finished shows that the link waited for the IM
        // module instead of opening early.
        assertTrue(login.isCompleted)
        assertEquals(R.id.navigation_user_page, nav.currentDestination?.id)
        // The running activity gets the next link as a new intent.
        controller.newIntent(link("lanrinia://playerhub/user/detail?userId=$c"))
        // Same destination with a new argument: c's id has to replace b's on the top entry.
        waitFor("the user page of c", timeoutMs = 10_000) { nav.currentBackStackEntry?.arguments?.getString("userId") == c }
        assertEquals(R.id.navigation_user_page, nav.currentDestination?.id)
        // Tears down the IM module and the session so later tests start without them.
        LLTIMModuleLocator.destroy()
        OzoneLayer.logout()
    }

    /** The running app logged in as [uid], with the IM and squad modules the login loads. */
    private fun loggedIn(uid: String): ActivityController<MainActivity> {
        // The activity starts without a link; loggedIn returns only after the module job has
        // finished and the server reports the user connected.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val me = userId(uid)
        val modules = CoroutineScope(Dispatchers.IO).async {
            LoginModule.get().suspendUpdateCurrentUserInfo()
            IMModuleLauncher().launch(app, Bundle().apply { putParcelable("user", LoginModule.get().currentUser) })
            loadSquad(me)
        }
        waitFor("the modules", timeoutMs = 10_000) { modules.isCompleted && AppServer.server.isConnected(me) }
        return controller
    }

    @Test
    fun squadLinkJoinsTheSquadAndPushesOpenItsPage() {
        val controller = loggedIn("me")
        val nav = controller.get().navController
        newTag("links-other")
        // Another user creates a public squad through the team-create endpoint; field pulls
        // team_id out of the response, and the link below names that id.
        val squadId = field(post("/p/team/create", """{"team_name":"room","team_type":"TEAM_TYPE_PUBLIC","game_id":"g1"}""", otherLogin("a")), "team_id")
        controller.newIntent(link("lanrinia://playerhub/squad?squadId=$squadId"))
        // Both must hold: the squad module reports membership of that very squad, and navigation
        // sits on the squad fragment.
        waitFor("joining the squad", timeoutMs = 10_000) { SquadModule.get().squadFlow.value?.data?.squadId == squadId && nav.currentDestination?.id == R.id.squadFragment }
        // A tapped push hands its link in the "path" extra; "inBack" opens the squad page of the squad one is in.
        nav.popBackStack()
        // This intent has no URI: its route arrives in the path extra, alongside a message id
        // extra as a tapped push carries.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("path", "/squad?inBack=true").putExtra("google.message_id", "m1"))
        waitFor("the squad page", timeoutMs = 10_000) { nav.currentDestination?.id == R.id.squadFragment }
        // A tapped JPush notification opens the launch activity with its link and message, which takes the push route.
        nav.popBackStack()
        // Clears earlier recorded starts so nextStartedActivity below returns the one the receiver
        // starts.
        shadowOf(app).clearNextStartedActivities()
        // The receiver is called directly with a notification-opened intent whose deep-link extra
        // asks for the squad page.
        AJPushBroadcastReceiver().onReceive(app, Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_DEEPLINK, "lanrinia://playerhub/squad?inBack=true"))
        val opened = shadowOf(app).nextStartedActivity
        // Robolectric only records started activities, so the test checks the target and then
        // delivers that intent to the running activity itself.
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        controller.newIntent(opened)
        waitFor("the squad page again", timeoutMs = 10_000) { nav.currentDestination?.id == R.id.squadFragment }
        // A link whose role is left empty opens it as well.
        nav.popBackStack()
        // The role parameter is present but empty.
        controller.newIntent(link("lanrinia://playerhub/squad?inBack=true&role="))
        waitFor("the squad page by a link without a role", timeoutMs = 10_000) { nav.currentDestination?.id == R.id.squadFragment }
        // Leaves the squad, logs out and destroys the IM locator so later tests start clean.
        unloadSquadAndLogout()
        LLTIMModuleLocator.destroy()
    }

    // The play link waits for the engine, then plays the server's game there and opens the game page.
    @Test
    fun playLinkPlaysTheGameOnTheEngine() {
        Utils.init(app) // as the app does once privacy is agreed
        // Logs in before the engine and the link come in.
        userId("me")
        try {
            withEngine("u1") {
                Robolectric.buildActivity(MainActivity::class.java).setup().newIntent(link("lanrinia://playerhub/playGame?gameId=g1"))
                var started: Intent? = null
                waitFor("the game page", 50) {
                    // nextStartedActivity hands out each recorded start once, so the first
                    // GamePlayActivity intent is kept in started, and later reads that yield
                    // nothing or another activity leave it in place.
                    started = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GamePlayActivity::class.java.name } ?: started
                    // Passes only once the game page was started and the engine also reports a
                    // running game.
                    started != null && UnityModule.stateFlow.value == UnityState.GameRunning
                }
            }
        } finally {
            // Logs out even when the engine wait fails, so no later test inherits this session.
            OzoneLayer.logout()
        }
    }

    @Test
    fun inviteLinkThatStartsTheAppKeepsItsCode() {
        // The invite link is the intent the app starts with, and no one is logged in.
        Robolectric.buildActivity(MainActivity::class.java, link("lanrinia://playerhub/invite?code_type=1&code=AB12")).setup()
        // Runs pending main-looper work so the link's handling is done before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the login module's invite-code supplier is not an
        // InviteCheckInterceptor; otherwise the supplier has to yield the code taken from the
        // link.
        assertEquals("AB12", (LoginModule.get().inviteCodeSupplier as InviteCheckInterceptor).get())
    }
}
