package com.ll.avatar.imui

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaRecorder
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.chat.AppChatFragment
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.imui.chat.info.ChatInfoFragment
import com.ll.avatar.imui.chat.info.SetRemarkViewModel
import com.ll.avatar.imui.chat.list.MessageCustomUIModel
import com.ll.avatar.imui.chat.list.MessageListDecoration
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.imui.chat.viewholders.ChatViewHolder
import com.ll.avatar.imui.members.MembersFragment
import com.ll.avatar.imui.view.message.MessageImageView
import com.ll.avatar.lib.audio.VoicePlayHelper
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.imlibrary.LLTIMModule
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.composedTexts
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.homepage.CreateRoomDialog
import com.ll.avatar.mobile.ui.imageviewer.ImagesViewActivity
import com.ll.avatar.mobile.ui.textedit.TextEditFragment
import com.ll.avatar.mobile.ui.hometab.HomeTabViewModel
import com.ll.avatar.ui.databinding.ToastViewBinding
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.ll.avatar.ui.menu.MenuFragment
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.ImgSendData
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast

/** The conversation list, chat and chat info jobs (see [IMJobsBase]). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IMChatJobsTest : IMJobsBase() {
    /** Long-presses the row named [name] and taps the menu item labelled [item]. */
    private fun menu(activity: MainActivity, list: RecyclerView, name: String, item: Int) = menu(activity, list.row(name)!!, item)

    /** Long-presses [row] and taps the menu item labelled [item]. */
    private fun menu(activity: MainActivity, row: View, item: Int) {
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

    // The messages tab shows two peers, a group and one the user was removed from, then the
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
        shot(activity.window.decorView, "conv-list-pinned")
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

    // A row's long-press menu, open when the screen turns, comes back.
    @Test
    fun conversationRowMenuComesBackAfterRotation() {
        val me = login()
        val pia = other("p", "Pia").limId
        peer(pia).send(pia, ConvUniqueKey(me, LIMConvType.Single), "hi")
        val activity = openTab(2, R.id.navigation_conv_list)
        val list = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
        waitFor("the row") { list.row("Pia") != null }
        list.row("Pia")!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("the menu") { activity.supportFragmentManager.fragments.any { it is MenuFragment } }
        screens.last().recreate()
        waitFor("the menu again") { (screens.last().get().supportFragmentManager.fragments.firstOrNull { it is MenuFragment } as MenuFragment?)?.dialog?.isShowing == true }
    }

    /** The chat page of [name]'s conversation, opened from its row on the messages tab. */
    private fun openChat(name: String): Pair<MainActivity, ChatFragment> {
        val activity = openTab(2, R.id.navigation_conv_list)
        val list = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
        waitFor("the row") { list.row(name) != null }
        list.row(name)!!.performClick()
        waitFor("the chat page") { (page(activity) as? AppChatFragment)?.binding?.fragmentChat?.getFragment<ChatFragment>()?.view != null }
        return activity to (page(activity) as AppChatFragment).binding.fragmentChat.getFragment()
    }

    /** The user's chat with Pia, opened from the messages tab once her "hi" is in. */
    private fun chatWithPia(): ChatWithPia {
        val me = login()
        val peerId = other("p", "Pia").limId
        val peer = peer(peerId)
        peer.send(peerId, ConvUniqueKey(me, LIMConvType.Single), "hi")
        val (activity, chat) = openChat("Pia")
        return ChatWithPia(me, peerId, peer, activity, chat)
    }

    private data class ChatWithPia(val me: Long, val peerId: Long, val peer: LLTIMModule, val activity: MainActivity, val chat: ChatFragment)

    private fun ChatFragment.sent(check: (MessageUIModel) -> Boolean) = rvAdapter.list.any { it.isOutgoing && it.msgId > 0 && check(it) }

    // The chat page, opened from the messages tab, is titled with the peer's name; typed text and an
    // emoji from the emoji panel (which hides the invite bar) reach the peer's thread, blank input sends
    // nothing; Photo opens the album, and the picture it hands back reaches the thread and shows in its bubble,
    // as does the peer's; tapping it opens the picture viewer.
    @Test
    fun chatPageTitleTextEmojiAndAlbum() {
        val (me, peerId, peer, activity, chat) = chatWithPia()
        val page = page(activity) as AppChatFragment
        waitFor("the title") { page.binding.titleTextView.text.toString() == "Pia" }
        for (text in listOf("   ", "yo")) {
            chat.mViewBinding.edtMessage.setText(text)
            chat.mViewBinding.sendButton.performClick()
        }
        waitFor("the sent text") { chat.sent { (it.content as? TextMessageContent)?.text == "yo" } }
        // The user's bubble stands at the list's right, the peer's at its left after the peer's avatar.
        waitFor("the rows laid out") { bubble(chat) { it.isOutgoing && it.msgId > 0 }?.isLaidOut == true }
        val (mine, theirs) = bubble(chat) { it.isOutgoing }!! to bubble(chat) { it.isIncoming }!!
        val avatar = (theirs.parent as View).findViewById<View>(R.id.avatarImageView)
        assertTrue(mine.right > chat.mViewBinding.rvMessages.width * 9 / 10 && theirs.right < mine.left && avatar.isShown && (avatar.parent as View).right < theirs.left)
        shot(activity.window.decorView, "chat")

        chat.mViewBinding.emojiButton.performClick()
        val emojis = chat.mViewBinding.panelEmotion.findViewById<RecyclerView>(R.id.rv_emotions)
        waitFor("the emoji") { emojis.isShown && emojis.childCount > 8 }
        assertEquals("the invite bar under the panel", View.GONE, chat.mViewBinding.llInvite.visibility)
        shot(activity.window.decorView, "chat-emoji")
        val emoji = (emojis.getChildAt(1) as TextView).text.toString()
        emojis.getChildAt(1).performClick()
        waitFor("the emoji in the input") { chat.mViewBinding.edtMessage.text.toString() == emoji }
        chat.mViewBinding.sendButton.performClick()
        waitFor("the sent emoji") { chat.sent { (it.content as? TextMessageContent)?.text == emoji } }

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        chat.mViewBinding.picButton.performClick()
        waitFor("the album") { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == ImageGridActivity::class.java.name }
        // The album hands back a picture, which goes to the thread.
        val file = File(app.cacheDir, "pic.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0x33, 0x99, 0xff)) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val picked = ImageItem().apply { path = Uri.fromFile(file).toString(); size = file.length(); width = 40; height = 30; mimeType = "image/png" }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, ImagePicker.RESULT_CODE_ITEMS,
            Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, arrayListOf(picked)))
        // Each picture shows, sized, in its bubble, the user's (once sent) and then the peer's; tapping one opens the viewer.
        val shown = { check: (MessageUIModel) -> Boolean -> bubble(chat, check)?.findViewById<MessageImageView>(R.id.picImageView)?.run { width > 0 && height > 0 && imageView.drawable != null } == true }
        waitFor("the picture") { shown { it.isOutgoing && it.msgId > 0 && it.isPicture } }
        shot(activity.window.decorView, "chat-picture")
        // The peer has the three (not the blank one).
        io { peer.imRepository.convListFlow.first { list -> list.any { it.conv_id == me && it.unread_count == 3 } } }
        val key = ConvUniqueKey(me, LIMConvType.Single)
        io { peer.imRepository.buildSendChannel(peerId, "peer", listOf(key)).sendImage(ImgSendData(Uri.fromFile(file), 40, 30, "image/png")).last(key)!!.msgFlow.first { it.msg_id > 0 } }
        waitFor("the peer's picture") { shown { it.isIncoming && it.isPicture } }
        shot(activity.window.decorView, "chat-picture-in")
        Thread.sleep(600) // the app drops a tap within 550 ms (wall clock) of the last one
        bubble(chat) { it.isIncoming && it.isPicture }!!.performClick()
        waitFor("the picture viewer") { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == ImagesViewActivity::class.java.name }
    }

    /** The device's microphone, which Robolectric's recorder lacks: the clip's file is written as recording starts. */
    @Implements(MediaRecorder::class)
    class RecordingMediaRecorder : ShadowMediaRecorder() {
        @Implementation
        override fun start() { super.start(); File(outputPath).writeBytes("#!AMR\n".toByteArray()) }
    }

    // Chat voice: with the microphone allowed, its button records in the input's place (the seconds counting);
    // send puts the clip at the thread's end in the user's bubble with its length and it reaches the peer; the
    // peer's clip stands after their avatar with its length; tapping the user's clip plays it, and the peer's too.
    @Test
    @Config(shadows = [RecordingMediaRecorder::class])
    fun chatVoiceRecordsSendsAndPlays() {
        // The voice player is one a process and keeps the first application it saw: an earlier test's, whose cache is gone.
        VoicePlayHelper::class.java.getDeclaredField("s_instance").apply { isAccessible = true }.set(null, null)
        val (me, peerId, peer, activity, chat) = chatWithPia()
        val key = ConvUniqueKey(me, LIMConvType.Single)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val root = chat.requireView()
        root.findViewById<View>(R.id.voiceButton).performClick()
        val seconds = root.findViewById<TextView>(R.id.timeElapseTextView)
        waitFor("two seconds recorded") { seconds.isShown && seconds.text.toString() == "2s" }
        assertEquals(View.GONE, chat.mViewBinding.edtLayout.visibility)
        shot(activity.window.decorView, "chat-recording")
        val recorded = seconds.text.toString().removeSuffix("s")
        root.findViewById<View>(R.id.recordSendButton).performClick()
        io { peer.imRepository.convListFlow.first { list -> list.any { it.conv_id == me && it.last_msg_content_type == LIMMsgContentType.Audio.value } } }
        val clip = File(app.cacheDir, "clip.amr").apply { writeBytes("#!AMR\n".toByteArray()) }
        io { peer.imRepository.sendVoiceMessage(key, peerId, "peer", Uri.fromFile(clip), 3000).first { it.msg_id > 0 } }
        clip.delete() // the peer's clip stays on the peer's device: this one has its URL
        // The user's clip at the list's end, the peer's after the peer's avatar, each with its length.
        val voice = { check: (MessageUIModel) -> Boolean -> bubble(chat) { it.isVoice && check(it) } }
        waitFor("both clips laid out") { voice { it.isOutgoing && it.msgId > 0 }?.isLaidOut == true && voice { it.isIncoming }?.isLaidOut == true }
        val (mine, theirs) = voice { it.isOutgoing }!! to voice { it.isIncoming }!!
        val avatar = (theirs.parent as View).findViewById<View>(R.id.avatarImageView)
        assertTrue(mine.right > chat.mViewBinding.rvMessages.width * 9 / 10 && theirs.right < mine.left && avatar.isShown && (avatar.parent as View).right < theirs.left)
        val length = { bubble: View -> bubble.findViewById<TextView>(R.id.durationTextView).run { if (isShown && width > 0) text.toString() else null } }
        assertEquals("0:0$recorded" to "0:03", length(mine) to length(theirs))
        shot(activity.window.decorView, "chat-voice")
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(2000, 0) }
        // Each clip's start and its end as the player reports them, which the bubbles follow. Whether a clip is playing at
        // one moment is no check: each frame moves the test's clock 15 ms on, and a playing clip's progress asks for a
        // frame every 30 ms (wall clock), so one slow wait step under load can pass a whole 2 s clip unseen.
        val player = VoicePlayHelper.getInstance(app)
        val local = { incoming: Boolean -> chat.rvAdapter.list.first { it.isVoice && it.isIncoming == incoming }.audioPlayableMsg!!.audioLocalPath!! }
        val (path, fetched) = local(false) to local(true)
        val heard = CopyOnWriteArrayList<String>()
        val listener = object : VoicePlayHelper.VoicePlayListener {
            override fun onStart(duration: Int, maxVolume: Int) { listOf(path, fetched).filter { player.isSoundPlaying(it) }.forEach { heard += "start $it" } }
            override fun onComplete(completedFile: String?) = false.also { heard += "end $completedFile" }
            override fun onPause() {}
            override fun onResume(maxVolume: Int) {}
            override fun onError(errorInfo: String?) {}
            override fun onFocusStop(stopedFile: String?) {}
        }
        player.addPlayListener(listener)
        val playedThrough = { file: String -> heard.filter { it.endsWith(" $file") } == listOf("start $file", "end $file") }
        mine.performClick()
        waitFor("the clip played through") { playedThrough(path) }
        // The peer's clip, which this device has only as its URL, is fetched and plays.
        Thread.sleep(600) // the app drops a tap within 550 ms (wall clock) of the last one
        theirs.performClick()
        waitFor("the peer's clip played through") { playedThrough(fetched) }
        player.removePlayListener(listener) // the player outlives the test
    }

    /** The bubble of the first message in [chat] that passes [check]. */
    private fun bubble(chat: ChatFragment, check: (MessageUIModel) -> Boolean): View? = chat.mViewBinding.rvMessages.let { rv ->
        (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }
            .firstOrNull { (it as? ChatViewHolder)?.mUIModel?.let(check) == true }?.itemView?.findViewById(R.id.chatContentView)
    }

    // Chat message menu: the user deletes (revokes) their own message from its long-press menu (after the
    // one-time tip, which says so), the peer's copy is revoked too; the user reports the peer's message.
    @Test
    fun chatMessageMenuDeletesAndReports() {
        val (me, _, peer, activity, chat) = chatWithPia()
        chat.mViewBinding.edtMessage.setText("yo")
        chat.mViewBinding.sendButton.performClick()
        val yo = { m: MessageUIModel -> m.isOutgoing && m.msgId > 0 && (m.content as? TextMessageContent)?.text == "yo" }
        waitFor("the sent text") { bubble(chat, yo) != null }
        menu(activity, bubble(chat, yo)!!, R.string.chat_delete)
        waitFor("the tip") { chat.childFragmentManager.fragments.any { it is CommonDialog } }
        val tip = chat.childFragmentManager.fragments.first { it is CommonDialog }.requireView()
        assertEquals(app.getString(R.string.chat_delete_msg_tip), tip.findViewById<TextView>(R.id.tvDesc1).text.toString())
        shot(tip.rootView, "chat-delete-tip")
        tip.findViewById<View>(R.id.tvButton).performClick()
        waitFor("the message revoked") { chat.rvAdapter.list.any { it.isOutgoing && it.msgType == LIMMsgContentType.Revoked } }
        shot(activity.window.decorView, "chat-revoked")
        io { peer.imRepository.convListFlow.first { list -> list.any { it.conv_id == me && it.last_msg_content_type == LIMMsgContentType.Revoked.value } } }

        menu(activity, bubble(chat) { (it.content as? TextMessageContent)?.text == "hi" }!!, R.string.common_report)
        waitFor("the report's toast") { ShadowToast.getLatestToast()?.view?.let { ToastViewBinding.bind(it).toastText.text.toString() } == app.getString(R.string.tips_report_successful) }
    }

    // Chat copy and resend: the user's text copied from its long-press menu is on the clipboard; a text sent
    // while the IM server is lost fails and shows the failure icon beside its bubble, and tapping the icon once
    // the server is back resends it to the peer.
    @Test
    fun chatMessageCopiesAndResends() {
        val (me, _, peer, activity, chat) = chatWithPia()
        chat.mViewBinding.edtMessage.setText("yo")
        chat.mViewBinding.sendButton.performClick()
        waitFor("the sent text") { bubble(chat) { it.isOutgoing && it.msgId > 0 } != null }
        menu(activity, bubble(chat) { it.isOutgoing && it.msgId > 0 }!!, R.string.chat_copy)
        assertEquals("yo", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        assertTrue(io { im.logoutIMServer() }.isSuccess)
        chat.mViewBinding.edtMessage.setText("again")
        chat.mViewBinding.sendButton.performClick()
        // The status icons beside the bubble: the failure icon and the sending spinner.
        val icon = { id: Int -> bubble(chat) { it.text == "again" }?.let { (it.parent as View).findViewById<View>(id) } }
        waitFor("the failure icon") { icon(R.id.failureImageView)?.isShown == true && chat.rvAdapter.list.any { it.text == "again" && it.status == IMMessageStatus.Failed } }
        shot(activity.window.decorView, "chat-failed")
        assertTrue(io { im.loginIMServer() }.isSuccess)
        Thread.sleep(600) // the app drops a tap within 550 ms (wall clock) of the last one
        icon(R.id.failureImageView)!!.performClick()
        waitFor("the resent text") { chat.sent { it.text == "again" } && icon(R.id.failureImageView)?.visibility == View.INVISIBLE && icon(R.id.loadingImageView)?.visibility == View.GONE }
        shot(activity.window.decorView, "chat-resent")
        io { peer.imRepository.convListFlow.first { list -> list.any { it.conv_id == me && it.unread_count == 2 && it.last_msg_content?.contains("again") == true } } }
    }

    // Chat invite: the invite button opens the create room dialog with the games and who can join;
    // creating the room invites the peer, whose thread gets the invite card, as does the chat.
    @Test
    fun chatInviteOpensCreateRoomDialog() {
        val me = login()
        loadSquad(LoginModule.get().currentUser!!.userID)
        val peerId = other("p", "Pia").limId
        val peer = peer(peerId)
        peer.send(peerId, ConvUniqueKey(me, LIMConvType.Single), "hi")
        val (activity, chat) = openChat("Pia")
        // The games the home tab has read, as when the user comes from it.
        ViewModelProvider(activity)[HomeTabViewModel::class.java].fetchGames()
        chat.mViewBinding.llInvite.performClick()
        waitFor("the dialog") { chat.childFragmentManager.fragments.any { it is CreateRoomDialog && it.view != null } }
        val dialog = chat.childFragmentManager.fragments.first { it is CreateRoomDialog } as CreateRoomDialog
        waitFor("the games") { dialog.binding.rvGames.childCount > 0 }
        assertEquals(app.getString(R.string.party_by_invite), dialog.binding.tvJoinPermission.text.toString())
        shot(dialog.dialog!!.window!!.decorView, "create-room")
        // Create: the room page replaces the chat, the peer is invited and the card reaches its thread.
        dialog.binding.btnCreate.performClick()
        waitFor("the room page") { activity.navController.currentDestination?.id == R.id.squadFragment }
        io { peer.imRepository.convListFlow.first { list -> list.any { it.conv_id == me && it.last_msg_content_type == LIMMsgContentType.Share.value } } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the chat page") { (page(activity) as? AppChatFragment)?.binding?.fragmentChat?.getFragment<ChatFragment>()?.view != null }
        val thread = (page(activity) as AppChatFragment).binding.fragmentChat.getFragment<ChatFragment>()
        val card = { bubble(thread) { it is MessageCustomUIModel && it.msgId > 0 } }
        waitFor("the card") { card() != null }
        assertEquals(SquadModule.get().squadFlow.value?.data?.squadName, card()!!.findViewById<TextView>(R.id.tvInvite).text.toString())
        shot(thread.requireView(), "chat-invite-card")
        io { SquadModule.get().unload() }
    }

    // Chat history paging: a thread longer than a page opens on its latest page; scrolling up to the
    // list's top loads the older messages after it, in order, once each.
    @Test
    fun chatHistoryPagesInOnScrollUp() {
        val me = login()
        val peerId = other("p", "Pia").limId
        peer(peerId).send(peerId, ConvUniqueKey(me, LIMConvType.Single), *Array(25) { "m$it" })
        // the thread has reached this device (on a slow machine its pushes come in after the send)
        io { im.imRepository.convListFlow.first { list -> list.any { it.conv_id == peerId && it.last_msg_content?.contains("m24") == true } } }
        val (activity, chat) = openChat("Pia")
        val texts = { chat.rvAdapter.list.map { (it.content as? TextMessageContent)?.text } }
        waitFor("the latest page") { texts().isNotEmpty() }
        assertEquals((24 downTo 5).map { "m$it" }, texts())
        val rv = chat.mViewBinding.rvMessages
        rv.scrollToPosition(rv.adapter!!.itemCount - 1) // the top of the reversed list
        waitFor("the older page") { texts().size > 20 }
        assertEquals((24 downTo 0).map { "m$it" }, texts())
        // At the thread's first message the top asks for no more.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        waitFor("the first message") { bubble(chat) { (it.content as? TextMessageContent)?.text == "m0" }?.isShown == true }
        assertEquals((24 downTo 0).map { "m$it" }, texts())
        shot(activity.window.decorView, "chat-history")
    }

    // A hidden row (as a squad chat's filter marks one) that follows its sender's line gets no gap above it.
    @Test
    fun chatHiddenRowAfterASendersLineHasNoGap() {
        val (me, peerId, peer, _, chat) = chatWithPia()
        peer.send(peerId, ConvUniqueKey(me, LIMConvType.Single), "again")
        waitFor("the line after Pia's") { chat.rvAdapter.list.any { it.preSessionMsg != null } }
        val index = chat.rvAdapter.list.indexOfFirst { it.preSessionMsg != null }
        chat.rvAdapter.list[index].isHideMessage = true
        val offsets = Rect().also { MessageListDecoration(app).getItemOffsets(it, index + 1, chat.mViewBinding.rvMessages) }
        assertEquals(0, offsets.top)
    }

    // From the group's chat the owner opens its info page, renames the group in the text editor and
    // the member sees the name; a friend added and removed there, back in the chat the three changes show as
    // notices; leaving, once confirmed, takes the conversation off the messages tab.
    @Test
    fun chatInfoRenamesAndLeavesGroup() {
        val me = login()
        val member = other("o", "Olga").limId
        val memberIm = peer(member)
        other("a", "Ann").let { askFriend(it); assertTrue(io { OzoneLayer.friendService.acceptFriendRequest(it.userId) }.isSuccess) }
        val key = ConvUniqueKey(io { im.groupRepository.createChannel(me, listOf(member), "squad").getOrThrow() }.conv_id, LIMConvType.Channel)
        val (activity, chat) = openChat("squad")
        tap((page(activity) as AppChatFragment).binding.chatMoreImage)
        val texts = { (page(activity) as? ChatInfoFragment)?.view?.let(::composedTexts).orEmpty() }
        waitFor("the group's info") { app.getString(R.string.group_info, "2") in texts() && "squad" in texts() }
        shot(activity.window.decorView, "chat-info-group")
        tapText(page(activity)!!.requireView(), app.getString(R.string.group_name))
        waitFor("the editor") { page(activity) is TextEditFragment }
        val editor = page(activity) as TextEditFragment
        editor.binding.etSingle.setText("renamed")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("done enabled") { editor.binding.topBar.getRightEnabled() }
        shot(activity.window.decorView, "group-name-editor")
        tap(editor.binding.topBar.findViewById(R.id.l13rightIcon))
        io { memberIm.imRepository.convListFlow.first { list -> list.any { it.uniqueKey == key && it.name == "renamed" } } }
        waitFor("the info page, renamed") { "renamed" in texts() }
        // Ann picked on the members page that the info page's add row, then its remove row (confirmed), opens.
        listOf(R.string.group_add_member to false, R.string.chatsetting_remove_member to true).forEach { (row, confirmed) ->
            tapText(page(activity)!!.requireView(), app.getString(row))
            waitFor("the members page") { (page(activity) as? MembersFragment)?.view?.findViewById<RecyclerView>(R.id.members_list)?.row("Ann") != null }
            val members = page(activity)!!.requireView()
            members.findViewById<RecyclerView>(R.id.members_list).row("Ann")!!.performClick()
            tap(members.findViewById(R.id.done_button))
            if (confirmed) waitFor("the confirmation") { page(activity)!!.childFragmentManager.fragments.filterIsInstance<CommonDialog>().any { it.view?.findViewById<View>(R.id.tvButton)?.performClick() == true } }
            waitFor("the info page") { page(activity) is ChatInfoFragment && page(activity)!!.view != null }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the chat again") { chat.view != null }
        val lines = { chat.mViewBinding.rvMessages.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList() }
        val notices = listOf(app.getString(R.string.chat_change_group_name_to, LoginModule.get().currentUser!!.name, "renamed"),
            app.getString(R.string.chat_you_invite_people_to_group, "Ann"), app.getString(R.string.chat_you_kicked_out_people, "Ann"))
        waitFor("the notices in the chat") { lines().containsAll(notices) }
        shot(activity.window.decorView, "chat-group-notices")
        tap((page(activity) as AppChatFragment).binding.chatMoreImage)
        waitFor("the info page again") { "renamed" in texts() }

        val info = page(activity)!!.requireView() // dragged up to the leave button below, and held (no fling)
        val t = SystemClock.uptimeMillis()
        listOf(Triple(MotionEvent.ACTION_DOWN, 400f, 0L), Triple(MotionEvent.ACTION_MOVE, 300f, 20L), Triple(MotionEvent.ACTION_MOVE, 100f, 40L), Triple(MotionEvent.ACTION_UP, 100f, 500L))
            .forEach { (action, y, at) -> info.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 160f, y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        info.allViews.filterIsInstance<ViewRootForTest>().first().measureAndLayoutForTest() // as the next frame lays it out
        tapText(info, app.getString(R.string.chatsetting_leave_group))
        lateinit var confirm: CommonDialog
        waitFor("the confirmation") { page(activity)!!.childFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull()?.also { confirm = it } != null }
        tap(confirm.requireView().findViewById(R.id.tvButton))
        waitFor("the messages tab") { activity.navController.currentDestination?.id == R.id.navigation_conv_list && page(activity)?.view != null }
        val list = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
        waitFor("the group gone") { list.row("renamed") == null }
        io { im.imRepository.convListFlow.first { list -> list.none { it.uniqueKey == key } } }
    }

    // A group's remark, set from the remark editor's view model, becomes the group's name, which its member sees.
    @Test
    fun groupRemarkRenamesTheGroup() {
        val me = login()
        val member = other("o", "Olga").limId
        val memberIm = peer(member)
        val key = ConvUniqueKey(io { im.groupRepository.createChannel(me, listOf(member), "squad").getOrThrow() }.conv_id, LIMConvType.Channel)
        assertTrue(io { SetRemarkViewModel().updateRemark(true, key.convId.toString(), "crew") })
        io { memberIm.imRepository.convListFlow.first { list -> list.any { it.uniqueKey == key && it.name == "crew" } } }
    }

    // Chat stranger bar: in a chat with a peer who asked for friendship it offers Accept, which makes them
    // friends and drops the bar; with another stranger, Add friend sends the peer a request, and × hides the bar.
    @Test
    fun chatStrangerBarAcceptsAddsAndCloses() {
        val me = login()
        val myId = LoginModule.get().currentUser!!.userID
        val (pia, quinn) = other("p", "Pia") to other("q", "Quinn")
        peer(pia.limId).send(pia.limId, ConvUniqueKey(me, LIMConvType.Single), "hi")
        peer(quinn.limId).send(quinn.limId, ConvUniqueKey(me, LIMConvType.Single), "yo")
        askFriend(quinn)
        val server = AppServer.server.state
        val (activity, _) = openChat("Quinn")
        val bar = { (page(activity) as AppChatFragment).binding }
        waitFor("the request bar") { bar().clStranger.isShown && bar().llAccept.isShown }
        assertEquals(app.getString(R.string.im_social_request), bar().tvStranger.text.toString())
        shot(activity.window.decorView, "chat-stranger-request")
        bar().tvAccept.performClick()
        waitFor("friends") { synchronized(server) { quinn.userId in server.friendsOf(myId) } }
        waitFor("the bar gone") { !bar().clStranger.isShown }

        // Pia's chat, opened twice from the messages tab.
        val again = {
            Thread.sleep(600) // the app drops a tap within 550 ms (wall clock) of the last one
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor("the messages tab") { activity.navController.currentDestination?.id == R.id.navigation_conv_list && page(activity)?.view != null }
            val list = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.message_list)
            waitFor("the row") { list.row("Pia") != null }
            Thread.sleep(600)
            list.row("Pia")!!.performClick()
            waitFor("the add bar") { (page(activity) as? AppChatFragment)?.view != null && bar().clStranger.isShown && bar().llAdd.isShown }
        }
        again()
        assertEquals(app.getString(R.string.im_social_content), bar().tvStranger.text.toString())
        shot(activity.window.decorView, "chat-stranger")
        bar().tvAdd.performClick()
        waitFor("the request") { synchronized(server) { server.requests.any { it.from == myId && it.to == pia.userId } } }
        waitFor("the bar gone") { !bar().clStranger.isShown }
        again()
        bar().tvClose.performClick()
        assertTrue(!bar().clStranger.isShown)
    }
}
