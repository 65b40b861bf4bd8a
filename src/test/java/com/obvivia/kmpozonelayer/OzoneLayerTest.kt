package com.obvivia.kmpozonelayer

import android.app.Application
import com.obvivia.kmpozonelayer.domain.config.api.ServerInvalidInfo
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.match.MatchEvent
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.obvivia.kmpozonelayer.domain.oss.OSSRepository
import com.obvivia.kmpozonelayer.domain.room.api.RoomMemberStatus
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerEvent
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerInvalidEvent
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerKickEvent
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.obvivia.kmpozonelayer.domain.user.api.UpdateIdentity
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.DownloadResultType
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.NetworkSettings
import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherAccount
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.waitFor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class OzoneLayerTest {
    // One server for the class.
    companion object {
        val server by lazy { OzoneStubServer().start() }
    }

    private val tag = newTag("t")

    @Before
    fun setUp() {
        setUpLayer(standIn(server))
    }

    @After
    fun tearDown() {
        server.maintenanceNotice = null
        server.readySeconds = 20
        OzoneLayer.logout()
    }

    private fun friendIds() = OzoneLayer.friendService.getFriendList().map { it.user_id }

    // Login, one account's friend request accepted by the other, seen in both friend lists and databases.
    @Test
    fun friendRequestAcceptedShowsOnBothSides() = runBlocking {
        val b = login("b"); OzoneLayer.logout()
        val a = login("a")
        assertTrue(OzoneLayer.friendService.addFriend(b, FriendRequestSource.FRIEND_REQUEST_SOURCE_SEARCH).isSuccess)
        OzoneLayer.logout()

        login("b")
        val requests = OzoneLayer.friendService.fetchFriendRequestList(20, 0).value!!.list!!
        assertEquals(listOf(a), requests.map { it.user.user_id })
        waitFor("b's websocket") { server.isConnected(b) }
        assertTrue(OzoneLayer.friendService.acceptFriendRequest(a).isSuccess)
        waitFor("a in b's friends") { friendIds() == listOf(a) }
        assertTrue(OzoneLayer.friendService.isFriend(a))
        OzoneLayer.logout()

        login("a")
        waitFor("b in a's friends") { friendIds() == listOf(b) }
        assertEquals(b, OzoneLayer.friendService.fetchFriendDetailList(20, 0).value!!.list!!.single().userId)
    }

    // Websocket pushes reach their services: friend request, red badge and squad invite from another device.
    @Test
    fun pushesReachTheirServices() = runBlocking {
        val b = login("b")
        waitFor("b's websocket") { server.isConnected(b) }
        // started undispatched: each collects (the request flow keeps no pushes) before the pushes are sent
        val request = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { OzoneLayer.friendService.requestAddFriendSubscript().first() }
        val badge = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { OzoneLayer.redBadgeService.redBadgeFlow.first { it.count > 0 } }
        val token = otherLogin("a", server)
        post("/p/relation/friend/sendrequest", """{"target_user_id":"$b","source":"FRIEND_REQUEST_SOURCE_SEARCH"}""", token, server)
        post("/p/team/create", """{"team_type":"TEAM_TYPE_PUBLIC","team_name":"r","game_id":"g1"}""", token, server)
        post("/p/team/invite", """{"recipient_id":"$b"}""", token, server)
        val a = withTimeout(10_000) { request.await() }.first.userId
        assertEquals(1, withTimeout(10_000) { badge.await() }.count)
        waitFor("squad invite") { OzoneLayer.squadService.squadInvitedFlow.value?.senderId == a }
    }

    @Test
    fun squadCreatedByOneIsJoinedByAnother() = runBlocking {
        val a = login("a")
        val squadId = OzoneLayer.squadService.createSquad(SquadType.TEAM_TYPE_PUBLIC, "room", "g1").value!!.squadId!!
        OzoneLayer.logout()
        val b = login("b")
        assertTrue(OzoneLayer.squadService.joinSquad(squadId).isSuccess)
        val mine = OzoneLayer.squadService.getCurrentSquadInfo().value!!.mySquad!!
        assertEquals(listOf(a, b), mine.members.map { it.userId })
        assertEquals(a, mine.leaderUserId)
    }

    // Error envelope: a server code is mapped through the code table and its message kept.
    @Test
    fun serverErrorBecomesFailureWithMappedCode() = runBlocking {
        val b = login("b"); OzoneLayer.logout()
        val a = login("a")
        synchronized(server.state) { server.state.makeFriends(a, b) }
        val result = OzoneLayer.friendService.addFriend(b, FriendRequestSource.FRIEND_REQUEST_SOURCE_SEARCH)
        assertTrue(result.isFailure)
        assertEquals(10024002, result.error!!.errorCode)
        assertEquals("already friends", result.error!!.errorMessage)
    }

    private fun nextEvent(block: suspend () -> Unit): LayerEvent = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val got = CompletableDeferred<LayerEvent>()
        // started undispatched: it collects (the event flow keeps no events) before [block] runs
        scope.launch(start = CoroutineStart.UNDISPATCHED) { got.complete(OzoneLayer.eventFlow.first { it is ServerKickEvent || it is ServerInvalidEvent }) }
        block()
        withTimeout(10_000) { got.await() }.also {
            scope.cancel()
            // the layer logs itself out on these events: let that finish before the next test logs in
            waitFor("logout") { OzoneLayer.userSession() == null }
            Thread.sleep(300)
        }
    }

    // Kick: a login of the same account on another device makes the old token answer 1028.
    @Test
    fun loginElsewhereKicksTheOldSession() {
        login("a")
        val event = nextEvent {
            otherAccount("a", server)
            OzoneLayer.userService.fetchMyUserInfo()
        }
        assertTrue(event is ServerKickEvent)
        assertEquals(null, NetworkSettings.getToken())
    }

    // Maintenance: 10009010 raises ServerInvalidEvent and the notice is parsed by the config service.
    @Test
    fun maintenanceRaisesServerInvalidEvent() {
        // a token without a login: no background calls of a session also meet the maintenance answer
        NetworkSettings.setToken("any")
        server.maintenanceNotice = """{"title":"upkeep","content":"back soon"}"""
        var info: ServerInvalidInfo? = null
        val event = nextEvent { info = OzoneLayer.configService.checkServerUsability() }
        assertTrue(event is ServerInvalidEvent)
        assertEquals("back soon", info!!.content)
    }

    // HTTP 401 (unknown token) is a status failure and a kick.
    @Test
    fun unauthorizedIsStatusErrorAndKick() {
        login("a")
        var code = 0
        // forged once the event is awaited: the session's own background calls may meet the 401 first
        val event = nextEvent {
            NetworkSettings.setToken("forged")
            code = OzoneLayer.userService.fetchMyUserInfo().error!!.errorCode
        }
        assertTrue(event is ServerKickEvent)
        assertEquals(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, code)
    }

    // Tokens are kept per server address: switching servers does not send one server's token to another.
    @Test
    fun tokenIsKeptPerBaseUrl() {
        login("a")
        val token = NetworkSettings.getToken()
        NetworkSettings.setUp(ServerConfig("other", "other", "", restSvr = "http://localhost:1", resSvr = ""))
        assertEquals(null, NetworkSettings.getToken())
        NetworkSettings.setUp(ServerConfig("local", "local", "", restSvr = server.baseUrl, resSvr = ""))
        assertEquals(token, NetworkSettings.getToken())
    }

    // After switching servers, the next login's websocket connects to the newly chosen one.
    @Test
    fun websocketFollowsTheChosenServer() {
        val other = OzoneStubServer().start()
        try {
            setUpLayer(ServerConfig("b", "b", "", restSvr = other.baseUrl, resSvr = other.baseUrl))
            val a = login("a")
            waitFor("websocket on the chosen server") { other.isConnected(a) }
        } finally {
            OzoneLayer.logout()
            other.stop()
        }
    }

    // An uploaded picture becomes the profile icon, served at the address the profile shows.
    @Test
    fun uploadedIconIsServed() = runBlocking {
        login("a")
        val file = java.io.File.createTempFile("icon", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val objectId = OzoneLayer.ossService.uploadFileWithFlow(file.path).single().value!!
        assertTrue(OzoneLayer.userService.updateUserInfo(UpdateUserInfoParams(identity = UpdateIdentity(icon_id = objectId))).isSuccess)
        val url = OzoneLayer.userService.fetchMyUserInfo().value!!.identity.icon_url
        assertEquals(listOf<Byte>(1, 2, 3), java.net.URI(url).toURL().readBytes().toList())
    }

    // A hub scene is downloaded into its temp file, and the download returns to its caller when it ends.
    @Test
    fun hubSceneDownloadEnds() = runBlocking {
        login("a")
        val scene = OzoneLayer.hubUpdateService.fetchHubResource().value!!.commonResource
        val temp = java.io.File(java.nio.file.Files.createTempDirectory("hub").toFile(), "scene")
        withTimeout(20_000) { OzoneLayer.hubUpdateService.processTempResources(false, false, scene, temp.path) }
        assertEquals(synchronized(server.state) { server.state.files.getValue("hub/WardrobePlaceHolder_common_b.scene") }.toList(), temp.readBytes().toList())
    }

    // A game package reports the folder it was asked into, both when it is downloaded and when it is found there later.
    @Test
    fun gameDownloadReportsItsFolderFreshAndCached() = runBlocking {
        login("a")
        val dir = java.nio.file.Files.createTempDirectory("games").toString()
        suspend fun completed() = withTimeout(20_000) {
            OzoneLayer.downloadService.tryDownload(gameID = "g1", gameVersion = "1", clientVersion = "0.43.0.254482", outputDirectory = dir)
                .first { it.type == DownloadResultType.DownloadCompleted || it.type == DownloadResultType.DownloadFailed }
        }
        val fresh = completed()
        OzoneLayer.downloadService.cancelGameDownload("g1") // the next start finds the package on disk
        val cached = completed()
        assertEquals(listOf(DownloadResultType.DownloadCompleted to dir, DownloadResultType.DownloadCompleted to dir),
            listOf(fresh.type to fresh.outputDirectory, cached.type to cached.outputDirectory))
    }

    // A request of a cancelled caller ends that caller instead of handing it a failure to go on with.
    @Test
    fun cancelledRequestStopsItsCaller() = runBlocking {
        login("a")
        var result: Any? = null
        launch { cancel(); result = OSSRepository().fetchToken() }.join()
        assertEquals(null, result)
    }

    // A single match is assigned, readied, played in a room that lists the player, left, and kept as a record.
    @Test
    fun singleMatchIsReadiedPlayedAndRecorded() = runBlocking {
        val a = login("a")
        waitFor("websocket") { server.isConnected(a) }
        val match = OzoneLayer.matchService
        assertTrue(match.startSingleMatch("g1", "1", "g1-pkg").isSuccess)
        waitFor("assignment") { match.matchDataCache.clientMatchStatus == ClientMatchStatus.WAIT_MEMBER_READY && match.matchDataCache.data?.assignmentDetailInfo != null }
        val assignment = match.matchDataCache.data!!.assignmentDetailInfo!!
        assertEquals(listOf(a to false), assignment.playerList.map { it.userId to it.isReady })
        assertTrue(match.matchReady(assignment.assignId!!).isSuccess)
        waitFor("connect ticket") { match.matchDataCache.data?.connectTicket != null }
        val roomId = match.matchDataCache.data!!.connectTicket!!.roomId
        assertEquals(roomId, match.getCurrentPlaying().value!!.room!!.roomId)
        val room = OzoneLayer.roomService.fetchRoomInfo(roomId).value!!
        assertEquals(listOf(a to RoomMemberStatus.ONLINE_STATUS_ONLINE), room.player_list.map { it.user_id to it.online_status })
        assertTrue(match.leaveGame(roomId).isSuccess)
        assertEquals(null, match.getCurrentPlaying().value!!.room)
        assertEquals(listOf(roomId), OzoneLayer.userService.fetchGameRecords(a, 0, 10).value!!.list!!.map { it.id })
        assertEquals(listOf(a), OzoneLayer.userService.fetchGameRecord(roomId).value!!.record!!.players.map { it.user_id })
    }

    // With two players the ready step waits for both; each ready shows in the player list before the room comes.
    @Test
    fun readyStepWaitsForEveryPlayer() = runBlocking {
        val a = login("a")
        waitFor("websocket") { server.isConnected(a) }
        val match = OzoneLayer.matchService
        match.startSingleMatch("g2", "1", "g2-pkg")
        val token = otherLogin("b", server)
        post("/p/play/matchplay", """{"game_entry_id":"g2","game_package_version":"1","game_package_id":"g2-pkg"}""", token, server)
        waitFor("assignment") { match.matchDataCache.data?.assignmentDetailInfo?.playerList?.size == 2 }
        val assignId = match.matchDataCache.data!!.assignmentDetailInfo!!.assignId!!
        match.matchReady(assignId)
        waitFor("a ready") { match.matchDataCache.data!!.assignmentDetailInfo!!.playerList.single { it.userId == a }.isReady }
        assertEquals(null, match.matchDataCache.data!!.connectTicket)
        post("/p/play/matchready", """{"assignment_id":"$assignId"}""", token, server)
        waitFor("connect ticket") { match.matchDataCache.data?.connectTicket != null }
    }

    // The leader starts the squad's match; the squad status push makes it a team match holding every member.
    @Test
    fun teamMatchAssignsTheWholeSquad() = runBlocking {
        val a = login("a")
        waitFor("websocket") { server.isConnected(a) }
        val squadId = OzoneLayer.squadService.createSquad(SquadType.TEAM_TYPE_PUBLIC, "room", "g1").value!!.squadId!!
        val token = otherLogin("b", server)
        post("/p/team/join", """{"team_id":"$squadId"}""", token, server)
        val b = server.state.tokens.getValue(token)
        assertTrue(OzoneLayer.matchService.startTeamMatch(squadId).isSuccess)
        waitFor("team assignment") {
            val cache = OzoneLayer.matchService.matchDataCache
            cache.mode == MatchMode.TEAM_MATCH && cache.data?.assignmentDetailInfo?.playerList?.map { it.userId } == listOf(a, b)
        }
    }

    // A match whose player does not confirm ready in time fails as that player's ready expired.
    @Test
    fun unreadiedMatchExpires() = runBlocking {
        server.readySeconds = 1
        val a = login("a")
        waitFor("websocket") { server.isConnected(a) }
        val ticket = OzoneLayer.matchService.startSingleMatch("g1", "1", "g1-pkg").value!!.matchTicketId
        val failed = withTimeout(10_000) {
            OzoneLayer.matchService.matchEventFlow.first { it is MatchEvent.Failed && it.matchTicketId == ticket } as MatchEvent.Failed
        }
        assertTrue(failed.isReadyExpired(listOf(a)))
        assertEquals(ClientMatchStatus.END, OzoneLayer.matchService.matchDataCache.clientMatchStatus)
    }

    // Dress tabs with their sub tabs, the items of the chosen sub types within the version range, and the
    // create-role and preload sets picked by name.
    @Test
    fun dressListsComeFromTheCatalogue() = runBlocking {
        login("a")
        val dress = OzoneLayer.dressService
        val subTabs = dress.fetchTabList().value!!.avatar_classify_list.filter { it.parent_id.isNotEmpty() }.map { it.id }
        val items = dress.fetchResourceList(subTypeList = subTabs, minVersion = 1, maxVersion = 3).value!!.avatar_list
        assertEquals(listOf("T-shirt", "jeans"), items.map { it.name })
        assertEquals(listOf("创角1", "创角2", "创角3"), dress.fetchCreateRoleSetList(1, 3).value!!.avatar_classify_list.map { it.name })
        assertEquals(listOf("a1", "a2", "a3"), dress.fetchPreloadList(1, 3).value!!.avatar_classify_list.single().dress_id_list)
    }
}
