package com.ll.avatar.mobile.ui.squad

import android.app.AlertDialog
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.Utils
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.composedTexts
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.tapAvatar
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.launcher.profile.IMModuleLauncher
import com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.unity.UnityModule
import java.time.Duration
import com.ll.avatar.mobile.launcher.profile.VoiceModuleLauncher
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.mobile.withEngine
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragment
import com.ll.avatar.mobile.ui.squad.chat.ChatDialogFragment
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragmentArgs
import com.ll.avatar.mobile.ui.gamedetailpage.GameRoomTabFragment
import com.ll.avatar.mobile.ui.squad.invite.InviteOrShareDialogFragment
import com.ll.avatar.ui.dialogfragment.CommonDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.core.view.allViews
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.navHost
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.unloadSquadAndLogout
import com.ll.avatar.mobile.offMain
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.page
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

// The squad jobs through the squad view model, the squad module and the server layer, against the local stand-in server.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SquadJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val tag = newTag("sq")

    @Before
    fun setUp() {
        setUpLayer()
    }

    @After
    fun tearDown() {
        unloadSquadAndLogout()
        // Runs what the main looper still holds before Robolectric empties it for the next test: a dropped
        // Compose dispatch leaves the UI dispatcher waiting for it, and no later test's screen recomposes.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs in and loads the squad module for that user, as the profile launchers do. */
    private fun enter(uid: String) = login(uid).also { loadSquad(it) }

    private fun squad() = SquadModule.get().squadFlow.value?.data

    // Create a squad for a game, get ready, leave it.
    @Test
    fun lobbyCreateReadyAndLeave() = runBlocking {
        val me = enter("a")
        val vm = SquadViewModel()
        assertTrue(vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC).isSuccess)
        waitFor("the squad") { squad()?.gameId == "g1" }
        assertEquals(me, squad()!!.leaderUserId)
        assertTrue(squad()!!.squadName.isNotBlank())
        assertTrue(vm.prepareForGame(true))
        assertTrue(vm.leaveSquad())
        waitFor("leaving") { squad() == null }
        assertFalse(vm.prepareForGame(true))
    }

    /**
     * With the engine bound, [uid] makes a room of [game] from its game page (opened through the navigation graph,
     * as the game history and the React Native pages do) and gets its squad page; [block] gets the page and its panel.
     */
    private fun onSquadPage(uid: String, game: String, block: (MainActivity, SquadFragment, SquadPanelFragment) -> Unit) {
        Utils.init(RuntimeEnvironment.getApplication()) // as the app does once privacy is agreed
        val me = enter(uid)
        // as the app's login does: the current user and the match module
        runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo(); GameMatchModule.get().load(RuntimeEnvironment.getApplication()) }
        withEngine(me) {
            waitFor("the engine up", 50) { UnityModule.get().isReady() }
            runBlocking { LuaModuleLauncher().launch(RuntimeEnvironment.getApplication(), null) } // as the app's login does: it loads the hub
            waitFor("the hub", 50) { LuaModule.get().hubStateFlow.value == LuaModule.LocalMapState.Loaded }
            val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = screen.get()
            activity.navController.navigate(R.id.navigation_game_detail_page, GameDetailPageFragmentArgs(game).toBundle())
            waitFor("the game page", 50) { (page(activity) as? GameDetailPageFragment)?.view != null }
            val detail = page(activity) as GameDetailPageFragment
            waitFor("the game's rooms", 50) { detail.childFragmentManager.fragments.any { it is GameRoomTabFragment && it.view != null } }
            detail.binding.basicInfo.tvCreateRoom.performClick()
            waitFor("the squad page", 50) { (page(activity) as? SquadFragment)?.view != null }
            val squadPage = page(activity) as SquadFragment
            try {
                block(activity, squadPage, squadPage.childFragmentManager.findFragmentById(R.id.fragmentSquadPanel) as SquadPanelFragment)
            } finally {
                // the screen ends with its test, as Android ends an activity: its window and the coroutines of its lifecycle
                // (the squad bubble's) with it, not left to act in the next test on windows Robolectric has reset
                screen.pause().stop().destroy()
                offMain { GameMatchModule.get().unload(); LuaModuleLauncher().destroy(RuntimeEnvironment.getApplication()) }
            }
        }
    }

    // On the squad page: two members join and get ready, the leader's panel has loaded the game (preload), its
    // invite opens the invite sheet, and its play, after the offer to match more players, starts the squad's game (the
    // panel then offers to return to it); the panel's buttons are tapped where the page shows them.
    @Test
    fun squadPagePlaysWithTwoReadyMembers() = onSquadPage("a", "g1") { activity, squadPage, panel ->
        val squadId = squad()!!.squadId
        listOf("b", "c").map { otherLogin(it) }.forEach { token ->
            post("/p/team/join", """{"team_id":"$squadId"}""", token)
            post("/p/team/updatemember", """{"team_id":"$squadId","ready":true}""", token)
        }
        val play = panel.mViewBinding.tvPlay
        waitFor("two ready members", 50) { panel.mViewBinding.tvGamePlayers.text.toString() == "3/4" && play.isActivated }
        assertEquals(activity.getString(R.string.common_play), play.text.toString())
        shot(activity.window.decorView, "squad-page")
        tap(panel.mViewBinding.tvInvite)
        panel.childFragmentManager.fragments.filterIsInstance<InviteOrShareDialogFragment>().single().dismissNow()
        tap(play)
        var offer: CommonDialog? = null
        waitFor("the offer to match", 50) { offer = panel.childFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull(); offer?.view != null }
        offer!!.requireView().findViewById<View>(R.id.tvButton).performClick()
        waitFor("the game", 50) { play.text.toString() == activity.getString(R.string.party_return_game) }
        assertEquals("TEAM_STATUS_PLAYING", synchronized(AppServer.server.state) { AppServer.server.state.squads.getValue(squadId).status })
    }

    // On the squad page: the leader alone in a room of a two-player game matches at once and can cancel;
    // setting opens the settings page; quit then leaves the squad and closes the page back to the game page, with no
    // match left and no floating bubble.
    @Test
    fun squadPageMatchesCancelsAndQuits() = onSquadPage("a", "g2") { activity, squadPage, panel ->
        val me = squad()!!.leaderUserId
        activity.initFloatingWindow()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        val play = panel.mViewBinding.tvPlay
        waitFor("the game loaded", 50) { play.isActivated }
        tap(play)
        val cancel = panel.mViewBinding.btnCancelMatch
        waitFor("matching", 50) { cancel.isShown && panel.mViewBinding.tvPreloadDesc.text.toString() == activity.getString(R.string.party_matching) }
        shot(activity.window.decorView, "squad-matching")
        tap(cancel)
        waitFor("waiting again", 50) { play.isShown && play.isActivated }
        tap(panel.mViewBinding.tvSetting)
        waitFor("the settings page", 50) { activity.navController.currentDestination?.id == R.id.squadSettingFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the squad page again", 50) { squadPage.view?.isShown == true }
        tap(squadPage.mViewBinding.btnQuit)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the game page", 50) { (page(activity) as? GameDetailPageFragment)?.view?.isShown == true }
        assertTrue(synchronized(AppServer.server.state) { AppServer.server.state.squads.values.none { sq -> sq.members.any { it.userId == me } } })
        waitFor("no match data and no bubble", 50) {
            GameMatchModule.get().matchDataFlow.value == null && windows.views.none { it.findViewById<View>(R.id.coverForegroundView) != null }
        }
    }

    // On the squad page: the whistle button puts the stage in whistle mode, as the engine reports; tapped again once
    // the button is free (10 s on), it leaves it.
    @Test
    fun squadPageWhistleTogglesOnAndOff() = onSquadPage("a", "g1") { activity, squadPage, _ ->
        val whistle = squadPage.mViewBinding.whistleButton
        waitFor("the hub", 50) { LuaModule.get().hubStateFlow.value == LuaModule.LocalMapState.Loaded }
        tap(whistle)
        waitFor("whistle mode") { squadPage.curWhistleMode }
        shot(activity.window.decorView, "squad-whistle")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        tap(whistle)
        waitFor("whistle mode left") { !squadPage.curWhistleMode }
    }

    // Make private; dissolving is refused once there is no squad.
    @Test
    fun settingsSwitchToPrivateAndDissolve() = runBlocking {
        enter("a")
        val vm = SquadViewModel()
        vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room")
        waitFor("the squad") { squad() != null }
        assertTrue(vm.switchRoomPermission(SquadType.TEAM_TYPE_PRIVATE))
        val mine = vm.getCurrentSquadInfo()!!
        assertEquals(SquadType.TEAM_TYPE_PRIVATE, mine.squadType)
        assertTrue(vm.dissolveSquad().isSuccess)
        waitFor("dissolving") { squad() == null }
        assertEquals(0, vm.dissolveSquad().error!!.errorCode)
    }

    // The leader invites, the friend accepts, the leader removes the friend.
    @Test
    fun inviteAcceptAndRemoveMember() = runBlocking {
        val b = enter("b")
        OzoneLayer.logout()
        offMain { SquadModule.get().unload() }
        enter("a")
        val vm = SquadViewModel()
        vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room")
        waitFor("the squad") { squad() != null }
        val squadId = squad()!!.squadId
        assertTrue(vm.inviteSquad(b).isSuccess)
        // accepting the squad one is already in is refused before any request
        assertEquals(100, vm.acceptSquad(squadId).error!!.errorCode)
        unloadSquadAndLogout()
        enter("b")
        // the squad's change reaches b as a push, as the invite that b accepts would have
        waitFor("b's websocket") { AppServer.server.isConnected(b) }
        assertTrue(vm.acceptSquad(squadId).isSuccess)
        waitFor("joining", 50) { squad()?.members?.size == 2 }
        unloadSquadAndLogout()
        enter("a")
        waitFor("the two members", 50) { SquadModule.get().membersFlow.value?.size == 2 }
        val member = SquadModule.get().membersFlow.value!!.first { it.userId == b }
        assertTrue(vm.removeMember(member))
        assertEquals(1, vm.getCurrentSquadInfo()!!.members.size)
    }

    // The share link carries a share code that gives back the squad.
    @Test
    fun shareLinkCodeNamesTheSquad() = runBlocking {
        enter("a")
        val vm = SquadViewModel()
        vm.squadData.observeForever { } // as the squad screens observe it
        vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room")
        waitFor("the squad") { squad() != null && vm.squadData.value?.data != null }
        val url = Uri.parse(vm.generateShareSquadUrl(true)!!)
        assertTrue(url.toString().startsWith(ServerUtils.getPartyShareHost() + "/p_h5?"))
        assertEquals("2", url.getQueryParameter("code_type"))
        assertEquals("1", url.getQueryParameter("role"))
        val shared = OzoneLayer.commonService.getShareCodeInfo(url.getQueryParameter("c")!!).value!!.share_data
        assertTrue(shared, shared.contains("\"squad_id\":\"${squad()!!.squadId}\""))
    }

    // Squad settings through the screens: the name page saves and returns to the settings page, whose switch makes the squad public;
    // the page shows both at once, and closes once the squad is dissolved.
    @Test
    fun settingsScreensRenameAndCloseOnDissolve() = runBlocking {
        enter("a")
        SquadViewModel().createSquad("g1", SquadType.TEAM_TYPE_PRIVATE, "room")
        waitFor("the squad") { squad() != null }
        val host = navHost(R.id.squadSettingFragment)
        val nav = host.navController
        nav.navigate(R.id.squadNameChangeFragment)
        shadowOf(Looper.getMainLooper()).idle()
        (host.childFragmentManager.primaryNavigationFragment as SquadNameChangeFragment).saveChange("renamed")
        waitFor("the settings page again") { nav.currentDestination?.id == R.id.squadSettingFragment }
        assertEquals("renamed", SquadViewModel().getCurrentSquadInfo()!!.squadName)
        val settings = host.childFragmentManager.primaryNavigationFragment as SquadSettingFragment
        fun nodes() = settings.requireView().allViews.filterIsInstance<ViewRootForTest>().first().semanticsOwner.getAllSemanticsNodes(true)
        fun texts() = composedTexts(settings.requireView())
        waitFor("the new name on the page", 50) { "renamed" in texts() }
        nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        waitFor("public on the page", 100) { settings.getString(R.string.party_post_to_allow_player_join) in texts() }
        assertEquals(ToggleableState.On, nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsProperties.ToggleableState])
        assertEquals(SquadType.TEAM_TYPE_PUBLIC, SquadViewModel().getCurrentSquadInfo()!!.squadType)
        shot(settings.requireActivity().window.decorView, "squad-settings")
        assertTrue(settings.squadViewModel.dissolveSquad().isSuccess)
        waitFor("the settings page to close") { nav.currentDestination?.id != R.id.squadSettingFragment }
    }

    // The member focus page, opened by a tap on the member in the squad's scene: its panel shows;
    // Mute mutes the member's voice (in the squad's voice channel), Add friend sends them a request, Message opens the chat with them, and Remove from party
    // removes the member, which closes the page and takes them out of the channel.
    @Test
    fun focusPageMutesAndRemovesTheMember() = onSquadPage("a", "g1") { activity, _, _ ->
        post("/p/team/join", """{"team_id":"${squad()!!.squadId}"}""", otherLogin("b"))
        waitFor("two members", 50) { SquadModule.get().membersFlow.value?.size == 2 }
        val member = SquadModule.get().membersFlow.value!!.first { it.userId != squad()!!.leaderUserId }
        runBlocking { VoiceModuleLauncher().launch(activity, bundleOf("user" to LoginModule.get().currentUser)) } // as the profile launchers do
        runBlocking { IMModuleLauncher().launch(activity, bundleOf("user" to LoginModule.get().currentUser)) } // the chat's, as the login's launchers do
        val voice = VoiceEngine.newInstance()
        waitFor("the member's voice", 50) { voice.currentVoiceUsers.any { it.userId == member.userId && it.connected } }
        tapAvatar(activity.window.decorView, member.userId!!)
        waitFor("the focus page", 50) { (page(activity) as? SquadFocusFragment)?.view != null }
        val root = activity.findViewById<View>(android.R.id.content)
        shot(root, "squad-member-focus")
        tapText(root, activity.getString(R.string.team_mute_him))
        waitFor("muted", 50) { member.voiceFlow.value.mute }
        tapText(root, activity.getString(R.string.common_add_friend))
        val server = AppServer.server
        waitFor("the friend request", 50) { synchronized(server.state) { server.state.requests.any { it.from == squad()!!.leaderUserId && it.to == member.userId } } }
        tapText(root, activity.getString(R.string.common_message_sent))
        waitFor("the chat in its dialog") { page(activity)!!.childFragmentManager.fragments.filterIsInstance<ChatDialogFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentById(R.id.fragment_squad_chat)?.view?.isShown == true }
        tapText(root, activity.getString(R.string.team_move_out_party))
        waitFor("the focus page to close", 50) { activity.navController.currentDestination?.id == R.id.squadFragment }
        assertEquals(1, squad()!!.members.size)
        waitFor("the member out of the voice channel", 50) { voice.currentVoiceUsers.none { it.userId == member.userId && it.connected } }
        runBlocking { VoiceModuleLauncher().destroy(activity); IMModuleLauncher().destroy(activity) }
    }
}
