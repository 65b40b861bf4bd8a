package com.ll.avatar.imui

import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.chat.AppChatFragment
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.shot
import com.ll.imlibrary.model.LIMConvType
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** A group's changes as notice lines (see [IMJobsBase]). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupNoticesJobsTest : IMJobsBase() {
    // In a group Olga made with the user and Quinn, Olga adds Pia and removes Quinn, Pia leaves and Olga renames
    // the group: each change shows as its notice line in the group's open chat and as its last line on the
    // messages tab (open on another screen).
    @Test
    fun groupChangesShowInChatAndList() {
        val me = login()
        val (olga, pia, quinn) = listOf(other("o", "Olga"), other("p", "Pia"), other("q", "Quinn")).map { it.limId }
        val olgaIm = peer(olga)
        val piaIm = peer(pia)
        val id = io { olgaIm.groupRepository.createChannel(olga, listOf(me, quinn), "crew").getOrThrow() }.conv_id
        val tab = openTab(2, R.id.navigation_conv_list) // the messages tab stays on this screen
        val list = page(tab)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
        val row = { list.row("crew") ?: list.row("renamed") }
        val activity = openTab(2, R.id.navigation_conv_list)
        val rows = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
        waitFor("the group's rows") { row() != null && rows.row("crew") != null }
        rows.row("crew")!!.performClick()
        waitFor("the chat page") { (page(activity) as? AppChatFragment)?.binding?.fragmentChat?.getFragment<ChatFragment>()?.view != null }
        val chat = (page(activity) as AppChatFragment).binding.fragmentChat.getFragment<ChatFragment>()
        val lines = { chat.mViewBinding.rvMessages.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList() }
        fun shown(line: String) = waitFor(line) { line in lines() && row()?.findViewById<TextView>(R.id.content_text)?.text.toString() == line }

        shown(app.getString(R.string.chat_invite_you_and_others_to_group, "Olga", "Quinn"))
        io { olgaIm.groupRepository.groupAddUser(id, listOf(pia)).getOrThrow() }
        shown(app.getString(R.string.chat_invite_people_to_group, "Olga", "Pia"))
        io { olgaIm.groupRepository.groupRemoveUser(id, listOf(quinn)).getOrThrow() }
        shown(app.getString(R.string.chat_kicked_out_people, "Olga", "Quinn"))
        io { piaIm.groupRepository.quitGroup(id, LIMConvType.Channel).getOrThrow() }
        shown(app.getString(R.string.chat_leave_group, "Pia"))
        io { olgaIm.groupRepository.editGroupInfo(id, LIMConvType.Channel.value, "renamed").getOrThrow() }
        shown(app.getString(R.string.chat_change_group_name_to, "Olga", "renamed"))
        shot(activity.window.decorView, "group-notices-chat")
        shot(tab.window.decorView, "group-notices-list")
    }
}
