package com.ll.avatar.imui

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.chat.AppChatFragment
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.imui.chat.info.ChatInfoViewModel
import com.ll.avatar.imui.chat.info.GroupChatInfoUIState
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.page
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.ll.avatar.ui.menu.MenuFragment
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.flow.first
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The conversation list, chat and chat info jobs J20-J22 (see [IMJobsBase]). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IMChatJobsTest : IMJobsBase() {
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }.get()
        .also { it.setTheme(R.style.Theme_Avatar) }

    private fun AppCompatActivity.show(fragment: Fragment) =
        fragment.also { supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

    private fun RecyclerView.row(name: String) = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.username_text).text.toString() == name }

    /** Long-presses the row named [name] and taps the menu item labelled [item]. */
    private fun menu(activity: MainActivity, list: RecyclerView, name: String, item: Int) {
        val row = list.row(name)!!
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val fragments = activity.supportFragmentManager
        waitFor("the menu") { fragments.fragments.any { it is MenuFragment } }
        val menu = fragments.fragments.first { it is MenuFragment } as MenuFragment
        val list = menu.dialog!!.findViewById<RecyclerView>(R.id.menuList)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.content).text == app.getString(item) }.performClick()
        menu.dismissNow()
    }

    // J20: the messages tab shows two peers, a group and one the user was removed from, then the
    // new-friends row with its badge; the rows' menus pin, mute, hide, leave and delete; "+" opens its menu.
    @Test
    fun conversationTabRowsMenusAndPlus() {
        val me = login()
        val (pia, quinn) = listOf(other("p", "Pia").limId, other("q", "Quinn").limId)
        val piaIm = peer(pia)
        piaIm.send(pia, ConvUniqueKey(me, LIMConvType.Single), "hi")
        peer(quinn).send(quinn, ConvUniqueKey(me, LIMConvType.Single), "yo")
        io { piaIm.groupRepository.createChannel(pia, listOf(me), "squad").getOrThrow() }
        val old = io { piaIm.groupRepository.createChannel(pia, listOf(me), "old").getOrThrow() }.conv_id
        io { piaIm.groupRepository.groupRemoveUser(old, listOf(me)) }
        val activity = openTab(2, R.id.navigation_conv_list)
        val list = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
        askFriend(other("n", "Nina"))
        val newFriends = app.getString(R.string.new_friends_channel_name)
        waitFor("the rows") { listOf("Pia", "Quinn", "squad", "old", newFriends).all { list.row(it) != null } }
        waitFor("the badge") { list.row(newFriends)!!.findViewById<TextView>(R.id.dot_text).text == "1" }
        shot(activity.window.decorView, "conv-list")

        menu(activity, list, "Pia", R.string.friendlist_top)
        waitFor("pinned") { list.row("Pia")?.isSelected == true }
        menu(activity, list, "Quinn", R.string.friendlist_mute)
        waitFor("muted") { list.row("Quinn")?.findViewById<View>(R.id.mute_image)?.visibility == View.VISIBLE }
        menu(activity, list, "Pia", R.string.chatlist_hide)
        menu(activity, list, "old", R.string.chat_delete)
        menu(activity, list, "squad", R.string.chatlist_leave)
        waitFor("the confirmation") { page(activity)!!.childFragmentManager.fragments.any { it is CommonDialog } }
        page(activity)!!.childFragmentManager.fragments.first { it is CommonDialog }.requireView().findViewById<View>(R.id.tvButton).performClick()
        waitFor("hidden, deleted and left") { listOf("Pia", "old", "squad").all { list.row(it) == null } }

        page(activity)!!.requireView().findViewById<View>(R.id.add_friend).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        shot(popup, "conv-plus-menu")
        val plus = popup.findViewById<RecyclerView>(R.id.itemList)
        assertEquals(3, plus.childCount)
        plus.getChildAt(1).performClick()
        waitFor("add friends") { activity.navController.currentDestination?.id == R.id.navigation_new_friends }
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
