package com.ll.avatar.mobile.ui.squad

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.blankj.utilcode.util.Utils
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.mobile.composedTexts
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.openStarted
import com.ll.avatar.mobile.otherAccount
import com.ll.avatar.mobile.composedNode
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragment
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragmentArgs
import com.ll.avatar.mobile.ui.gamedetailpage.GameRoomTabFragment
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity
import com.ll.avatar.mobile.ui.gameplay.GamePortraitFragment
import com.ll.avatar.mobile.ui.gameplay.widgets.GamePlayDialog
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.withEngine
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.addSquadBottomPanel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.launcher.profile.IMModuleLauncher
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.unloadSquadAndLogout
import com.ll.avatar.mobile.offMain
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.ui.databinding.ToastViewBinding
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.ll.imlibrary.LLTIMModuleLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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

/** Watching a game: rooms of a game with audience seats (the stand-in's "Stage Show", g3) are watched. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val tag = newTag("watch")
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = AppServer.server.state

    @Before
    fun setUp() {
        setUpLayer()
    }

    @After
    fun tearDown() {
        unloadSquadAndLogout()
        LLTIMModuleLocator.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A public room of g3 that [host] makes on another device, with or without audience seats. */
    private fun room(host: String, name: String, audience: Boolean) = field(post("/p/team/create",
        """{"team_type":"TEAM_TYPE_PUBLIC","team_name":"$name","game_id":"g3","support_audience":$audience}""", otherLogin(host)), "team_id")

    // A squad link with role=0 into a room without audience seats is refused with the server's message. A game with
    // audience seats has a watch tab listing the rooms that can be watched; a tap on Join in a row whose seats are taken
    // by then is refused the same way, one in a row with seats opens its squad page (the one the link opens) with the
    // watcher's panel and its waiting words; quit takes me out of the room's audience.
    @Test
    fun watchTabSeatsAWatcherWhoQuits() {
        Utils.init(app) // as the app does once privacy is agreed
        val closed = room("d", "closed room", false)
        val stage = room("c", "stage room", true)
        val full = room("e", "full room", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val me = login("v")
        val modules = CoroutineScope(Dispatchers.IO).async { // as the app's login does
            LoginModule.get().suspendUpdateCurrentUserInfo()
            IMModuleLauncher().launch(app, Bundle().apply { putParcelable("user", LoginModule.get().currentUser) })
            loadSquad(me)
        }
        waitFor("the modules") { modules.isCompleted && AppServer.server.isConnected(me) }
        val activity = controller.get()
        fun refused(after: Int) = ShadowToast.shownToastCount() > after &&
            ShadowToast.getLatestToast().view?.let { ToastViewBinding.bind(it).toastText.text.toString() } == activity.getString(R.string.toast_party_full)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lanrinia://playerhub/squad?squadId=$closed&role=0")))
        waitFor("the link's refusal with the server's message", 50) { refused(0) }
        activity.navController.navigate(R.id.navigation_game_detail_page, GameDetailPageFragmentArgs("g3").toBundle())
        waitFor("the game page", 50) { (page(activity) as? GameDetailPageFragment)?.view != null }
        val detail = page(activity) as GameDetailPageFragment
        val tabs = detail.binding.basicInfo.tlGameDetail
        waitFor("the watch tab", 50) { tabs.tabCount == 3 && tabs.getTabAt(2)!!.text == activity.getString(R.string.party_view_game) }
        tap(tabs.getTabAt(2)!!.view)
        fun rows() = (detail.childFragmentManager.findFragmentByTag("f2") as? GameRoomTabFragment)?.view?.findViewById<RecyclerView>(R.id.rcvGameRoom)
            ?.children?.filter { it.findViewById<TextView>(R.id.tvRoomName) != null }?.associateBy { it.findViewById<TextView>(R.id.tvRoomName).text.toString() }
        waitFor("the rooms to watch", 50) { rows()?.keys == setOf("stage room", "full room") }
        detail.binding.appBarLayout.setExpanded(false, false) // scrolled up to the list, as a user does
        shot(activity.window.decorView, "watch-tab")
        val refresh = detail.binding.basicInfo.tvRefresh // the room list's refresh, beside the tabs rather than over the last one
        assertTrue("tabs end ${tabs.right}, refresh at ${refresh.left}", refresh.isShown && tabs.right <= refresh.left && refresh.right <= tabs.rootView.width)
        listOf("w", "x").forEach { post("/p/team/audience/join", """{"team_id":"$full"}""", otherLogin(it)) } // its seats taken meanwhile
        val shown = ShadowToast.shownToastCount()
        tap(rows()!!.getValue("full room").findViewById(R.id.tvJoin))
        waitFor("the row's refusal with the server's message", 50) { refused(shown) }
        ShadowToast.getLatestToast().view!!.run { // laid out as its window would, to be seen
            measure(View.MeasureSpec.makeMeasureSpec(activity.window.decorView.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
            layout(0, 0, measuredWidth, measuredHeight)
            shot(this, "watcher-refused")
        }
        tap(rows()!!.getValue("stage room").findViewById(R.id.tvJoin))
        waitFor("the squad page", 50) { (page(activity) as? SquadFragment)?.view != null }
        val squadPage = page(activity) as SquadFragment
        val panel = squadPage.childFragmentManager.findFragmentById(R.id.fragmentSquadPanel) as SquadPanelFragment
        waitFor("the watcher's panel", 50) { panel.mViewBinding.tvAudienceWait.isShown && !panel.mViewBinding.tvSetting.isShown }
        assertEquals(activity.getString(R.string.party_audience_wait), panel.mViewBinding.tvAudienceWait.text.toString())
        assertEquals(stage, SquadModule.get().squadFlow.value?.data?.squadId)
        assertTrue("a watcher of the room on the server", synchronized(state) { me in state.squads.getValue(stage).audience })
        shot(activity.window.decorView, "watcher-squad-page")
        val (words, bar) = panel.mViewBinding.tvAudienceWait to panel.mViewBinding.tvPlay
        assertTrue("the waiting words on the play bar, not over a blank one", words.top >= bar.top && words.bottom <= bar.bottom && bar.text.isNullOrEmpty())
        tap(squadPage.mViewBinding.btnQuit)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("out of the audience", 50) { synchronized(state) { me !in state.squads.getValue(stage).audience } && page(activity) !is SquadFragment }
    }

    // In a room made on the page of a game with audience seats the members' squad page shows who watches; in the room's
    // game the play drawer's menu lists my conversations, and a tap on one sends it the room's card to come and watch.
    @Test
    fun watchersAndTheDrawersInvite() {
        Utils.init(app) // as the app does once privacy is agreed
        val friend = otherAccount("b")
        post("/p/account/update", """{"identity":{"name":"Bo"}}""", field(friend, "token"))
        val me = login("a")
        loadSquad(me)
        runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo(); GameMatchModule.get().load(app) } // as the app's login does
        val user = LoginModule.get().currentUser!!
        offMain {
            IMModuleLauncher().launch(app, Bundle().apply { putParcelable("user", user) })
            withTimeout(20_000) { LLTIMModuleLocator.get().stateFlow.first { it == IMState.STATE_PULL_CONV_DONE } }
            // a chat with Bo, so that there is a conversation to invite
            LLTIMModuleLocator.get().imRepository.buildSendChannel(user.numberID.toLong(), user.name ?: "", listOf(ConvUniqueKey(field(friend, "lim_id").toLong(), LIMConvType.Single))).sendText("hi")
        }
        withEngine(me) {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            runBlocking { addSquadBottomPanel(activity) } // as MainActivity does once logged in: it starts the squad's game
            activity.navController.navigate(R.id.navigation_game_detail_page, GameDetailPageFragmentArgs("g3").toBundle())
            waitFor("the game page", 50) { (page(activity) as? GameDetailPageFragment)?.view != null }
            val detail = page(activity) as GameDetailPageFragment
            detail.binding.basicInfo.tvCreateRoom.performClick()
            waitFor("the squad page", 50) { (page(activity) as? SquadFragment)?.view != null }
            val squadPage = page(activity) as SquadFragment
            val squadId = SquadModule.get().squadFlow.value!!.data!!.squadId
            post("/p/team/audience/join", """{"team_id":"$squadId"}""", otherLogin("w"))
            waitFor("the watcher on the page", 50) { squadPage.mViewBinding.ivAudienceHead1.isShown && !squadPage.mViewBinding.ivAudienceHead2.isShown }
            shot(activity.window.decorView, "squad-page-watched")
            val panel = squadPage.childFragmentManager.findFragmentById(R.id.fragmentSquadPanel) as SquadPanelFragment
            val play = panel.mViewBinding.tvPlay
            waitFor("the game loaded", 50) { play.isActivated }
            tap(play)
            var offer: CommonDialog? = null // the offer to match more players first: play as we are
            waitFor("the offer to match", 50) { offer = panel.childFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull(); offer?.view != null }
            offer!!.requireView().findViewById<View>(R.id.tvButton).performClick()
            val game = openStarted(GamePlayActivity::class.java)
            waitFor("game running", 50) { UnityModule.stateFlow.value == UnityState.GameRunning && game.mViewBinding.layoutLoading.visibility == View.GONE }
            val menu = game.supportFragmentManager.findFragmentById(R.id.layoutMenu) as GamePortraitFragment
            // no voice channel mutes me here, so the mic guide is not up, nor its close
            assertFalse(menu.requireView().findViewById<View>(R.id.tvCloseMicGuide).isShown)
            shot(game.window.decorView, "play")
            tap(menu.requireView().findViewById(R.id.btnGameMenu))
            val dialog = menu.childFragmentManager.findFragmentByTag("GameMenuDialog") as GamePlayDialog
            waitFor("the conversations to invite", 50) { dialog.view != null && "Bo" in composedTexts(dialog.dialog!!.window!!.decorView) }
            shot(dialog.dialog!!.window!!.decorView, "play-menu-invite")
            // a tap on Bo's picture, over the name
            val (owner, name) = composedNode(dialog.dialog!!.window!!.decorView, "Bo")
            val picture = owner.semanticsOwner.getAllSemanticsNodes(true).single { SemanticsActions.OnClick in it.config &&
                it.boundsInRoot.bottom <= name.boundsInRoot.top && name.boundsInRoot.center.x in it.boundsInRoot.left..it.boundsInRoot.right }
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                owner.view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, picture.boundsInRoot.center.x, picture.boundsInRoot.center.y, 0))
            }
            val bo = ConvUniqueKey(field(friend, "lim_id").toLong(), LIMConvType.Single)
            waitFor("the card sent", 50) { // in the chat with Bo, with the IM server's id
                ShadowToast.getLatestToast()?.view?.let { ToastViewBinding.bind(it).toastText.text.toString() } == activity.getString(R.string.share_succeed) &&
                    LLTIMModuleLocator.get().imRepository.getConversationById(bo)?.let { it.last_msg_content_type == LIMMsgContentType.Share.value && it.last_msg_id > 0 } == true
            }
            game.recreate() // the screen turns with the menu open: its sheet is made again
            offMain { GameMatchModule.get().unload(); IMModuleLauncher().destroy(app) }
        }
    }
}
