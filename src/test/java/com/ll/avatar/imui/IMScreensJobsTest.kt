/*
 * Drives the IM screens end to end under Robolectric: each test logs in, opens a main tab, clicks
 * views and polls them with waitFor until the expected state appears. The first test goes from the
 * empty members page to a group of two picked friends, then grows and shrinks that group through
 * separate MembersViewModel instances set to ADD_MEMBER and REMOVE_MEMBER. The second sends friend
 * requests before the messages tab opens, handles them on the new-friends page, and drives the
 * Compose search field through its semantics actions. The third mutes one sender before another's
 * message arrives, so only the unmuted line raises a banner, then replies from the chat dialog.
 */
package com.ll.avatar.imui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.allViews
import androidx.core.view.children
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.imui.chat.newfriends.FriendRequestUIModel
import com.ll.avatar.imui.chat.newfriends.NewFriendsFragment
import com.ll.avatar.imui.members.MembersFragment
import com.ll.avatar.imui.members.MembersViewModel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.composedTexts
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.tap
import com.ll.avatar.ui.view.CheckBox
import com.ll.avatar.mobile.ui.squad.chat.ChatDialogFragment
import com.ll.avatar.ui.databinding.ToastViewBinding
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.LIMConvType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The IM screens' jobs: group making, new friends (from the messages tab's new-friends row) and the message banner (see [IMJobsBase]). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IMScreensJobsTest : IMJobsBase() {
    // Two friends picked make a group named after them; a third is added, then removed.
    @Test
    fun membersCreateGroupThenAddAndRemove() = runBlocking {
        // The user's id is kept because the group's member set is later compared against it
        // together with the friends' ids.
        val me = login()
        // With no friend yet, the page that "+" > start chat opens says so, with no button.
        val activity = openTab(2, R.id.navigation_conv_list)
        // Clicks "+" on the messages tab, then the first row of the popup it opens; the popup is
        // read as the latest PopupWindow, so this must run right after the add_friend click.
        fun startChat() {
            page(activity)!!.requireView().findViewById<View>(R.id.add_friend).performClick()
            val plus = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.itemList)
            // The popup's rows bind after layout, so the first child is only clickable once the
            // list has children.
            waitFor("the menu") { plus.childCount > 0 }
            plus.getChildAt(0).performClick()
        }
        startChat()
        // The safe call is needed because tv_empty_tip is absent until the members page has
        // loaded.
        waitFor("the empty members page") { activity.findViewById<View>(R.id.tv_empty_tip)?.isShown == true }
        shot(activity.window.decorView, "members-empty")
        assertEquals(app.getString(R.string.chatsetting_no_friend), activity.findViewById<TextView>(R.id.tv_empty_tip).text.toString())
        assertFalse(activity.findViewById<View>(R.id.btn_action).isShown)

        val friends = listOf(other("a", "Ann"), other("b", "Bob"), other("c", "Cid"))
        // Each friend is asked and accepted before the page is reopened, so the reopened page
        // loads all three; a failed accept stops the test here.
        friends.forEach { askFriend(it); assertTrue(OzoneLayer.friendService.acceptFriendRequest(it.userId).isSuccess) }

        // Now the page lists them, a row each: the avatar, the name and the box side by side; a tap on a row ticks its box.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits for both the destination and the fragment's view, because startChat reads
        // page(activity) right after this.
        waitFor("the messages tab") { activity.navController.currentDestination?.id == R.id.navigation_conv_list && page(activity)?.view != null }
        startChat()
        waitFor("the members page") { (page(activity) as? MembersFragment)?.view != null }
        val picker = page(activity) as MembersFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.members_list)
        fun box(name: String) = list.row(name)!!.findViewById<CheckBox>(R.id.checkbox)
        // Three rows, one per accepted friend; row(name) and box(name) below need those rows
        // bound.
        waitFor("the friends") { list.childCount == 3 }
        // The letter index gets the friends' first letters, as it does for the add-member list below.
        assertEquals(listOf("A", "B", "C"), picker.viewModel.lettersLiveData.value?.toList())
        val (avatar, name, box) = listOf(R.id.avatar_image, R.id.username_text, R.id.checkbox).map { list.row("Ann")!!.findViewById<View>(it) }
        // Side by side means each view's right edge is at or left of the next one's left edge,
        // from avatar to name to box.
        assertTrue(avatar.isShown && name.isShown && box.isShown && avatar.right <= name.left && name.right <= box.left)
        // Name and box must each overlap the avatar's vertical span, so all three sit in one row;
        // Ann's box starts unticked.
        assertTrue(listOf(name, box).all { it.top < avatar.bottom && avatar.top < it.bottom } && !box("Ann").isChecked)
        tap(list.row("Ann")!!); tap(list.row("Bob")!!)
        waitFor("the boxes ticked") { box("Ann").isChecked && box("Bob").isChecked && !box("Cid").isChecked }
        // The strip above shows a chip per pick, side by side; a tap on a chip unpicks its friend; none picked, its hint.
        val (strip, hint, done) = listOf(R.id.preview_list, R.id.preview_text, R.id.done_button).map { picker.requireView().findViewById<View>(it) }
        // Counts only children that are shown and have a nonzero size, so a child that is attached
        // but hidden or not laid out is not taken for a chip.
        fun chips() = (strip as RecyclerView).children.filter { it.isShown && it.width > 0 && it.height > 0 }.toList()
        waitFor("two chips") { chips().size == 2 }
        // Two chips in one row: same top, the first ending before the second starts; the hint is
        // hidden while anything is picked.
        assertTrue(chips()[0].right <= chips()[1].left && chips()[0].top == chips()[1].top && !hint.isShown)
        // The done button's text is chat_done formatted with the pick count, here 2.
        assertEquals(app.getString(R.string.chat_done, 2), (done as TextView).text.toString())
        shot(activity.window.decorView, "members-picker")
        // The first chip is Ann's, since she was picked first; the wait below confirms that only
        // her box clears.
        tap(chips()[0])
        waitFor("Ann unpicked") { !box("Ann").isChecked && box("Bob").isChecked && chips().size == 1 }
        assertEquals(app.getString(R.string.chat_done, 1), done.text.toString())
        tap(chips()[0])
        // With no pick left, the strip is empty, the hint returns and done is disabled.
        waitFor("the hint back") { !box("Bob").isChecked && chips().isEmpty() && hint.isShown && !done.isEnabled }
        // Ann and Bob are picked again, because the group below is made from the picker's current
        // selection.
        tap(list.row("Ann")!!); tap(list.row("Bob")!!)
        // Looks a row up by display name in the model's list; first throws if the name is missing,
        // which fails the test.
        fun pick(model: MembersViewModel, name: String) = model.selectMember(model.liveData.value!!.first { it.displayName == name })
        // The group is created through the view model directly rather than the done button;
        // getOrThrow fails the test on a failed result.
        val group = picker.viewModel.createConversation().getOrThrow()
        assertEquals(LIMConvType.Channel.value, group.conv_type)
        // The group name is passed as the assertion message, so a failure shows the generated
        // name.
        assertTrue(group.name!!, group.name!!.contains("Ann") && group.name!!.contains("Bob"))
        // The ids of the group's members as the repository reports them, taking the first of each
        // returned pair.
        suspend fun members() = im.groupRepository.getChannelInfoAndMembers(group.conv_id).getOrThrow().map { it.first }.toSet()
        // Creator plus the two picks: me, Ann and Bob.
        assertEquals(setOf(me, friends[0].limId, friends[1].limId), members())

        // A fresh model in ADD_MEMBER mode, so the picker's selection does not carry over into the
        // add list.
        val add = MembersViewModel().apply { actionType = "ADD_MEMBER" }
        add.fetchAddGroupMember(group.conv_id)
        // The add list holds three entries, with the same letter index as the picker.
        waitFor("the friends to add") { add.liveData.value?.size == 3 }
        assertEquals(listOf("A", "B", "C"), add.lettersLiveData.value?.toList())
        pick(add, "Cid")
        assertTrue(add.groupAddMember(group.conv_id).isSuccess)
        // Four members: me, Ann, Bob and the added Cid.
        assertEquals(4, members().size)

        val remove = MembersViewModel().apply { actionType = "REMOVE_MEMBER" }
        remove.fetchRemoveGroupMembers(group.conv_id)
        // Waits until Cid is listed, because pick throws on a name that has not loaded yet.
        waitFor("the members to remove") { remove.liveData.value?.any { it.displayName == "Cid" } == true }
        pick(remove, "Cid")
        assertTrue(remove.groupRemoveMember(group.conv_id).isSuccess)
        // After the removal the member set is back to the three the group was created with.
        assertEquals(setOf(me, friends[0].limId, friends[1].limId), members())
    }

    // Requests sent before the messages tab opens show their count on its new-friends row, whose page
    // lists them; they are accepted or refused and leave the list; a display ID searched opens its user's page.
    @Test
    fun newFriendsRequestsAndSearch() {
        login()
        // Nina is kept for her displayId, which the search below uses.
        val nina = other("n", "Nina").also(::askFriend)
        other("o", "Omar").also(::askFriend)
        // The tab opens only after both requests were sent, so the badge is computed from both.
        val activity = openTab(2, R.id.navigation_conv_list)
        val list = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
        val name = app.getString(R.string.new_friends_channel_name)
        // Scans the bound rows for the one whose name is the localized new-friends title; null
        // until that row is bound.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.username_text).text.toString() == name }
        // The badge reads "2", one per pending request.
        waitFor("the row's badge") { row()?.findViewById<TextView>(R.id.dot_text)?.run { isShown && text == "2" } == true }
        shot(activity.window.decorView, "conv-list-new-friends")
        row()!!.performClick()
        waitFor("the new-friends page") { (page(activity) as? NewFriendsFragment)?.view != null }
        val vm = (page(activity) as NewFriendsFragment).viewModel
        // Only FriendRequestUIModel entries count as requests; the page's list may hold entries of
        // other types.
        fun requests() = vm.uiState.value.requestFriends.filterIsInstance<FriendRequestUIModel>()
        waitFor("the requests") { requests().map { it.userName }.toSet() == setOf("Nina", "Omar") }
        shot(activity.window.decorView, "new-friends")

        // Each request is handled off the main thread through io, and each call must report
        // success.
        assertTrue(io { vm.handleRequest(requests().first { it.userName == "Nina" }, accept = true) }.isSuccess)
        assertTrue(io { vm.handleRequest(requests().first { it.userName == "Omar" }, accept = false) }.isSuccess)
        // Both handled requests have left the page's state.
        assertTrue(requests().isEmpty())
        // The service's request list is empty as well, so the handling reached the server and not
        // just the page.
        assertTrue(io { OzoneLayer.friendService.fetchFriendRequestList(50, 0) }.value?.list.orEmpty().isEmpty())

        // On the add-friend tab's search page an unknown ID finds no one (no toast), Nina's opens her page.
        val root = page(activity)!!.requireView()
        tapText(root, app.getString(R.string.addFriend_add_friend))
        waitFor("the add-friend tab") { app.getString(R.string.new_friends_search_text) in composedTexts(root) }
        tapText(root, app.getString(R.string.new_friends_search_text))
        // Takes the first Compose root in the page's view tree, finds the first semantics node
        // with a SetText action, sets the ID and runs its IME action; a missing action fails on
        // the !!.
        fun search(id: String) = root.allViews.filterIsInstance<ViewRootForTest>().first().semanticsOwner.getAllSemanticsNodes(true)
            .first { SemanticsActions.SetText in it.config }.config.run { this[SemanticsActions.SetText].action!!(AnnotatedString(id)); this[SemanticsActions.OnImeAction].action!!() }
        // An ID that matches no user must end on the not-found text rather than an error.
        search("no-such-id")
        waitFor("no user found") { app.getString(R.string.new_friends_search_null) in composedTexts(root) }
        shot(activity.window.decorView, "new-friends-search-none")
        // Searching Nina's display ID must open her profile page, checked by its shown name.
        search(nina.displayId)
        waitFor("Nina's page") { page(activity)?.view?.findViewById<TextView>(R.id.tvShowedName)?.text == "Nina" }
        shot(activity.window.decorView, "new-friends-search-user")
        val error = app.getString(R.string.common_network_error)
        // Toasts are read through ToastViewBinding; a toast with no view is skipped, and none may
        // carry the network error text.
        assertTrue(shadowOf(app).shownToasts.none { it.view?.let(ToastViewBinding::bind)?.toastText?.text?.toString() == error })
    }

    // Over the home tab, a peer's message raises the banner with the sender and text, a muted chat's none;
    // tapping it opens the chat dialog on the thread, where a line typed is sent.
    @Test
    fun incomingMessageBannerOpensTheChatAndSkipsMutedChats() {
        // The other users' limIds double as the ids of their single chats with me, as the conv_id
        // check below relies on.
        val me = login()
        val pia = other("p", "Pia").limId
        val quinn = other("q", "Quinn").limId
        val activity = openTab(0, R.id.navigation_home_tab)
        // Without this the home tab has no banner panel to show incoming messages.
        activity.initMessagePanel() // as the app's startup tasks do once the login is in (login() goes round the splash's)
        // Quinn's client is kept, because it sends twice: before and after the mute.
        val quinnIm = peer(quinn)
        quinnIm.send(quinn, ConvUniqueKey(me, LIMConvType.Single), "first")
        // Waits until Quinn's first message has made a conversation in the list, before that
        // conversation is muted.
        io { im.imRepository.convListFlow.first { list -> list.any { it.conv_id == quinn } } }
        assertTrue(io { im.imRepository.setConvMute(quinn, LIMConvType.Single, true) }.isSuccess)
        // This line arrives after the mute, so it must raise no banner.
        quinnIm.send(quinn, ConvUniqueKey(me, LIMConvType.Single), "muted")
        peer(pia).send(pia, ConvUniqueKey(me, LIMConvType.Single), "hello")
        val banners = activity.findViewById<ViewGroup>(R.id.messageContainerView)
        // Finds the banner text view holding exactly this text anywhere in the container; null
        // when no banner shows it.
        fun banner(text: String) = banners.allViews.firstOrNull { it.id == R.id.tvContent && (it as TextView).text == text }
        waitFor("the banner") { banner("hello")?.isShown == true }
        // The sender's name sits in the same banner view as the text, so it is read from the text
        // view's parent.
        assertEquals("Pia", (banner("hello")!!.parent as View).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(null, banner("muted"))
        shot(activity.window.decorView, "message-banner")

        (banner("hello")!!.parent as View).performClick()
        // The chat dialog is added to the current page's child fragment manager.
        val host = page(activity)!!.childFragmentManager
        // The chat screen lives inside the dialog, in its fragment_squad_chat container; null
        // until both the dialog and that screen exist.
        fun chat() = host.fragments.filterIsInstance<ChatDialogFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentById(R.id.fragment_squad_chat) as ChatFragment?
        waitFor("the thread in the chat dialog") { chat()?.rvAdapter?.list?.any { (it.content as? TextMessageContent)?.text == "hello" } == true }
        val chat = chat()!!
        chat.mViewBinding.edtMessage.setText("hi Pia")
        chat.mViewBinding.sendButton.performClick()
        // Waits for an outgoing "hi Pia" entry whose msgId is above zero, not merely for the typed
        // line to appear.
        waitFor("the line in the thread") { chat.rvAdapter.list.any { it.isOutgoing && it.msgId > 0 && (it.content as? TextMessageContent)?.text == "hi Pia" } }
        // The thread and, below it, the input within the dialog's window.
        val window = host.fragments.filterIsInstance<ChatDialogFragment>().single().dialog!!.window!!.decorView
        // The input's bottom edge in window coordinates: its top y plus its height.
        val input = chat.mViewBinding.edtMessage.let { edt -> IntArray(2).also { edt.getLocationInWindow(it) }[1] + edt.height }
        // The input's bottom must fit inside the dialog window's height, so the field is not
        // pushed off screen.
        assertTrue(chat.mViewBinding.rvMessages.isShown && chat.mViewBinding.edtMessage.isShown && input <= window.height)
        shot(window, "chat-dialog")
    }
}
