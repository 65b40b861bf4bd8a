package com.ll.avatar.imui

import android.graphics.Point
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.chat.AppChatFragment
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.imui.chat.info.ChatInfoViewModel
import com.ll.avatar.imui.chat.info.GroupChatInfoUIState
import com.ll.avatar.imui.chatlist.ConvListViewModel
import com.ll.avatar.imui.chatlist.data.ConvUISource
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.menu.MenuFragment
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import com.ll.avatar.mobile.shot

/** The conversation list, chat and chat info jobs J20-J22 (see [IMJobsBase]). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IMChatJobsTest : IMJobsBase() {
    private val screens = mutableListOf<ActivityController<AppCompatActivity>>()

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }.get()
        .also { it.setTheme(R.style.Theme_Avatar) }

    /** The screens close before the IM module unloads, as when the user leaves them. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun AppCompatActivity.show(fragment: Fragment) =
        fragment.also { supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

    /** Long-presses [convId]'s row in the list and taps the menu item labelled [item]. */
    private fun menu(vm: ConvListViewModel, host: Fragment, convId: Long, item: Int) {
        val row = vm.convListData.value!!.first { it.conv_id == convId }
        vm.convSources[ConvUISource.Conv]!!.dataLongClicked(host, Point(10, 10), row)
        val fragments = host.parentFragmentManager
        waitFor("the menu") { fragments.fragments.any { it is MenuFragment } }
        val menu = fragments.fragments.first { it is MenuFragment } as MenuFragment
        val list = menu.dialog!!.findViewById<RecyclerView>(R.id.menuList)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.content).text == app.getString(item) }.performClick()
        menu.dismissNow()
    }

    // J20: a peer's message makes an unread row; the row's menu pins, mutes and hides it.
    @Test
    fun conversationListRowsArePinnedMutedAndHidden() {
        val me = login()
        val peerId = other("p", "Pia").limId
        val activity = activity()
        val vm = ViewModelProvider(activity)[ConvListViewModel::class.java]
        vm.convListData.observe(activity) {}
        peer(peerId).send(peerId, ConvUniqueKey(me, LIMConvType.Single), "hi")
        fun row() = vm.convListData.value?.firstOrNull { it.conv_id == peerId }
        waitFor("the row") { row()?.let { it.unread_count == 1 && it.last_msg_content == "hi" } == true }

        val host = activity.show(Fragment())
        menu(vm, host, peerId, R.string.friendlist_top)
        waitFor("pinned") { row()?.pin == true }
        menu(vm, host, peerId, R.string.friendlist_mute)
        waitFor("muted") { row()?.mute == true }
        menu(vm, host, peerId, R.string.chatlist_hide)
        waitFor("hidden") { row() == null }
    }

    // J21: text typed on the chat page shows in the thread and reaches the peer; blank input sends nothing.
    @Test
    fun chatPageSendsTypedTextButNotBlank() {
        val me = login()
        val peerId = other("p", "Pia").limId
        val peer = peer(peerId)
        val page = activity().show(AppChatFragment().apply {
            arguments = Bundle().apply { putString("convId", "$peerId"); putInt("convType", LIMConvType.Single.value) }
        }) as AppChatFragment
        val chat = page.binding.fragmentChat.getFragment<ChatFragment>()
        for (text in listOf("   ", "yo")) {
            chat.mViewBinding.edtMessage.setText(text)
            chat.mViewBinding.sendButton.performClick()
        }
        waitFor("the sent text") {
            chat.rvAdapter.list.any { it.isOutgoing && it.msgId > 0 && (it.content as? TextMessageContent)?.text == "yo" }
        }
        shot(page.requireActivity().window.decorView, "chat")
        val received = io { peer.imRepository.convListFlow.first { list -> list.any { it.conv_id == me && it.last_msg_content == "yo" } } }
        assertEquals(1, received.first { it.conv_id == me }.unread_count)
    }

    // J22: a member renames the group from its info page and the owner sees the name; leaving drops it.
    @Test
    fun chatInfoRenamesAndLeavesGroup() {
        val me = login()
        val owner = other("o", "Olga").limId
        val ownerIm = peer(owner)
        val channel = io { ownerIm.groupRepository.createChannel(owner, listOf(me), "squad").getOrThrow() }
        val key = ConvUniqueKey(channel.conv_id, LIMConvType.Channel)
        io { im.imRepository.convListFlow.first { list -> list.any { it.uniqueKey == key } } }

        val vm = ChatInfoViewModel(channel.conv_id, LIMConvType.Channel.value)
        vm.refreshData()
        waitFor("the members") { (vm.uiState.value as? GroupChatInfoUIState)?.let { it.imInGroup && it.groupSize == 2 } == true }
        assertTrue(io { vm.editGroupName("renamed") }.isSuccess)
        io { ownerIm.imRepository.convListFlow.first { list -> list.any { it.uniqueKey == key && it.name == "renamed" } } }
        assertTrue(io { vm.quitGroup() }.isSuccess)
        io { im.imRepository.convListFlow.first { list -> list.none { it.uniqueKey == key } } }
    }
}
