package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.lib.module.ParamsSupplier
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import android.os.Looper
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import kotlinx.coroutines.runBlocking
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

// The squad jobs through the squad view model, the squad module and the server layer, against the local stand-in server.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SquadJobsTest {
    companion object {
        var run = 0
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val tag = "sq${++run}-"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        OzoneLayer.setup(LayerOptions(ServerUtils.serverConfig, app))
    }

    @After
    fun tearDown() {
        runBlocking { SquadModule.get().unload() }
        OzoneLayer.logout()
    }

    /** Logs in and loads the squad module for that user, as the profile launchers do. */
    private fun enter(uid: String): String = runBlocking {
        val userId = OzoneLayer.userService.login("app", tag + uid, "token-$uid").value!!.identity.user_id
        SquadModule.get().load(app, object : ParamsSupplier {
            override fun getString(key: String) = if (key == ProfileModule.PARAM_KEY_USER_ID) userId else null
        })
        userId
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    private fun squad() = SquadModule.get().squadFlow.value?.data

    // J15: create a squad for a game, get ready, leave it.
    @Test
    fun lobbyCreateReadyAndLeave() = runBlocking {
        val me = enter("a")
        val vm = SquadViewModel()
        assertTrue(vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC).isSuccess)
        waitFor("the squad") { squad()?.gameId == "g1" }
        assertEquals(me, squad()!!.leaderUserId)
        assertTrue(squad()!!.squadName.isNotBlank())
        assertTrue(vm.prepareForGame(true))
        assertTrue(vm.leaveSquad())
        waitFor("leaving") { squad() == null }
        assertFalse(vm.prepareForGame(true))
    }

    // J16: rename, make private, dissolve.
    @Test
    fun settingsRenameSwitchAndDissolve() = runBlocking {
        enter("a")
        val vm = SquadViewModel()
        vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room")
        waitFor("the squad") { squad() != null }
        assertTrue(vm.updateSquadName("renamed").isSuccess)
        assertTrue(vm.switchRoomPermission(SquadType.TEAM_TYPE_PRIVATE))
        val mine = vm.getCurrentSquadInfo()!!
        assertEquals("renamed", mine.squadName)
        assertEquals(SquadType.TEAM_TYPE_PRIVATE, mine.squadType)
        assertTrue(vm.dissolveSquad().isSuccess)
        waitFor("dissolving") { squad() == null }
        assertEquals(0, vm.dissolveSquad().error!!.errorCode)
    }

    // J17 and J18: the leader invites, the friend accepts, the leader removes the friend.
    @Test
    fun inviteAcceptAndRemoveMember() = runBlocking {
        val b = enter("b")
        OzoneLayer.logout()
        runBlocking { SquadModule.get().unload() }
        enter("a")
        val vm = SquadViewModel()
        vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC, "room")
        waitFor("the squad") { squad() != null }
        val squadId = squad()!!.squadId
        assertTrue(vm.inviteSquad(b).isSuccess)
        // accepting the squad one is already in is refused before any request
        assertEquals(100, vm.acceptSquad(squadId).error!!.errorCode)
        SquadModule.get().unload()
        OzoneLayer.logout()
        enter("b")
        assertTrue(vm.acceptSquad(squadId).isSuccess)
        waitFor("joining") { squad()?.members?.size == 2 }
        SquadModule.get().unload()
        OzoneLayer.logout()
        enter("a")
        waitFor("the two members") { SquadModule.get().membersFlow.value?.size == 2 }
        val member = SquadModule.get().membersFlow.value!!.first { it.userId == b }
        assertTrue(vm.removeMember(member))
        assertEquals(1, vm.getCurrentSquadInfo()!!.members.size)
    }
}
