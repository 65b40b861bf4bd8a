package com.ll.avatar.mobile.ui

import com.ll.avatar.mobile.withEngine
import android.app.Application
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.addSquadBottomPanel
import com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher
import com.ll.avatar.mobile.launcher.profile.VoiceModuleLauncher
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.openStarted
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.await
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.offMain
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.match.entity.GameMatching
import com.ll.avatar.mobile.ui.squad.SquadBottomPanelFragment
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageDialog
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragment
import com.ll.avatar.mobile.ui.gamedetailpage.GameRoomTabFragment
import com.ll.avatar.mobile.ui.hometab.HomeTabFragment
import com.ll.avatar.mobile.composedNode
import com.ll.avatar.mobile.composedTexts
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.tapText
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.mobile.ui.gamehistory.GameHistoryViewModel
import com.ll.avatar.mobile.ui.gameplay.GameLandscapeFragment
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity
import com.ll.avatar.mobile.ui.home_new.HomeGameBean
import com.ll.avatar.mobile.ui.homepage.CreateRoomDialog
import com.ll.avatar.mobile.ui.homepage.CreateRoomPermissionDialog
import com.ll.avatar.mobile.ui.partylist.PartyListViewModel
import com.ll.avatar.ui.databinding.ToastViewBinding
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import androidx.core.os.bundleOf
import com.ll.avatar.mobile.page
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The game screens' jobs through their screens and view models, over the app's server stand-in and the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameScreensJobsTest {
    companion object {
        val server get() = AppServer.server

        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val tag = newTag("gs")

    @Before
    fun setUp() {
        setUpLayer()
    }

    @After
    fun tearDown() {
        server.readySeconds = 20
        server.maintenanceNotice = null
        offMain { SquadModule.get().unload(); GameMatchModule.get().unload() }
        OzoneLayer.logout()
    }

    // On the home tab the engine's hub loads; then quick start on a two-player game's page opens the
    // match panel; once another player matches, the confirm panel's Confirm readies me and, both ready, the play
    // screen opens over the engine; its drawer opens, quit leaves the room on the server, and the home tab shows
    // the hub again.
    @Test
    fun quickStartMatchesConfirmsAndPlays() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // as the app does once privacy is agreed
        val me = login("a")
        loadSquad(me)
        // as the app's login does: the current user and the match module
        runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo(); GameMatchModule.get().load(app) }
        withEngine(me) {
            runBlocking { VoiceModuleLauncher().launch(app, bundleOf("user" to LoginModule.get().currentUser)) } // as the profile launchers do
            val activity = quickStartDuel(app)
            waitFor("the match panel", 50) { activity.navController.currentDestination?.id == R.id.singleMatchFragment }
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            val token = otherLogin("b")
            post("/p/play/matchplay", """{"game_entry_id":"g2","game_package_version":"1","game_package_id":"g2-pkg"}""", token)
            waitFor("the confirm panel", 50) { activity.navController.currentDestination?.id == R.id.matchConfirmFragment && host.childFragmentManager.fragments.last().view != null }
            val confirm = (host.childFragmentManager.fragments.last() as DialogFragment).dialog!!.window!!.decorView
            shot(confirm, "match-confirm")
            tapText(confirm, activity.getString(R.string.party_confirm))
            val assignId = OzoneLayer.matchService.matchDataCache.data!!.assignmentDetailInfo!!.assignId!!
            waitFor("me ready", 50) { OzoneLayer.matchService.matchDataCache.data?.assignmentDetailInfo?.playerList?.single { it.userId == me }?.isReady == true }
            waitFor("the waiting words on the button", 50) { activity.getString(R.string.party_waiting_other_players) in composedTexts(confirm) }
            val (owner, words) = composedNode(confirm, activity.getString(R.string.party_waiting_other_players))
            val drawn = shot(confirm, "match-confirm-waiting")
            val at = IntArray(2).also { owner.view.getLocationInWindow(it) }
            // the words show through the mask over the button: their middle line is more than one colour
            assertTrue((words.boundsInRoot.left.toInt() until words.boundsInRoot.right.toInt()).map { drawn.getPixel(at[0] + it, at[1] + words.boundsInRoot.center.y.toInt()) }.toSet().size > 2)
            post("/p/play/matchready", """{"assignment_id":"$assignId"}""", token)
            RuntimeEnvironment.setQualifiers("+land") // the device turns as the landscape game's play screen asks
            val play = openStarted(GamePlayActivity::class.java)
            val roomId = OzoneLayer.matchService.matchDataCache.data!!.connectTicket!!.roomId
            // I join the game's voice muted while it loads, so once it runs the mic guide is up; its "I know" takes it away
            waitFor("me muted in the game's voice") { VoiceEngine.newInstance().localMuteFlow.value?.muteSelf == true }
            waitFor("game running", 50) { UnityModule.stateFlow.value == UnityState.GameRunning && play.mViewBinding.layoutLoading.visibility == View.GONE }
            val menu = play.supportFragmentManager.findFragmentById(R.id.layoutMenu) as GameLandscapeFragment
            assertTrue(menu.mViewBinding.layoutMicGuide.isShown && menu.mViewBinding.batteryView.isShown)
            shot(play.window.decorView, "play-mic-guide")
            tap(menu.mViewBinding.tvCloseMicGuide)
            assertFalse(menu.mViewBinding.layoutMicGuide.isShown)
            menu.requireView().findViewById<View>(R.id.btnGameMenu)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the drawer slides open
            val players = synchronized(server.state) { server.state.rooms.getValue(roomId).players.keys.map { server.state.accounts.getValue(it).name }.toSet() }
            waitFor("the Room tab's players", 50) { menu.mViewBinding.drawerContainer.allViews.filter { it.id == R.id.tvName }.map { (it as TextView).text.toString() }.toSet() == players }
            shot(play.window.decorView, "play-drawer")
            assertTrue(menu.mViewBinding.layoutMenuDrawer.isDrawerVisible(Gravity.LEFT))
            menu.requireView().findViewById<View>(R.id.btnQuitGame)!!.performClick()
            val quit = ShadowDialog.getLatestDialog().window!!.decorView
            shot(quit, "quit-confirm")
            tap(quit.findViewById(R.id.tv_negative))
            waitFor("quit", 50) { play.isFinishing }
            assertEquals(102, shadowOf(play).resultCode)
            RuntimeEnvironment.setQualifiers("+port")
            waitFor("the room left", 50) { synchronized(server.state) { server.state.rooms.getValue(roomId).players[me]?.online != true } }
            activity.onBackPressedDispatcher.onBackPressed() // from the game page to the home tab, the hub back on it
            waitFor("the hub after the game", 50) { (page(activity) as? HomeTabFragment)?.view != null && (page(activity) as HomeTabFragment).binding.unityLoading.visibility == View.GONE }
            runBlocking { LuaModuleLauncher().destroy(app); VoiceModuleLauncher().destroy(app) }
        }
    }

    // Quick start while the server has no package for the game: the download fails and the retry dialog shows; once the
    // package is back, its Retry downloads the game again and the match starts.
    @Test
    fun quickStartRetriesAFailedDownload() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // as the app does once privacy is agreed
        val me = login("a")
        loadSquad(me)
        runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo(); GameMatchModule.get().load(app) } // as the app's login does
        val pkg = synchronized(server.state) { server.state.files.remove("games/g2.pak")!! }
        try {
            withEngine(me) {
                val activity = quickStartDuel(app)
                val panel = activity.supportFragmentManager.fragments.filterIsInstance<SquadBottomPanelFragment>().single()
                waitFor("the retry dialog", 50) { panel.errorDialog?.view != null }
                synchronized(server.state) { server.state.files["games/g2.pak"] = pkg }
                panel.errorDialog!!.requireView().findViewById<View>(R.id.tvButton).performClick()
                waitFor("the match", 50) { GameMatchModule.get().matchStatusFlow.value is GameMatching }
                runBlocking { LuaModuleLauncher().destroy(app) }
            }
        } finally {
            synchronized(server.state) { server.state.files["games/g2.pak"] = pkg }
        }
    }

    /** MainActivity as the app shows it once logged in (the hub loaded, the squad panel added), after a tap on Duel's quick start on its page. */
    private fun quickStartDuel(app: Application): MainActivity {
        runBlocking { LuaModuleLauncher().launch(app, null) } // as the app's login does: it loads the hub
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { addSquadBottomPanel(activity) } // as MainActivity does once logged in
        val detail = openGameDetail(activity, "Duel") { it.binding.unityLoading.visibility == View.GONE }
        waitFor("quick start", 50) { detail.binding.basicInfo.tvQuickStart.isShown }
        detail.binding.basicInfo.tvQuickStart.performClick()
        return activity
    }

    /** The game detail page of [name] as a user opens it: the home tab (once it shows as [home] says), then a tap on the game's card; [loading] sees the page before the server answers. */
    private fun openGameDetail(activity: MainActivity, name: String = "Party Run", loading: (GameDetailPageFragment) -> Unit = {}, home: (HomeTabFragment) -> Boolean = { true }): GameDetailPageFragment {
        activity.navController.navigate(R.id.navigate_to_single_home)
        var card: View? = null
        waitFor("the game card", 50) {
            val tab = page(activity) as? HomeTabFragment
            val list = tab?.view?.findViewById<RecyclerView>(R.id.rcvHomeOtherGame)
            card = list?.children?.firstOrNull { it.findViewById<TextView>(R.id.tvHomeGameName)?.text?.toString() == name }
            card != null && home(tab!!)
        }
        val detail = synchronized(server.state) { // the server answers once the page is seen loading
            card!!.performClick()
            waitFor("the game's info", 50) { (page(activity) as? GameDetailPageFragment)?.view != null }
            (page(activity) as GameDetailPageFragment).also(loading)
        }
        waitFor("the game's info", 50) { detail.binding.basicInfo.tvGameName.text.toString() == name }
        return detail
    }

    private fun room(host: String, name: String) = field(post("/p/team/create",
        """{"team_type":"TEAM_TYPE_PUBLIC","team_name":"$name","game_id":"g1"}""", otherLogin(host)), "team_id")

    // From the home tab's game card, the game page shows the game and its rooms; its refresh lists a
    // new room; a tap on a room joins it and opens the squad page.
    @Test
    fun gameDetailListsRefreshesAndJoinsRooms() {
        val squadId = room("host", "fun room")
        val me = login("a")
        loadSquad(me)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OzoneLayer.gameService.gameDetailCache.loadFromMemoryCache("g1")?.saveTime = 0 // cached by an earlier test: made old, so the page loads it
        val detail = openGameDetail(activity, loading = {
            shot(activity.window.decorView, "game-detail-loading")
            assertFalse(it.binding.appBarLayout.isVisible)
        })
        assertTrue(detail.binding.appBarLayout.isVisible)
        fun row(name: String) = detail.childFragmentManager.fragments.filterIsInstance<GameRoomTabFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.rcvGameRoom)?.children?.firstOrNull { it.findViewById<TextView>(R.id.tvRoomName)?.text?.toString() == name }
        waitFor("the room", 50) { row("fun room") != null }
        shot(activity.window.decorView, "game-detail")
        room("host2", "new room")
        Thread.sleep(600) // the app drops a tap within 550 ms (wall clock) of the last one, the game card's here
        detail.binding.basicInfo.tvRefresh.performClick()
        assertEquals(activity.getString(R.string.roomList_updating), ToastViewBinding.bind(ShadowToast.getLatestToast().view!!).toastText.text.toString())
        waitFor("the new room", 50) { row("new room") != null }
        row("fun room")!!.performClick()
        waitFor("the squad page", 50) { activity.navController.currentDestination?.id == R.id.squadFragment }
        assertEquals(squadId, SquadModule.get().squadFlow.value?.data?.squadId)
    }

    // Create on the game page makes a private room of the game and opens its page; back on the game
    // page, quick start leaves that room and opens the match panel.
    @Test
    fun gameDetailCreatesARoomThenQuickStarts() {
        val me = login("a")
        loadSquad(me)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = openGameDetail(activity)
        detail.binding.basicInfo.tvCreateRoom.performClick()
        waitFor("the squad page", 50) { activity.navController.currentDestination?.id == R.id.squadFragment }
        val squad = synchronized(server.state) { server.state.squads.values.single { sq -> sq.members.any { it.userId == me } } }
        assertEquals("TEAM_TYPE_PRIVATE" to "g1", squad.type to squad.gameId)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the game page", 50) { page(activity) === detail && detail.view != null && detail.binding.basicInfo.tvQuickStart.isShown }
        Thread.sleep(600) // the app drops a tap within 550 ms (wall clock) of the last one, create's here
        detail.binding.basicInfo.tvQuickStart.performClick()
        waitFor("the match panel", 50) { activity.navController.currentDestination?.id == R.id.singleMatchFragment }
        shot((activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.last() as DialogFragment).dialog!!.window!!.decorView, "match-panel")
        assertTrue(synchronized(server.state) { server.state.squads.values.none { sq -> sq.members.any { it.userId == me } } })
    }

    // The game page's room list: rooms with a friend of mine come first, each room once, the others after them.
    @Test
    fun friendsRoomsListFirst() = runBlocking {
        val me = login("a")
        val rooms = listOf("friend", "stranger").map { who ->
            val token = otherLogin(who)
            if (who == "friend") synchronized(server.state) { server.state.makeFriends(me, server.state.tokens.getValue(token)) }
            field(post("/p/team/create",
                """{"team_type":"TEAM_TYPE_PUBLIC","team_name":"$who room","game_id":"g2"}""", token), "team_id")
        }
        val vm = PartyListViewModel().apply { currentGameID = "g2" }
        vm.loadPlayRooms()
        val listed = await(vm.playRooms) { l -> l.orEmpty().count { it.squadId in rooms } == 2 }!!.filter { it.squadId in rooms }
        assertEquals(listOf(rooms[0] to true, rooms[1] to false), listed.map { it.squadId to it.friendInRoom })
    }

    /** The create room dialog for one game, shown over the app's navigation host. */
    private fun createRoomDialog(activity: MainActivity, result: (Boolean) -> Unit): CreateRoomDialog {
        val dialog = CreateRoomDialog(HomeGameBean("g1", "Party Run", maxPlayers = 4, minPlayers = 1), result)
        dialog.show(activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager, "create")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    // Create room's failure path: a room the server refuses is reported back with the network error, and no room is made.
    @Test
    fun createRoomRefusedShowsTheError() {
        val me = login("a")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var created: Boolean? = null
        val dialog = createRoomDialog(activity) { created = it }
        server.maintenanceNotice = "down for a moment"
        dialog.binding.btnCreate.performClick()
        waitFor("answer") { created != null }
        assertEquals(false, created)
        assertEquals(activity.getString(R.string.common_network_error), ToastViewBinding.bind(ShadowToast.getLatestToast().view!!).toastText.text.toString())
        assertTrue(synchronized(server.state) { server.state.squads.values.none { sq -> sq.members.any { it.userId == me } } })
    }

    // The create room dialog keeps the name free of emoji, makes a room open to all as chosen on its permission sheet
    // (invite-only is the default), shows the game's details on its Details sheet, then opens the room.
    @Test
    fun createRoomDialogMakesTheChosenRoom() {
        val me = login("a")
        loadSquad(me)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var created: Boolean? = null
        val dialog = createRoomDialog(activity) { created = it }
        val name = dialog.binding.etRoomName
        name.setText("Fun")
        name.setText("Fun \uD83D\uDE00")
        assertEquals("Fun", name.text.toString())
        tap(dialog.binding.tvJoinPermission)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val permission = dialog.childFragmentManager.fragments.single() as CreateRoomPermissionDialog
        shot(permission.dialog!!.window!!.decorView, "create-room-permission")
        tap(permission.requireView().findViewById(R.id.itemPublic))
        assertEquals(activity.getString(R.string.party_public), dialog.binding.tvJoinPermission.text.toString())
        tap(dialog.binding.clJoin)
        val details = dialog.childFragmentManager.fragments.single() as GameDetailPageDialog
        waitFor("the game's details", 50) { details.view?.findViewById<TextView>(R.id.tvGameName)?.text?.toString() == "Party Run" }
        shot(details.dialog!!.window!!.decorView, "create-room-details")
        tap(details.requireView().findViewById(R.id.tvClose))
        waitFor("the details closed") { dialog.childFragmentManager.fragments.isEmpty() }
        dialog.binding.btnCreate.performClick()
        waitFor("room made") { created != null }
        assertEquals(true, created)
        val squad = synchronized(server.state) { server.state.squads.values.single { sq -> sq.members.any { it.userId == me } } }
        assertEquals(listOf("Fun", "TEAM_TYPE_PUBLIC", "g1"), listOf(squad.name, squad.type, squad.gameId))
        waitFor("squad page") { activity.navController.currentDestination?.id == R.id.squadFragment }
    }

    // The game's details sheet, open over the create room dialog when the screen turns, comes back with the same game.
    @Test
    fun createRoomDetailsComeBackAfterRotation() {
        loadSquad(login("a"))
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap(createRoomDialog(screen.get()) {}.binding.clJoin)
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val create = screen.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("create")!!
        val details = create.childFragmentManager.fragments.single() as GameDetailPageDialog
        waitFor("the game's details", 50) { details.view?.findViewById<TextView>(R.id.tvGameName)?.text?.toString() == "Party Run" }
    }

    // A finished game shows as a record with its game and players.
    @Test
    fun finishedGameShowsInHistory() = runBlocking {
        val a = login("a")
        waitFor("websocket") { server.isConnected(a) }
        val match = OzoneLayer.matchService
        match.startSingleMatch("g1", "1", "g1-pkg")
        waitFor("assignment") { match.matchDataCache.data?.assignmentDetailInfo != null }
        match.matchReady(match.matchDataCache.data!!.assignmentDetailInfo!!.assignId!!)
        waitFor("connect ticket") { match.matchDataCache.data?.connectTicket != null }
        val roomId = match.matchDataCache.data!!.connectTicket!!.roomId
        match.leaveGame(roomId)

        val vm = GameHistoryViewModel().apply { recordId = roomId }
        vm.fetchSingleData()
        waitFor("record") { vm.singleGameRecord.value != null }
        val record = vm.singleGameRecord.value!!
        assertEquals("g1" to "Party Run", record.gameId to record.gameName)
        assertEquals(listOf(a), record.gamePlayers!!.map { it.user_id })
    }
}
