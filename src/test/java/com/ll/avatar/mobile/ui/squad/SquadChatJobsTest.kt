package com.ll.avatar.mobile.ui.squad

import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.ll.avatar.imui.IMJobsBase
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState
import com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragment
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragmentArgs
import com.ll.avatar.mobile.ui.gamedetailpage.GameRoomTabFragment
import com.ll.avatar.mobile.ui.squad.chat.ChatDialogFragment
import com.ll.avatar.mobile.withEngine
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import com.unity3d.player.EngineStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/** The squad's chat (see [IMJobsBase]): the squad's IM group, its lines over the avatars, its notices. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SquadChatJobsTest : IMJobsBase() {
    // The user makes a room from a game's page; Pia joins and says "hi". The squad panel's chat button opens
    // the squad's chat, where the user answers "yo": each sees both lines in order, the engine gets each line for
    // its sender's avatar, and Quinn joining then leaving shows as notice lines. On the messages tab the squad's
    // conversation shows Pia's next line with its unread count.
    @Test
    fun squadChatTakesBothLinesAndNotices() {
        Utils.init(app) // as the app does once privacy is agreed
        login()
        val myId = LoginModule.get().currentUser!!.userID
        loadSquad(myId)
        runBlocking { GameMatchModule.get().load(app) } // as the app's login does
        val (pia, quinn) = other("p", "Pia") to other("q", "Quinn")
        val piaIm = peer(pia.limId)
        withEngine(myId) {
            io { LuaModuleLauncher().launch(app, null) } // as the app's login does
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
            activity.navController.navigate(R.id.navigation_game_detail_page, GameDetailPageFragmentArgs("g1").toBundle())
            waitFor("the game page") { (page(activity) as? GameDetailPageFragment)?.view != null }
            val detail = page(activity) as GameDetailPageFragment
            waitFor("the game's rooms") { detail.childFragmentManager.fragments.any { it is GameRoomTabFragment && it.view != null } }
            detail.binding.basicInfo.tvCreateRoom.performClick()
            waitFor("the squad page") { (page(activity) as? SquadFragment)?.view != null }
            val panel = (page(activity) as SquadFragment).childFragmentManager.findFragmentById(R.id.fragmentSquadPanel) as SquadPanelFragment
            val squad = SquadModule.get().squadFlow.value!!.data!!
            val key = ConvUniqueKey(squad.numberId.toLong(), LIMConvType.Group)
            post("/p/team/join", """{"team_id":"${squad.squadId}"}""", pia.token)
            waitFor("Pia in the squad, the hub loaded") { SquadModule.get().membersFlow.value?.size == 2 && LuaModule.get().hubStateFlow.value == LocalMapState.Loaded }
            piaIm.send(pia.limId, key, "hi")

            tap(panel.mViewBinding.tvChat)
            lateinit var chat: ChatFragment
            waitFor("the squad's chat") { panel.childFragmentManager.fragments.filterIsInstance<ChatDialogFragment>().firstOrNull()
                ?.childFragmentManager?.findFragmentById(R.id.fragment_squad_chat)?.also { chat = it as ChatFragment }?.view?.isShown == true }
            val texts = { chat.rvAdapter.list.filter { it.msgType == LIMMsgContentType.Text }.map { it.text }.reversed() }
            waitFor("Pia's line") { texts() == listOf("hi") }
            chat.mViewBinding.edtMessage.setText("yo")
            chat.mViewBinding.sendButton.performClick()
            waitFor("both lines") { texts() == listOf("hi", "yo") && chat.rvAdapter.list.all { it.msgId > 0 } }
            io { piaIm.imRepository.convListFlow.first { list -> list.any { it.uniqueKey == key && it.last_msg_content == "yo" } } }
            assertEquals(listOf("hi", "yo"), io { piaIm.imRepository.pullMsgList(MsgPullParams(key, MsgPullDirection.History)).getOrThrow() }
                .filter { it.msg_type == LIMMsgContentType.Text.value }.map { (it.content as TextMessageContent).text })
            // The engine got each line for its sender's avatar (Pia's joining notice, which has no text, goes too when
            // the squad's members list her before it arrives: it is no line).
            val lines = { EngineStandIn.luaEventData.map { JSONObject(it) }.filter { it.getString("eventKey") == "native_update_message" }
                .map { it.getJSONObject("eventData").run { getString("pid") to getString("message") } }.filter { it.second.isNotEmpty() } }
            waitFor("both lines on the avatars") { lines() == listOf(pia.userId to "hi", myId to "yo") }

            // Quinn joins and leaves: the notices reach the squad's thread (its chat keeps them out of its lines)...
            post("/p/team/join", """{"team_id":"${squad.squadId}"}""", quinn.token)
            post("/p/team/leave", "{}", quinn.token)
            waitFor("Quinn's notices") { chat.rvAdapter.list.count { it.msgType == LIMMsgContentType.Notification && it.isHideMessage } == 3 }
            val dialog = panel.childFragmentManager.fragments.filterIsInstance<ChatDialogFragment>().single()
            shot(dialog.dialog!!.window!!.decorView, "squad-chat")
            dialog.dismissNow()

            // ...and the messages tab lists the squad's conversation with the last as its line, then Pia's next line
            // with its unread count.
            val tab = openTab(2, R.id.navigation_conv_list)
            val list = page(tab)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
            val row = { list.row(squad.squadName) }
            val last = { row()?.findViewById<TextView>(R.id.content_text)?.text.toString() }
            waitFor("Quinn's leaving as the last line") { last() == app.getString(R.string.team_tip_leave_party, "Quinn") }
            shot(tab.window.decorView, "squad-notice-in-list")
            piaIm.send(pia.limId, key, "bye")
            waitFor("the squad's row, unread") { row()?.findViewById<TextView>(R.id.dot_text)?.text.toString() == "1" && last().endsWith("bye") }
            shot(tab.window.decorView, "squad-chat-in-list")
            io { LuaModuleLauncher().destroy(app) }
            io { GameMatchModule.get().unload(); SquadModule.get().unload() }
        }
    }
}
