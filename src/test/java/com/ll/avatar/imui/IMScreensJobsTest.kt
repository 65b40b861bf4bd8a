package com.ll.avatar.imui

import android.os.Bundle
import android.os.Looper
import com.ll.avatar.imui.chat.newfriends.FriendRequestUIModel
import com.ll.avatar.imui.chat.newfriends.NewFriendsViewModel
import com.ll.avatar.imui.chat.newfriends.SearchState
import com.ll.avatar.imui.members.MembersViewModel
import com.ll.avatar.imui.overallmessage.OverallMessageViewModel
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.login as accountLogin
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherAccount
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.launcher.profile.IMModuleLauncher
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.PrivacyInfo
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.platform.module.CloseableCoroutineScope
import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.imlibrary.DefaultIMProcessor
import com.ll.imlibrary.LLTIMContainer
import com.ll.imlibrary.LLTIMModule
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.model.LIMConvType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The IM screens' jobs (J23, J24, J26) through their view models, with the user logged in as the app
 * does (account login, then the IM module through its launcher) over the server stand-ins; the
 * other side is a second IM module and direct calls to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class IMScreensJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val tag = newTag("imui")
    private val app get() = RuntimeEnvironment.getApplication()
    private val peers = mutableListOf<LLTIMModule>()
    private var imLoaded = false
    private val im get() = LLTIMModuleLocator.get()

    /** An account on another device: its token, user id and IM id. */
    class Other(val token: String, val userId: String, val limId: Long, val displayId: String)

    /** The user has agreed to the privacy terms (the app's startup then runs its privacy-gated part). */
    @Before
    fun setUp() {
        runBlocking { AppManager.privacyFlow.emit(PrivacyInfo(true)) }
        shadowOf(Looper.getMainLooper()).idle()
        setUpLayer()
    }

    @After
    fun tearDown() = io {
        if (imLoaded) IMModuleLauncher().destroy(app)
        LLTIMModuleLocator.destroy()
        peers.forEach { it.unload() }
        OzoneLayer.logout()
    }

    private fun other(uid: String, name: String): Other {
        val login = otherAccount(uid)
        val token = field(login, "token")
        post("/p/account/update", """{"identity":{"name":"$name"}}""", token)
        return Other(token, field(login, "user_id"), field(login, "lim_id").toLong(), field(login, "display_id"))
    }

    /** [from] asks the logged-in user for friendship. */
    private fun askFriend(from: Other) = post("/p/relation/friend/sendrequest",
        """{"target_user_id":"${LoginModule.get().currentUser!!.userID}","source":"FRIEND_REQUEST_SOURCE_SEARCH"}""", from.token)

    /** Logs in as the app does once the account is in: the user is read, then the IM module launched. */
    private suspend fun signIn(): User {
        accountLogin("me")
        LoginModule.get().suspendUpdateCurrentUserInfo()
        return LoginModule.get().currentUser!!
    }

    private fun login(): Long = io {
        val user = signIn()
        imLoaded = true
        IMModuleLauncher().launch(app, Bundle().apply { putParcelable("user", user) })
        withTimeout(10_000) { im.stateFlow.first { it == IMState.STATE_PULL_CONV_DONE } }
        user.numberID.toLong()
    }

    /** Another user's IM module, loaded the way LLTIMModuleLocator builds one. */
    private fun peer(limId: Long): LLTIMModule = io {
        val module = LLTIMContainer(DefaultIMProcessor(CloseableCoroutineScope("peer"), Dispatchers.Default)).also { it.appContext = app }
        module.load(object : ParamsSupplier {
            override fun getString(key: String) = if (key == LLTIMModule.PARAM_KEY_IM_ENV_ID) "local" else null

            override fun getLong(key: String, defaultVal: Long) = when (key) {
                LLTIMModule.PARAM_KEY_IM_USER_ID -> limId
                LLTIMModule.PARAM_KEY_IM_APP_ID -> 1001L
                else -> defaultVal
            }
        })
        assertTrue(module.loginIMServer().isSuccess)
        withTimeout(10_000) { module.stateFlow.first { it == IMState.STATE_PULL_CONV_DONE } }
        peers += module
        module
    }

    private fun LLTIMModule.send(from: Long, to: ConvUniqueKey, vararg texts: String) = io {
        val channel = imRepository.buildSendChannel(from, "peer", listOf(to))
        texts.forEach { channel.sendText(it) }
        channel.last(to)!!.msgFlow.first { it.msg_id > 0 }
    }

    /** Runs [block] off the main thread, which keeps running the app's main-thread work meanwhile. */
    private fun <T> io(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        waitFor("the call") { job.isCompleted }
        return runBlocking { job.await() }
    }

    // J23: two friends picked make a group named after them; a third is added, then removed.
    @Test
    fun membersCreateGroupThenAddAndRemove() = runBlocking {
        val me = login()
        val friends = listOf(other("a", "Ann"), other("b", "Bob"), other("c", "Cid"))
        friends.forEach { askFriend(it); assertTrue(OzoneLayer.friendService.acceptFriendRequest(it.userId).isSuccess) }

        val vm = MembersViewModel()
        vm.fetchFriendsData("")
        waitFor("the friends") { vm.friendsLiveData.value?.size == 3 }
        vm.actionType = "CREATE_CONVERSATION"
        fun pick(model: MembersViewModel, name: String) = model.selectMember(model.liveData.value!!.first { it.displayName == name })
        pick(vm, "Ann"); pick(vm, "Bob")
        val group = vm.createConversation().getOrThrow()
        assertEquals(LIMConvType.Channel.value, group.conv_type)
        assertTrue(group.name!!, group.name!!.contains("Ann") && group.name!!.contains("Bob"))
        suspend fun members() = im.groupRepository.getChannelInfoAndMembers(group.conv_id).getOrThrow().map { it.first }.toSet()
        assertEquals(setOf(me, friends[0].limId, friends[1].limId), members())

        val add = MembersViewModel().apply { actionType = "ADD_MEMBER" }
        add.fetchAddGroupMember(group.conv_id)
        waitFor("the friends to add") { add.liveData.value?.size == 3 }
        pick(add, "Cid")
        assertTrue(add.groupAddMember(group.conv_id).isSuccess)
        assertEquals(4, members().size)

        val remove = MembersViewModel().apply { actionType = "REMOVE_MEMBER" }
        remove.fetchRemoveGroupMembers(group.conv_id)
        waitFor("the members to remove") { remove.liveData.value?.any { it.displayName == "Cid" } == true }
        pick(remove, "Cid")
        assertTrue(remove.groupRemoveMember(group.conv_id).isSuccess)
        assertEquals(setOf(me, friends[0].limId, friends[1].limId), members())
    }

    // J24: requests are accepted or refused and leave the list; a user is found by display ID.
    @Test
    fun newFriendsRequestsAndSearch() {
        io { signIn() }
        val nina = other("n", "Nina").also(::askFriend)
        other("o", "Omar").also(::askFriend)
        val vm = NewFriendsViewModel()
        fun requests() = vm.uiState.value.requestFriends.filterIsInstance<FriendRequestUIModel>()
        waitFor("the requests") { requests().map { it.userName }.toSet() == setOf("Nina", "Omar") }

        assertTrue(io { vm.handleRequest(requests().first { it.userName == "Nina" }, accept = true) }.isSuccess)
        assertTrue(io { vm.handleRequest(requests().first { it.userName == "Omar" }, accept = false) }.isSuccess)
        assertTrue(requests().isEmpty())
        assertTrue(io { OzoneLayer.friendService.fetchFriendRequestList(50, 0) }.value?.list.orEmpty().isEmpty())

        io { vm.searchUser(nina.displayId) }
        assertEquals(SearchState.NONE, vm.uiState.value.searchState)
        io { vm.searchUser("no-such-id") }
        assertEquals(SearchState.EMPTY, vm.uiState.value.searchState)
    }

    // J26: a peer's message raises the banner with the sender and text; a muted chat raises none.
    @Test
    fun incomingMessageBannerSkipsMutedChats() = runBlocking {
        val me = login()
        val pia = other("p", "Pia").limId
        val quinn = other("q", "Quinn").limId
        val vm = OverallMessageViewModel()
        val banner = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { vm.msgFlow.first() }
        val piaIm = peer(pia)
        piaIm.send(pia, ConvUniqueKey(me, LIMConvType.Single), "hello")
        val msg = withTimeout(10_000) { banner.await() }
        assertEquals(ConvUniqueKey(pia, LIMConvType.Single), msg.convKey)
        assertEquals("hello", msg.content)

        val quinnIm = peer(quinn)
        quinnIm.send(quinn, ConvUniqueKey(me, LIMConvType.Single), "first")
        im.imRepository.convListFlow.first { list -> list.any { it.conv_id == quinn } }
        assertTrue(im.imRepository.setConvMute(quinn, LIMConvType.Single, true).isSuccess)
        val next = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { vm.msgFlow.first() }
        quinnIm.send(quinn, ConvUniqueKey(me, LIMConvType.Single), "muted")
        piaIm.send(pia, ConvUniqueKey(me, LIMConvType.Single), "again")
        assertEquals("again", withTimeout(10_000) { next.await() }.content)
        assertFalse(vm.isInSingleChatDialog.value == true)
    }
}
