/*
 * Drives LLTIMModule instances against the app's IM server. In the first test, two logged-in
 * modules exchange, revoke and read a single-chat message. In the second, a channel gains and
 * loses members and its conversation outlives a module restart. The third pages back through
 * history, uploads a picture before sending it, and sees a message to a foreign channel fail,
 * while the last test checks MessagePageHelper's segment cleanup without any server. The helpers
 * wait on repository flows with first, so each step waits for the state it needs and withTimeout
 * bounds the whole test.
 */
package com.ll.imlibrary

import android.app.Application
import android.net.Uri
import com.ll.avatar.platform.module.CloseableCoroutineScope
import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.ImageMessageContent
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.model.ImgSendData
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The IM module as the app loads it (LLTIMModuleLocator, load, loginIMServer), against the
 * stand-in IM server. Each test uses its own user ids, since the server keeps its state per process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class IMModuleTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Answers only the keys used here: env id local, language en, the given user id and app id
     * 1001; any other key gets null or the caller's default.
     */
    private fun params(userId: Long) = object : ParamsSupplier {
        override fun getString(key: String) = when (key) {
            LLTIMModule.PARAM_KEY_IM_ENV_ID -> "local"
            LLTIMModule.PARAM_KEY_LANGUAGE -> "en"
            else -> null
        }

        override fun getLong(key: String, defaultVal: Long) = when (key) {
            LLTIMModule.PARAM_KEY_IM_USER_ID -> userId
            LLTIMModule.PARAM_KEY_IM_APP_ID -> 1001L
            else -> defaultVal
        }
    }

    /** A second module built the way LLTIMModuleLocator builds one, for the other user. */
    private fun newModule(): LLTIMContainer =
        LLTIMContainer(DefaultIMProcessor(CloseableCoroutineScope("IMModuleTest"), Dispatchers.Default)).also { it.appContext = app }

    /**
     * The order is load, then loginIMServer, then a wait for STATE_PULL_CONV_DONE, so the
     * conversation list has been pulled before a test reads it.
     */
    private suspend fun loginAs(module: LLTIMModule, userId: Long) {
        module.load(params(userId))
        assertTrue(module.loginIMServer().isSuccess)
        module.stateFlow.first { it == IMState.STATE_PULL_CONV_DONE }
    }

    /**
     * Waits for a conversation list in which key's conversation passes check, then returns that
     * list's entry for key.
     */
    private suspend fun LLTIMModule.conv(key: ConvUniqueKey, check: (IMConversation) -> Boolean) =
        imRepository.convListFlow.first { list -> list.any { it.uniqueKey == key && check(it) } }.first { it.uniqueKey == key }

    /**
     * Pulls history with no anchor message, which the third test shows to be the newest page.
     */
    private suspend fun LLTIMModule.history(key: ConvUniqueKey) =
        imRepository.pullMsgList(MsgPullParams(key, MsgPullDirection.History)).getOrThrow()

    /**
     * Keeps the first part of each pair, which the tests compare against user ids.
     */
    private suspend fun LLTIMModule.members(channelId: Long) =
        groupRepository.getChannelInfoAndMembers(channelId).getOrThrow().map { it.first }

    @Test
    fun messageReachesPeerUnreadAndCanBeRevoked() = runBlocking {
        withTimeout(30_000) {
            // Alice is the module the app's locator hands out, while Bob's is built by hand; the
            // locator is destroyed at the end.
            LLTIMModuleLocator.attachApplication(app)
            val alice = LLTIMModuleLocator.get()
            val bob = newModule()
            loginAs(alice, 101)
            loginAs(bob, 102)

            // Sent the way the chat page sends.
            val toBob = ConvUniqueKey(102, LIMConvType.Single)
            // A msg_id above 0 shows the server accepted the message; the refused send in the
            // third test stays at 0.
            val sent = alice.imRepository.buildSendChannel(101, "alice", listOf(toBob)).sendText("hello")
                .last(toBob)!!.msgFlow.first { it.msg_id > 0 }

            // Bob's conversation with Alice (conv_id = her id) shows the message, unread.
            val fromAlice = ConvUniqueKey(101, LIMConvType.Single)
            // The conversation is keyed by Alice's id on Bob's side, and the wait needs both her
            // message as the last one and an unread count of exactly 1.
            val conv = bob.conv(fromAlice) { it.last_msg_id == sent.msg_id && it.unread_count == 1 }
            assertEquals("hello", conv.last_msg_content)
            assertEquals("hello", (bob.history(fromAlice).last().content as TextMessageContent).text)

            // Alice revokes it: Bob is told, and his copy is marked revoked.
            val revoked = async(start = CoroutineStart.UNDISPATCHED) { bob.msgEventFlow.filterIsInstance<IMMsgRevokeEvent>().first() }
            assertTrue(alice.imRepository.revokeMessage(sent.uniqueKey).isSuccess)
            assertEquals(sent.msg_id, revoked.await().msg.msg_id)
            // Bob's stored copy keeps its place in history but changes its type to revoked.
            assertEquals(LIMMsgContentType.Revoked.value, bob.history(fromAlice).last().msg_type)

            // Reading clears the unread count.
            assertTrue(bob.imRepository.cleanUnreadAndMarkLastRead(fromAlice, sent.msg_id).isSuccess)
            // Waits until the unread count reaches 0 after the read.
            bob.conv(fromAlice) { it.unread_count == 0 }
            bob.unload()
            LLTIMModuleLocator.destroy()
        }
    }

    @Test
    fun channelMembersChangeAndDatabaseSurvivesRestart() = runBlocking {
        withTimeout(30_000) {
            val owner = newModule()
            val guest = newModule()
            loginAs(owner, 201)
            loginAs(guest, 202)

            // Owner 201 creates the channel with 202 in it; its conv_id keys the channel
            // conversation on both sides.
            val channel = owner.groupRepository.createChannel(201, listOf(202), "squad").getOrThrow()
            val key = ConvUniqueKey(channel.conv_id, LIMConvType.Channel)
            assertEquals("squad", owner.conv(key) { true }.name)
            guest.conv(key) { it.name == "squad" }
            owner.groupRepository.groupAddUser(channel.conv_id, listOf(203)).getOrThrow()
            // Members come back in the order 201, 202, 203 after the add.
            assertEquals(listOf(201L, 202L, 203L), owner.members(channel.conv_id))
            owner.groupRepository.groupRemoveUser(channel.conv_id, listOf(203)).getOrThrow()
            assertEquals(listOf(201L, 202L), owner.members(channel.conv_id))

            // The guest quits: the channel leaves the guest's list, and the owner is alone in it.
            assertTrue(guest.groupRepository.quitGroup(channel.conv_id, LIMConvType.Channel).isSuccess)
            // Waits until the channel is gone from the guest's list.
            guest.imRepository.convListFlow.first { list -> list.none { it.uniqueKey == key } }
            assertEquals(listOf(201L), owner.members(channel.conv_id))

            // After a restart of the module, the stored conversation is there before any login.
            owner.unload()
            val restarted = newModule()
            restarted.load(params(201))
            assertEquals("squad", restarted.conv(key) { true }.name)
            restarted.unload()
            guest.unload()
        }
    }

    @Test
    fun historyPagesBackPictureIsUploadedAndRejectedSendFails() = runBlocking {
        withTimeout(30_000) {
            val carol = newModule()
            val dave = newModule()
            loginAs(carol, 301)
            loginAs(dave, 302)
            val toDave = ConvUniqueKey(302, LIMConvType.Single)
            val channel = carol.imRepository.buildSendChannel(301, "carol", listOf(toDave))
            // In this fresh conversation, text mN gets id N+1, so the 25 sends take ids 1 to 25,
            // and seeing id 25 on the last send means all of them were accepted.
            repeat(25) { channel.sendText("m$it") }
            channel.last(toDave)!!.msgFlow.first { it.msg_id == 25L }

            // Dave opens the chat: the newest page, then the page before its first message.
            val fromCarol = ConvUniqueKey(301, LIMConvType.Single)
            dave.conv(fromCarol) { it.last_msg_id == 25L }
            val latest = dave.history(fromCarol)
            // The newest page holds ids 6 to 25, which are m5 to m24: twenty messages.
            assertEquals((6..25).map { "m${it - 1}" }, latest.map { (it.content as TextMessageContent).text })
            // Anchored on the page's first message (m5, id 6), the older page returns ids 1 to 5,
            // which are m0 to m4.
            val older = dave.imRepository.pullMsgList(MsgPullParams(fromCarol, MsgPullDirection.History, latest.first().uniqueKey)).getOrThrow()
            assertEquals((1..5).map { "m${it - 1}" }, older.map { (it.content as TextMessageContent).text })

            // A picture is uploaded first, then sent with its stored URL.
            val file = java.io.File(app.cacheDir, "pic.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            val picture = channel.sendImage(ImgSendData(Uri.fromFile(file), 2, 2, "image/png"))
                .last(toDave)!!.msgFlow.first { it.msg_id > 0 }.content as ImageMessageContent
            assertTrue(picture.url!!.endsWith(".png"))
            // The picture is message 26 in this conversation, so Dave's last history entry is the
            // picture.
            val received = dave.conv(fromCarol) { it.last_msg_id == 26L }.let { dave.history(fromCarol).last() }
            assertEquals(picture.url, (received.content as ImageMessageContent).url)

            // The server refuses a message to a channel Carol is not in: it ends Failed.
            val refused = carol.imRepository.buildSendChannel(301, "carol", listOf(ConvUniqueKey(999, LIMConvType.Channel)))
                .sendText("lost").last(ConvUniqueKey(999, LIMConvType.Channel))!!.msgFlow
                .first { it.local_status == IMMessageStatus.Failed }
            // A refused message never gets a server id, so its msg_id stays 0.
            assertEquals(0L, refused.msg_id)
            carol.unload()
            dave.unload()
        }
    }

    // A room's cleanup past its newest 500 messages drops the older segments and keeps the newer ones.
    @Test
    fun roomCleanupKeepsTheNewerSegments() {
        // Segments 1–5, 10–20 and 30–40 are stored; cleaning up before id 25 removes and returns
        // the two that lie below 25, leaving only 30–40.
        val pages = MessagePageHelper()
        val room = ConvUniqueKey(7, LIMConvType.Room)
        fun msg(id: Long) = MsgUniqueKey(7, LIMConvType.Room, id, 0)
        listOf(1L to 5L, 10L to 20L, 30L to 40L).forEach { (head, tail) -> pages.addSegment(room, msg(head), msg(tail)) }
        assertEquals(listOf(1L, 10L), pages.removeSegmentsBeforeMsg(room, 25).map { it.headMsgId })
        assertEquals(listOf(30L), pages.getPageInfo(room).msgSegments.map { it.headMsgId })
    }
}
