package com.ll.avatar.mobile.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageViewModel
import com.ll.avatar.mobile.ui.gamehistory.GameHistoryViewModel
import com.ll.avatar.mobile.ui.gamematch.GameMatchViewModel
import com.ll.avatar.mobile.ui.partylist.PartyListViewModel
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The game screens' jobs through their view models over the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GameScreensJobsTest {
    companion object {
        val server by lazy { OzoneStubServer().start() }
        var run = 0
    }

    private val tag = "gs${++run}-"

    @Before
    fun setUp() {
        OzoneLayer.setup(LayerOptions(ServerConfig("local", "local", "stand-in", restSvr = server.baseUrl, resSvr = server.baseUrl),
            RuntimeEnvironment.getApplication()))
    }

    @After
    fun tearDown() {
        server.readySeconds = 20
        OzoneLayer.logout()
    }

    private fun login(uid: String): String = runBlocking {
        OzoneLayer.userService.login("app", tag + uid, "token-$uid").value!!.identity.user_id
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

    private fun <T> await(live: LiveData<T>, check: (T) -> Boolean = { true }): T {
        waitFor("a value") { live.value?.let(check) == true }
        return live.value!!
    }

    /** A call from another device, straight to the server. */
    private fun other(path: String, body: String, token: String? = null): String {
        val c = java.net.URI(server.baseUrl + path).toURL().openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun otherLogin(uid: String) =
        Regex("\"token\":\"([^\"]+)").find(other("/p/account/login", """{"app_id":"app","app_uid":"$tag$uid","app_token":"t"}"""))!!.groupValues[1]

    // J12: the match confirm panel's countdown runs; the room comes once both players confirm.
    @Test
    fun matchConfirmWaitsForTheOtherPlayer() = runBlocking {
        val a = login("a")
        waitFor("websocket") { server.isConnected(a) }
        val match = OzoneLayer.matchService
        match.startSingleMatch("g2", "1", "g2-pkg")
        val token = otherLogin("b")
        other("/p/play/matchplay", """{"game_entry_id":"g2","game_package_version":"1","game_package_id":"g2-pkg"}""", token)
        val vm = GameMatchViewModel()
        val countdown = vm.obtainConfirmCountDownState()
        waitFor("assignment") { match.matchDataCache.data?.assignmentDetailInfo?.playerList?.size == 2 }
        waitFor("countdown") { countdown.value > 0 }
        val assignId = match.matchDataCache.data!!.assignmentDetailInfo!!.assignId!!
        assertTrue(vm.confirmMatch(assignId))
        waitFor("a ready") { match.matchDataCache.data!!.assignmentDetailInfo!!.playerList.single { it.userId == a }.isReady }
        assertEquals(null, match.matchDataCache.data!!.connectTicket)
        other("/p/play/matchready", """{"assignment_id":"$assignId"}""", token)
        waitFor("connect ticket") { match.matchDataCache.data?.connectTicket != null }
    }
}
