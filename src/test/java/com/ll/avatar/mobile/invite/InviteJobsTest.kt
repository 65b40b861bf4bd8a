/*
 * Tests how squad invites reach the app's invite panel and squad invite dialog and what accepting,
 * rejecting and the lobby switch do, and how the login's invite code gate behaves. Each test takes
 * a fresh account prefix from newTag, sets up the server layer before it runs, and unloads the
 * squad module and logs out after it, so the tests can share AppServer.server. mainWithPanel
 * builds MainActivity, logs in, loads the squad module, starts the invite panel and waits for the
 * websocket. Other accounts then act by posting straight to the server, and the test polls app or
 * server state with waitFor. The gate tests call InviteCheckInterceptor.beforeSDKLogin and inspect
 * the dialogs it puts on the activity.
 */
package com.ll.avatar.mobile.invite

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherAccount
import com.ll.avatar.mobile.composedTexts
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.ui.squad.SquadFragment
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.ui.squad.invite.InviteOrShareDialogFragment
import com.ll.avatar.mobile.ui.squad.invite.UserAvatarModel
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.unloadSquadAndLogout
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.invite.model.SquadInviteUIModel
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.invite.InviteCheckInterceptor
import com.ll.avatar.mobile.ui.invite.InviteCodeInputFragment
import com.ll.avatar.ui.demo.AlertDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.Collections

// Squad invites reaching the app's invite panel, and the invite code gate of the login flow.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InviteJobsTest {
    /**
     * Reads AppServer.server once before the class's tests, ahead of any setUp that builds the
     * layer on it.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /**
     * Evaluated for each test instance, so each test makes a new tag such as inv3- when two tags
     * were made before; login and otherAccount prefix account ids with this latest tag.
     */
    private val tag = newTag("inv")

    @Before
    fun setUp() {
        // Builds the layer on the app's chosen server config before each test; the login helper
        // goes through this layer.
        setUpLayer()
    }

    /**
     * Runs after every test, failed ones included: the squad module unloads off the main thread
     * through offMain, then the layer logs out.
     */
    @After
    fun tearDown() = unloadSquadAndLogout()

    /** The main activity with its invite panel, for a user logged in on this device. */
    private fun mainWithPanel(uid: String): Pair<MainActivity, String> = runBlocking {
        // The order matters: build the activity, log in, load the squad module for the returned
        // user id, then start the panel.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val me = login(uid)
        loadSquad(me)
        // Before returning, waits until the server sees this user's websocket, so invites that
        // tests send afterwards have a connection to arrive on.
        activity.initInvitePanel()
        waitFor("websocket") { AppServer.server.isConnected(me) }
        activity to me
    }

    /** Another account makes a squad and invites [to]; returns the squad id. */
    private fun inviteFromOther(uid: String, to: String): String {
        // Logs account uid in as another device, creates a public squad with its token and invites
        // to; field pulls team_id from the create answer and throws if the key is absent.
        val token = otherLogin(uid)
        val squadId = field(post("/p/team/create", """{"team_name":"room","team_type":"TEAM_TYPE_PUBLIC","game_id":"g1"}""", token), "team_id")
        post("/p/team/invite", """{"recipient_id":"$to"}""", token)
        return squadId
    }

    @Test
    fun invitePanelShowsAnInviteAndAcceptJoinsTheSquad() = runBlocking {
        val (activity, me) = mainWithPanel("b")
        // The provider is keyed on the activity, so this is the same InvitePanelViewModel the
        // activity's panel uses.
        val panel = ViewModelProvider(activity)[InvitePanelViewModel::class.java]
        val squadId = inviteFromOther("a", me)
        // Invites of another type or for another squad keep the wait going; only this squad's
        // invite ends it.
        waitFor("the invite on the panel") { (panel.squadInviteUiState.value.selectedInviteModel as? SquadInviteUIModel)?.squadID == squadId }
        val invite = panel.squadInviteUiState.value.selectedInviteModel as SquadInviteUIModel
        assertEquals(squadId, invite.squadID)
        // acceptSquad returns a Result that must be a success; the squad module's member list must
        // then reach 2, the inviter and this user.
        assertTrue(panel.acceptSquad(invite).isSuccess)
        waitFor("both members") { SquadModule.get().membersFlow.value?.size == 2 }
        assertEquals(squadId, SquadModule.get().squadFlow.value!!.data!!.squadId)
        // After accepting, the panel must no longer be shown.
        assertFalse(panel.squadInviteUiState.value.showInvitePanel)
    }

    /** [token]'s device on the server's websocket: the frames it gets. */
    private fun device(token: String): List<String> {
        // Synchronized because the listener appends from the HTTP client's threads while the test
        // thread reads the list.
        val frames = Collections.synchronizedList(mutableListOf<String>())
        // The websocket address is the server's base URL with http: turned into ws: plus /p/ws;
        // the token goes in an Authorization header, as for the REST posts.
        HttpClient.newHttpClient().newWebSocketBuilder().header("Authorization", "Bearer $token")
            .buildAsync(URI.create(AppServer.server.baseUrl.replace("http:", "ws:") + "/p/ws"), object : WebSocket.Listener {
                // super.onText requests the next message before the text is recorded; each partial
                // message (last false) is recorded as its own frame.
                override fun onText(ws: WebSocket, data: CharSequence, last: Boolean) = super.onText(ws, data, last).also { frames += data.toString() }
            }).get()
        // Returns the live list, which keeps filling after this returns, so callers poll it.
        return frames
    }

    // The new squad's page opens the invite dialog for its leader: it lists both friends by name, a tap on the first one's
    // avatar invites that friend, whose device gets the invite (the tests above take an invite on from there), and
    // copy link copies the squad's share link.
    @Test
    fun squadPageInviteDialogListsTheFriendsAndInvitesOne() = runBlocking {
        // Both friends log in before this user does; their answers are kept so that user_id and
        // token can be read from them later.
        val friends = listOf(otherAccount("f1"), otherAccount("f2"))
        val (activity, me) = mainWithPanel("a")
        LoginModule.get().suspendUpdateCurrentUserInfo() // the app's user, whom the squad page checks to be the leader
        val state = AppServer.server.state
        // Friendships are made directly on the server's state, under the state's lock as the other
        // reads of it here are.
        synchronized(state) { friends.forEach { state.makeFriends(me, field(it, "user_id")) } }
        // f1's device connects before the squad exists, so the invite frame sent later is
        // captured.
        val f1Frames = device(field(friends[0], "token"))
        // The squad is created through a fresh SquadViewModel, not one tied to a screen; the squad
        // page is opened only once the module shows the squad.
        assertTrue(SquadViewModel().createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room").isSuccess)
        waitFor("the squad") { SquadModule.get().squadFlow.value?.data != null }
        activity.navController.navigate(R.id.squadFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        var dialog: InviteOrShareDialogFragment? = null
        // The wait ends only when the invite dialog's avatar user ids equal the friends' ids in
        // the same order; an avatar that is not a UserAvatarModel makes the cast throw.
        waitFor("the invite dialog with both friends") {
            dialog = (host.childFragmentManager.primaryNavigationFragment as? SquadFragment)?.childFragmentManager?.fragments?.filterIsInstance<InviteOrShareDialogFragment>()?.firstOrNull()
            dialog?.viewModel?.uiState?.value?.avatarList?.map { (it as UserAvatarModel).userId } == friends.map { field(it, "user_id") }
        }
        val root = dialog!!.requireView()
        shot(root, "invite-dialog")
        // Walks the views level by level from root until a level has no children, then takes the
        // first composing view found.
        val compose = generateSequence(listOf(root)) { level -> level.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }.flatten().filterIsInstance<ViewRootForTest>().first()
        val nodes = compose.semanticsOwner.getAllSemanticsNodes(true)
        val texts = composedTexts(root)
        assertTrue(texts.toString(), dialog!!.viewModel.uiState.value.avatarList!!.all { it.name!! in texts }) // each avatar's name under it
        // the avatars are the dialog's only clickable nodes without a text
        nodes.first { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }.config[SemanticsActions.OnClick].action!!()
        // Read after the click; the invite frame on f1's device must contain this id.
        val squadId = SquadModule.get().squadFlow.value!!.data!!.squadId
        // Any frame containing both team_invite and the squad id as text counts.
        waitFor("the invite on f1's device") { f1Frames.any { "team_invite" in it && squadId in it } }
        // the share row's copy link puts the squad's share link on the clipboard
        tapText(root, activity.getString(R.string.copy_link))
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        waitFor("the link on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.contains("/p_h5?c=") == true }
        // Takes the first whitespace-free run containing /p_h5? from the clip text and reads its c
        // parameter as the share code; for example, a text ending in host/p_h5?c=XY gives XY.
        val code = Uri.parse(Regex("\\S*/p_h5\\?\\S+").find(clipboard.primaryClip!!.getItemAt(0).text)!!.value).getQueryParameter("c")
        // The server's share-code entry must name this squad in its first element; an unknown code
        // fails on !!.
        assertTrue(squadId in synchronized(AppServer.server.state) { AppServer.server.state.shareCodes[code]!!.first })
    }

    // The leader turns the invite dialog's lobby switch off: the public squad becomes invite-only and the switch shows off.
    @Test
    fun inviteDialogLobbySwitchOffMakesThePublicSquadInviteOnly() = runBlocking {
        val (activity, _) = mainWithPanel("a")
        LoginModule.get().suspendUpdateCurrentUserInfo() // the app's user, whom the dialog checks to be the leader
        assertTrue(SquadViewModel().createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room").isSuccess)
        waitFor("the squad") { SquadModule.get().squadFlow.value?.data != null }
        activity.navController.navigate(R.id.squadFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        // Looks up the dialog's first toggleable composed node again on each call, so a recomposed
        // switch is still found; returns null until the page, dialog, composing view and switch
        // all exist.
        fun switch() = (host.childFragmentManager.primaryNavigationFragment as? SquadFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<InviteOrShareDialogFragment>()?.firstOrNull()?.view?.allViews?.filterIsInstance<ViewRootForTest>()?.firstOrNull()
            ?.semanticsOwner?.getAllSemanticsNodes(true)?.firstOrNull { SemanticsProperties.ToggleableState in it.config }
        // The switch starts on for the public squad and is clicked only after it shows so.
        waitFor("the dialog's lobby switch on") { switch()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.On }
        switch()!!.config[SemanticsActions.OnClick].action!!()
        val squadId = SquadModule.get().squadFlow.value!!.data!!.squadId
        // The server's stored type for the squad must become TEAM_TYPE_PRIVATE; getValue throws if
        // the server has no such squad.
        waitFor("an invite-only squad") { synchronized(AppServer.server.state) { AppServer.server.state.squads.getValue(squadId).type } == "TEAM_TYPE_PRIVATE" }
        // The switch must then show off, so the UI follows the server's change.
        waitFor("the switch off") { switch()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.Off }
    }

    // The invite dialog, open on the new squad's page when the screen turns, comes back for the squad's game.
    @Test
    fun squadPageInviteDialogComesBackAfterRotation() = runBlocking {
        // Keeps the controller rather than the activity, because recreate replaces the activity;
        // dialog() always reads it through screen.get().
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        loadSquad(login("a"))
        LoginModule.get().suspendUpdateCurrentUserInfo() // the app's user, whom the squad page checks to be the leader
        assertTrue(SquadViewModel().createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room").isSuccess)
        waitFor("the squad") { SquadModule.get().squadFlow.value?.data != null }
        screen.get().navController.navigate(R.id.squadFragment)
        fun dialog() = (screen.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager
            .primaryNavigationFragment as? SquadFragment)?.childFragmentManager?.fragments?.filterIsInstance<InviteOrShareDialogFragment>()?.firstOrNull()
        waitFor("the invite dialog") { dialog()?.view != null }
        // Destroys and rebuilds the activity as a configuration change does, restoring its
        // fragments from saved state.
        screen.recreate()
        waitFor("the invite dialog again") { dialog()?.view != null }
        // The restored dialog must still carry the game id the squad was created with.
        assertEquals("g1", dialog()!!.gameInfoModel.gameId)
    }

    @Test
    fun rejectingAnInviteDropsItAndJoinsNothing() = runBlocking {
        val (activity, me) = mainWithPanel("b")
        val panel = ViewModelProvider(activity)[InvitePanelViewModel::class.java]
        inviteFromOther("a", me)
        waitFor("the invite on the panel") { panel.squadInviteUiState.value.showInvitePanel }
        // The result of rejectSquad is not checked; the effect is judged from the panel state and
        // the squad module instead.
        panel.rejectSquad(panel.squadInviteUiState.value.selectedInviteModel as SquadInviteUIModel)
        waitFor("the panel to close") { !panel.squadInviteUiState.value.showInvitePanel }
        // No invites are left and the squad module holds no squad, so rejecting joined nothing.
        assertTrue(panel.squadInviteUiState.value.inviteList.isEmpty())
        assertNull(SquadModule.get().squadFlow.value?.data)
    }

    @Test
    fun inviteLinkCodeLetsTheLoginPass() = runBlocking {
        // The invite deep link reaches the already set-up activity through newIntent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lanrinia://playerhub/invite?code_type=1&code=AB12")))
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the login module supplies codes through anything other than
        // InviteCheckInterceptor.
        val gate = LoginModule.get().inviteCodeSupplier as InviteCheckInterceptor
        // The gate now supplies the link's code parameter.
        assertEquals("AB12", gate.get())
        gate.beforeSDKLogin() // returns: no dialog waits for a code
        shadowOf(Looper.getMainLooper()).idle()
        // No AlertDialogFragment titled with the enter-invitation-code text is on the activity.
        assertTrue(activity.supportFragmentManager.fragments.none { it is AlertDialogFragment && it.title == activity.getString(R.string.popups_enter_invitation_code) })
    }

    @Test
    fun withoutACodeTheGateAsksForOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val gate = LoginModule.get().inviteCodeSupplier as InviteCheckInterceptor
        // Launched in the activity's lifecycleScope and kept, so the test can check that the job
        // was cancelled.
        val login = activity.lifecycleScope.launch { gate.beforeSDKLogin() }
        shadowOf(Looper.getMainLooper()).idle()
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>()
        // The failure message lists each dialog's title and tag, to show which dialogs were there.
        assertTrue(dialogs.map { it.title + "/" + it.tag }.toString(),
            dialogs.any { it.title == activity.getString(R.string.popups_enter_invitation_code) && it.content == activity.getString(R.string.popups_enter_invitation_code_notice) })
        // its button that reads Quit gives the login up and closes the app's page
        tapText(dialogs.first().dialog!!.window!!.decorView, activity.getString(R.string.common_quit))
        // Quit must both cancel the launched login job and finish the activity.
        assertTrue(login.isCancelled && activity.isFinishing)
    }

    // The code input, open when the screen turns, comes back.
    @Test
    fun theCodeInputComesBackAfterRotation() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val gate = LoginModule.get().inviteCodeSupplier as InviteCheckInterceptor
        screen.get().lifecycleScope.launch { gate.beforeSDKLogin() }
        shadowOf(Looper.getMainLooper()).idle()
        // The first AlertDialogFragment is taken as the gate's notice; its enter-code button opens
        // the input.
        val notice = screen.get().supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().first()
        tapText(notice.dialog!!.window!!.decorView, screen.get().getString(R.string.popups_enter_code))
        // Found by the tag inviteCodeInput, so the fragment restored after recreate is found under
        // the same tag.
        fun input() = screen.get().supportFragmentManager.findFragmentByTag("inviteCodeInput") as InviteCodeInputFragment?
        waitFor("the code input") { input()?.dialog?.isShowing == true }
        // Turns the screen while the input is open; the restored fragment's dialog must be showing
        // again.
        screen.recreate()
        waitFor("the code input again") { input()?.dialog?.isShowing == true }
    }

    // The gate's dialog, open when the screen turns, comes back with its title, notice and buttons.
    @Test
    fun theGatesDialogComesBackAfterRotation() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val gate = LoginModule.get().inviteCodeSupplier as InviteCheckInterceptor
        screen.get().lifecycleScope.launch { gate.beforeSDKLogin() }
        shadowOf(Looper.getMainLooper()).idle()
        // Recreated while the gate's dialog is up; the single() below fails if, after restoring,
        // the dialog is missing or there are two.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = screen.get()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        // Reads the dialog window's composed texts, so the title, the notice and both button
        // labels must all be shown.
        val texts = composedTexts(dialog.dialog!!.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(R.string.popups_enter_invitation_code, R.string.popups_enter_invitation_code_notice,
            R.string.popups_enter_code, R.string.common_quit).map { activity.getString(it) }))
    }
}
