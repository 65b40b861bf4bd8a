// Stand-in for the app's game server (not available): a small local HTTP + websocket server on
// 127.0.0.1 that answers the server layer's endpoints from what earlier requests sent (OzoneStubState),
// and the announcement service's banner list (/http/as/sdk/user/ann/retrieve, from state.banners).
package com.obvivia.kmpozonelayer.stub

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.request.receiveMultipart
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.http.content.streamProvider
import io.ktor.server.routing.head
import java.time.Instant
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.runBlocking
import lim.LimServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap

/** A server answer other than success: code and message go into the envelope. */
class StubError(val code: Int, message: String) : Exception(message)

/**
 * Start with start() (port 0 picks a free one) and point ServerConfig.restSvr at baseUrl. Every
 * answer is the envelope {"code","message","data"}; requests other than login, config and detect
 * need "Authorization: Bearer <token>" from login (HTTP 401 otherwise). A token replaced by a newer
 * login of the same account answers code 1028. While maintenanceNotice is set, every call answers
 * 10009010 with the notice as its message.
 */
class OzoneStubServer(private val host: String = "127.0.0.1", private val port: Int = 0) {
    val state = OzoneStubState()
    @Volatile var maintenanceNotice: String? = null
    /** Seconds the players of a match have to confirm ready. */
    @Volatile var readySeconds = 20L
    /** The app build the server offers as an update (0: none) and whether it is forced. */
    @Volatile var offeredBuild = 0
    @Volatile var forceUpdate = false
    private val timer = java.util.Timer("stub-match", true)
    private val kickedTokens = mutableSetOf<String>()
    private val sessions = ConcurrentHashMap<String, MutableSet<DefaultWebSocketServerSession>>()
    private var engine: ApplicationEngine? = null
    lateinit var baseUrl: String
        private set

    fun start(): OzoneStubServer {
        state.games["g1"] = Game("g1", "Party Run", 1, 4, "Race your friends to the finish")
        state.games["g2"] = Game("g2", "Duel", 2, 2, "One on one")
        state.games["g3"] = Game("g3", "Stage Show", 1, 4, "Play on stage while friends watch", audienceSeats = 2, orientation = 1)
        state.seedDress()
        state.files["banner/party.html"] = "<html><body><h1>Party night</h1></body></html>".toByteArray()
        listOf("common", "place").forEach { state.files["hub/WardrobePlaceHolder_${it}_b.scene"] = "placeholder $it scene of the server stand-in\n".toByteArray() }
        state.games.keys.forEach { state.files["games/$it.pak"] = "placeholder package of $it from the server stand-in\n".toByteArray() }
        val e = embeddedServer(CIO, port = port, host = host, configure = { reuseAddress = true }) {
            install(WebSockets)
            routing {
                webSocket("/p/ws") { socket(this) }
                get("/files/{key...}") { file(call, true) }
                // the resource server (the app's resSvr): the same files by object id, uploads by theirs, open as pictures are
                get("/res") { call.request.queryParameters["object_id"].orEmpty().let { id -> file(call, true, synchronized(state) { state.uploads[id] } ?: id) } }
                head("/files/{key...}") { file(call, false) }
                post("/oss/upload") { upload(call) }
                post("/http/as/sdk/user/ann/retrieve") { call.respondText(banners(), ContentType.Application.Json) }
                get("{path...}") { serve(call, call.request.queryParameters.toJson()) }
                post("{path...}") {
                    val text = call.receiveText()
                    serve(call, if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject)
                }
            }
        }.start(wait = false)
        engine = e
        baseUrl = "http://$host:${runBlocking { e.resolvedConnectors().first().port }}"
        state.iconBase = "$baseUrl/files/icon/"
        state.games.values.forEach { it.iconUrl = state.icon(it.id) }
        state.banners += "$baseUrl/files/banner/party.html?title=Party%20night" to state.icon("banner-party")
        state.wcgUrl = state.icon("group-qr")
        return this
    }

    /** The announcement service's answer: one image-anchor type whose items are state.banners. */
    private fun banners(): String = synchronized(state) {
        buildJsonObject {
            put("ann_types", buildJsonObject { put("banner", buildJsonObject { put("ann_tmpl", "at_img_anchor"); put("ann_type_id", "banner") }) })
            put("announcements", buildJsonObject {
                put("banner", buildJsonObject {
                    put("items", buildJsonArray {
                        state.banners.forEach { (href, img) -> add(buildJsonObject { put("img_anchor", buildJsonObject { put("href", href); put("img_src", img) }) }) }
                    })
                })
            })
            put("scenario", buildJsonObject { put("identity", "banner") })
        }.toString()
    }

    fun stop() {
        timer.cancel()
        engine?.stop(100, 1000)
    }

    private fun Parameters.toJson() = buildJsonObject {
        entries().forEach { (k, v) -> put(k, if (v.size == 1) JsonPrimitive(v[0]) else JsonArray(v.map { JsonPrimitive(it) })) }
    }

    private fun envelope(code: Int, message: String, data: JsonElement) = buildJsonObject {
        put("code", code); put("message", message); put("data", data)
    }.toString()

    private suspend fun serve(call: ApplicationCall, params: JsonObject) {
        val path = call.request.path()
        val open = path == "/p/account/login" || path == "/p/x/config" || path == "/p/x/detect"
        val token = call.request.headers["Authorization"]?.removePrefix("Bearer ")?.trim()
        val pushes = mutableListOf<Triple<String, String, JsonObject>>()
        val body = synchronized(state) {
            val notice = maintenanceNotice
            val me = token?.let { state.tokens[it] }
            when {
                notice != null -> envelope(10009010, notice, JsonObject(emptyMap()))
                token != null && token in kickedTokens -> envelope(1028, "logged in elsewhere", JsonObject(emptyMap()))
                !open && me == null -> null
                else -> try {
                    envelope(0, "ok", Api(me, params, pushes, call.request.headers["app_version"]).answer(path))
                } catch (e: StubError) {
                    envelope(e.code, e.message ?: "", JsonObject(emptyMap()))
                }
            }
        }
        if (body == null) {
            call.respondText("", status = HttpStatusCode.Unauthorized)
            return
        }
        call.respondText(body, ContentType.Application.Json)
        pushes.forEach { (to, topic, payload) -> push(to, topic, payload) }
    }

    private suspend fun file(call: ApplicationCall, body: Boolean, key: String = call.parameters.getAll("key").orEmpty().joinToString("/")) {
        val bytes = synchronized(state) { state.files[key] }
            ?: Regex("icon/(.+)\\.png").matchEntire(key)?.let { placeholderPng(it.groupValues[1]) }
            ?: return call.respondText("", status = HttpStatusCode.NotFound)
        if (body) call.respondBytes(bytes, ContentType.Application.OctetStream)
        else call.respond(object : OutgoingContent.NoContent() {
            override val contentLength = bytes.size.toLong()
            override val contentType = ContentType.Application.OctetStream
        })
    }

    /** A form upload with a key from /p/x/uploadtoken/create; the file is then served under files/. */
    private suspend fun upload(call: ApplicationCall) {
        val fields = mutableMapOf<String, String>()
        var bytes: ByteArray? = null
        call.receiveMultipart().forEachPart { part ->
            when (part) {
                is PartData.FormItem -> fields[part.name ?: ""] = part.value
                is PartData.FileItem -> bytes = part.streamProvider().use { it.readBytes() }
                else -> {}
            }
            part.dispose()
        }
        val ok = synchronized(state) {
            val key = fields["key"]
            (key != null && bytes != null && state.uploads[fields["Signature"]] == key).also { if (it) state.files[key!!] = bytes!! }
        }
        call.respondText("", status = if (ok) HttpStatusCode.OK else HttpStatusCode.Forbidden)
    }

    /** Runs a step of the server's own (matching, expiry) at a later time, then sends its pushes. */
    private fun later(at: Instant, step: Api.() -> Unit) {
        timer.schedule(object : java.util.TimerTask() {
            override fun run() {
                val pushes = mutableListOf<Triple<String, String, JsonObject>>()
                synchronized(state) { Api(null, JsonObject(emptyMap()), pushes).step() }
                runBlocking { pushes.forEach { (to, topic, payload) -> push(to, topic, payload) } }
            }
        }, java.util.Date.from(at))
    }

    /** Sends a push frame to every open socket of userId. */
    suspend fun push(userId: String, topic: String, payload: JsonObject) {
        val frame = buildJsonObject {
            put("type", "push")
            put("push", buildJsonObject { put("topic", topic); put("payload", payload); put("receiver_id", userId) })
        }.toString()
        sessions[userId]?.toList()?.forEach { runCatching { it.send(Frame.Text(frame)) } }
    }

    fun isConnected(userId: String) = !sessions[userId].isNullOrEmpty()

    /** The server grants [userId] [count] new invite codes: it keeps them, counts them on the user's new-invite-code badge and pushes the badge's count. */
    fun grantInviteCodes(userId: String, count: Int) {
        val path = "/home/inviteCode#new"
        val badge = synchronized(state) {
            repeat(count) { state.inviteCodes.getOrPut(userId) { mutableListOf() } += state.nextId("IC") }
            state.badge(userId, path, count)
            state.redBadges.getValue(userId).getValue(path)
        }
        runBlocking { push(userId, "red_badge_changed", buildJsonObject { put("path", path); put("count", badge) }) }
    }

    private suspend fun socket(session: DefaultWebSocketServerSession) {
        val token = session.call.request.headers["Authorization"]?.removePrefix("Bearer ")?.trim()
        val userId = synchronized(state) { token?.let { state.tokens[it] } }
        if (userId == null) {
            session.close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "401 Unauthorized"))
            return
        }
        val set = sessions.getOrPut(userId) { ConcurrentHashMap.newKeySet() }
        set += session
        try {
            for (frame in session.incoming) {
                if (frame is Frame.Text && frame.readText().contains("\"ping\"")) session.send(Frame.Text("{\"type\":\"pong\"}"))
            }
        } finally {
            set -= session
        }
    }

    /** One request: me is the caller's user id (null on open endpoints); appVersion is the version ("name.build") the app sends. */
    private inner class Api(val me: String?, val p: JsonObject, val pushes: MutableList<Triple<String, String, JsonObject>>, val appVersion: String? = null) {
        val s = state
        fun str(k: String) = (p[k] as? JsonPrimitive)?.contentOrNull
        fun req(k: String) = str(k) ?: throw StubError(400, "missing $k")
        fun int(k: String, d: Int) = str(k)?.toIntOrNull() ?: d
        fun bool(k: String) = str(k)?.toBooleanStrictOrNull()
        fun list(k: String): List<String> = when (val v = p[k]) {
            is JsonArray -> v.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
            is JsonPrimitive -> listOfNotNull(v.contentOrNull)
            else -> emptyList()
        }
        val user get() = s.accounts.getValue(me!!)
        fun account(id: String) = s.accounts[id] ?: throw StubError(404, "user not found")
        fun push(to: String, topic: String, payload: JsonObject) = pushes.add(Triple(to, topic, payload))
        fun page(items: List<JsonElement>, listKey: String = "list", totalKey: String = "total_count") = buildJsonObject {
            put(totalKey, items.size)
            put(listKey, JsonArray(items.drop(int("offset", 0)).take(int("limit", 1000))))
        }
        val empty = JsonObject(emptyMap())

        fun answer(path: String): JsonElement = when (path) {
            // account
            "/p/account/login" -> {
                val (a, first) = s.login(req("app_uid"))
                s.tokens.filterValues { it == a.userId }.keys.forEach { kickedTokens += it; s.tokens -= it }
                buildJsonObject {
                    put("token", s.newToken(a.userId)); put("first_login", first); put("identity", a.identity())
                    a.avatar?.let { put("avatar", it) }
                }
            }
            "/p/account/query" -> s.userInfo(user)
            "/p/account/update" -> {
                (p["identity"] as? JsonObject)?.let { id ->
                    fun f(k: String) = (id[k] as? JsonPrimitive)?.contentOrNull
                    f("display_id")?.let { d ->
                        if (s.accounts.values.any { it.displayId == d && it !== user }) throw StubError(409, "display id taken")
                        user.displayId = d
                    }
                    f("name")?.let { user.name = it }
                    f("profile")?.let { user.profile = it }
                    f("icon_id")?.let { user.iconUrl = uploaded(it) }
                    f("body_id")?.let { user.bodyUrl = uploaded(it) }
                    f("mood")?.let { user.mood = it }
                    f("mood_expire")?.let { user.moodExpire = it }
                    f("emoji_status")?.let { user.emojiStatus = it.toIntOrNull() }
                }
                p["avatar"]?.let { if (it !is JsonNull) user.avatar = it }
                empty
            }
            "/p/account/validatedisplayid" -> {
                val d = req("display_id")
                val taken = s.accounts.values.any { it.displayId == d && it.userId != me }
                val reason = when {
                    taken -> "REASON_ALREADY_USED"; d.length < 4 -> "REASON_TOO_SHORT"; "__" in d -> "REASON_CONTINUOUS_UNDERLINE"
                    !d.matches(Regex("[0-9A-Za-z_]{4,16}")) -> "REASON_INVALID_LETTER"; else -> null
                }
                buildJsonObject { put("pass", reason == null); reason?.let { put("reason", it) } }
            }
            "/p/relation/user/batchquery" -> {
                val found = if (str("opt") == "2") list("lids").mapNotNull { l -> s.accounts.values.firstOrNull { it.limId == l } }
                else list("uids").mapNotNull { s.accounts[it] }
                buildJsonObject { put("list", JsonArray(found.map { s.userInfo(it) })); put("total_count", found.size) }
            }
            "/p/relation/user/bydisplayid" -> s.userInfo(s.accounts.values.firstOrNull { it.displayId == req("display_id") } ?: throw StubError(404, "user not found"))
            "/p/relation/user/updatealias" -> {
                account(req("target_user_id")); s.aliases.getOrPut(me!!) { mutableMapOf() }[req("target_user_id")] = req("alias"); empty
            }
            "/p/relation/aliaslist" -> buildJsonObject {
                put("alias_list", JsonArray(s.aliases[me].orEmpty().map { (u, a) -> buildJsonObject { put("user_id", u); put("alias", a) } }))
            }
            // friends
            "/p/relation/friend/sendrequest" -> {
                val to = account(req("target_user_id")).userId
                if (to == me) throw StubError(400, "cannot add yourself")
                if (me in s.blocked[to].orEmpty()) throw StubError(1121, "blocked")
                if (to in s.friendsOf(me!!)) throw StubError(10903, "already friends")
                s.requests.removeAll { it.from == me && it.to == to }
                val r = FriendRequest(me, to, str("source") ?: "FRIEND_REQUEST_SOURCE_UNSPECIFIED")
                s.requests += r
                s.badge(to, "/chat/newFriends#cell", 1)
                push(to, "red_badge_changed", buildJsonObject { put("path", "/chat/newFriends#cell"); put("count", s.redBadges[to]?.get("/chat/newFriends#cell") ?: 0) })
                push(to, "friend_request_created", buildJsonObject {
                    put("from_user_id", me); put("to_user_id", to); put("friend_request_time", r.time)
                })
                empty
            }
            "/p/relation/friend/requestlist" -> page(s.requests.filter { it.to == me }.reversed().map { r ->
                val a = s.accounts.getValue(r.from)
                buildJsonObject {
                    put("user", buildJsonObject { put("user_id", a.userId); put("name", a.name); put("icon_url", a.iconUrl); put("emoji_status", a.emojiStatus) })
                    put("request_time", r.time); put("request_source", r.source)
                }
            })
            "/p/relation/friend/handlerequest" -> {
                val from = req("target_user_id")
                if (s.requests.none { it.from == from && it.to == me }) throw StubError(404, "no such request")
                s.requests.removeAll { it.from == from && it.to == me }
                if (req("action") == "ACTION_ACCEPT") {
                    s.makeFriends(me!!, from)
                    push(from, "friend_added", buildJsonObject { put("added_friend_id", me) })
                    push(me, "friend_added", buildJsonObject { put("added_friend_id", from) })
                }
                empty
            }
            "/p/relation/friend/delete" -> {
                list("target_user_id_list").forEach { s.unfriend(me!!, it); push(it, "friend_deleted", buildJsonObject { put("deleted_friend_id", it); put("operator_id", me) }) }
                empty
            }
            "/p/relation/user/block" -> {
                list("target_user_id_list").forEach { s.blocked.getOrPut(me!!) { linkedSetOf() } += it; s.unfriend(me, it) }
                empty
            }
            "/p/relation/user/unblock" -> {
                list("target_user_id_list").forEach { s.blocked[me]?.remove(it) }
                empty
            }
            "/p/relation/user/blacklist" -> page(s.blocked[me].orEmpty().mapNotNull { s.accounts[it] }.map { s.userInfo(it) })
            "/p/relation/friend/list" -> page(s.friendsOf(me!!).map { s.userInfo(account(it)) })
            "/p/relation/friend/listsimple" -> page(s.friendsOf(me!!).map { s.simpleInfo(me, account(it)) })
            "/p/relation/friend/listversion" -> page(s.friendsOf(me!!).map { u ->
                buildJsonObject { put("user_id", u); put("version", s.friendVersion[me to u] ?: 0) }
            })
            "/p/relation/user/homedisplay" -> page(s.friendsOf(me!!).map { s.userInfo(account(it)) })
            "/p/relation/friend/invitelist" -> page(s.friendsOf(me!!).map { invitee(it) })
            "/p/relation/playmate/invitelist" -> page(playmates().map { invitee(it.first) })
            "/p/relation/playmate/unrelate" -> page(playmates().filter { it.first !in s.friendsOf(me!!) }.map { (u, game) ->
                val a = account(u)
                buildJsonObject {
                    put("user", buildJsonObject { put("user_id", u); put("name", a.name); put("icon_url", a.iconUrl); put("emoji_status", a.emojiStatus) })
                    put("game", buildJsonObject { put("game_id", game.id); put("name", game.name) })
                    put("friend_request", s.requests.any { it.from == me && it.to == u })
                }
            })
            "/p/game/records" -> page(s.rooms.values.filter { it.endTime != null && req("user_id") in it.players }.reversed().map { record(it) })
            "/p/game/record" -> buildJsonObject { s.rooms[req("id")]?.takeIf { it.endTime != null }?.let { put("record", record(it)) } }
            // squads
            "/p/team/create" -> {
                leaveSquad()
                val id = s.nextId("t")
                val sq = Squad(id, (200000 + id.drop(1).toLong()).toString(), req("team_name"), str("team_type") ?: "TEAM_TYPE_PUBLIC",
                    req("game_id"), me!!, bool("support_audience") ?: false)
                sq.members += SquadMember(me)
                s.squads[sq.id] = sq
                LimServer.createGroup(sq.limId.toLong(), sq.name, user.limId.toLong())
                buildJsonObject { put("team_id", sq.id) }
            }
            "/p/team/join" -> { join(squad(req("team_id"))); empty }
            "/p/team/quickjoin" -> {
                val g = req("game_id")
                val max = s.games[g]?.maxPlayers ?: 4
                val sq = s.squads.values.firstOrNull { it.gameId == g && it.type == "TEAM_TYPE_PUBLIC" && it.status == "TEAM_STATUS_WAITING" && it.members.size < max }
                    ?: throw StubError(10317, "no squad to join")
                join(sq)
                buildJsonObject { put("team_id", sq.id) }
            }
            "/p/team/leave" -> { leaveSquad(); empty }
            "/p/team/dissolve" -> {
                val sq = mySquad()
                if (sq.leader != me) throw StubError(403, "only the leader can dissolve")
                s.squads -= sq.id
                LimServer.dissolveGroup(sq.limId.toLong())
                sq.status = "TEAM_STATUS_DISMISS"
                sq.members.forEach { push(it.userId, "team_status_changed", statusPush(sq)) }
                empty
            }
            "/p/team/kick" -> {
                val sq = mySquad()
                if (sq.leader != me) throw StubError(403, "only the leader can kick")
                val who = req("kick_member_id")
                sq.members.removeAll { it.userId == who }
                s.accounts[who]?.let { LimServer.leaveGroup(sq.limId.toLong(), it.limId.toLong(), user.limId.toLong()) }
                memberChanged(sq, who, "TEAM_MEMBER_CHANGE_TYPE_KICK", extra = who)
                empty
            }
            "/p/team/invite" -> {
                val sq = mySquad()
                val to = account(req("recipient_id")).userId
                push(to, "team_invite", buildJsonObject {
                    put("team_id", sq.id); put("from_user_id", me); put("sender_name", user.name); put("sender_icon_url", user.iconUrl)
                    put("game_id", sq.gameId); put("game_name", s.games[sq.gameId]?.name ?: sq.gameId); put("invite_time", now())
                })
                empty
            }
            "/p/team/update" -> {
                val sq = mySquad()
                val u = p["update"] as? JsonObject ?: p
                (u["team_name"] as? JsonPrimitive)?.contentOrNull?.let { sq.name = it }
                (u["team_type"] as? JsonPrimitive)?.contentOrNull?.let { sq.type = it }
                sq.members.forEach { push(it.userId, "team_config_changed", buildJsonObject { put("team_id", sq.id) }) }
                empty
            }
            "/p/team/updatemember" -> {
                val sq = squad(req("team_id"))
                val m = sq.members.firstOrNull { it.userId == me } ?: throw StubError(1103, "not in this squad")
                bool("ready")?.let { m.ready = it }
                bool("micro_closed")?.let { m.microClosed = it }
                memberChanged(sq, me!!, "TEAM_MEMBER_CHANGE_TYPE_UNSPECIFIED")
                empty
            }
            // the squad I am in, or else the one I watch (its members do not list me)
            "/p/team/mine" -> buildJsonObject { put("team", (s.squadOf(me!!) ?: s.squads.values.firstOrNull { me in it.audience })?.let { s.squadData(it) } ?: JsonNull) }
            "/p/team/status" -> {
                val sq = squad(req("team_id"))
                buildJsonObject {
                    put("team_id", sq.id)
                    put("members", buildJsonArray { sq.members.forEach { add(buildJsonObject { put("user_id", it.userId); put("member_playing", s.memberPlaying(it)) }) } })
                    put("team_playing", s.squadPlaying(sq))
                }
            }
            "/p/team/list" -> {
                val g = str("game_id")
                val friendsIn = bool("has_friend")
                page(s.squads.values.filter { sq -> (g.isNullOrEmpty() || sq.gameId == g) && sq.type == "TEAM_TYPE_PUBLIC" &&
                    (friendsIn == null || sq.members.any { it.userId in s.friendsOf(me!!) } == friendsIn) &&
                    (bool("player_joinable") != true || sq.status == "TEAM_STATUS_WAITING" && sq.members.size < (s.games[sq.gameId]?.maxPlayers ?: 4)) &&
                    (bool("audience_joinable") != true || sq.supportAudience && sq.audience.size < (s.games[sq.gameId]?.audienceSeats ?: 0)) }.map { sq ->
                    buildJsonObject {
                        put("id", sq.id); put("max_members", s.games[sq.gameId]?.maxPlayers ?: 4); put("name", sq.name)
                        put("team_status", sq.status); put("leader_user_id", sq.leader); put("leader_body_url", s.accounts[sq.leader]?.bodyUrl)
                        put("cur_members", sq.members.size)
                    }
                }, totalKey = "total")
            }
            "/p/team/audience/join" -> {
                val sq = squad(req("team_id"))
                if (me!! !in sq.audience) {
                    if (!sq.supportAudience || sq.audience.size >= (s.games[sq.gameId]?.audienceSeats ?: 0)) throw StubError(1105, "no audience seats left")
                    leaveSquad()
                    sq.audience += me
                    memberChanged(sq, me, "TEAM_MEMBER_CHANGE_TYPE_JOIN", extra = me)
                }
                empty
            }
            "/p/team/audience/leave" -> { s.squads.values.forEach { it.audience.remove(me) }; empty }
            "/p/team/team/audience/list" -> page(squad(req("team_id")).audience.map { u ->
                buildJsonObject { put("id", u); put("icon_url", s.accounts[u]?.iconUrl) }
            }, totalKey = "total")
            "/p/play/teamplay" -> {
                val sq = squad(req("team_id"))
                startRoom(listOf(ticket(sq.gameId, "1", sq.members.map { it.userId }, sq.id)), null)
                empty
            }
            // matches: tickets wait for enough players, every player confirms ready, then they get a room
            "/p/play/matchplay" -> {
                val t = ticket(req("game_entry_id"), req("game_package_version"), listOf(me!!), null)
                later(Instant.now().plusMillis(300)) { match(t.gameId) }
                buildJsonObject { put("match_ticket_id", t.id) }
            }
            "/p/play/teammatch" -> {
                val sq = squad(req("team_id"))
                val t = ticket(sq.gameId, "1", sq.members.map { it.userId }, sq.id)
                sq.status = "TEAM_STATUS_MATCHING"; sq.matchTicketId = t.id
                sq.members.forEach { push(it.userId, "team_status_changed", statusPush(sq)) }
                later(Instant.now().plusMillis(300)) { match(t.gameId) }
                buildJsonObject { put("match_ticket_id", t.id) }
            }
            "/p/play/playgame" -> {
                val t = ticket(req("game_id"), req("game_version"), listOf(me!!), null)
                startRoom(listOf(t), null)
                buildJsonObject { put("match_ticket_id", t.id) }
            }
            "/p/play/matchleave", "/p/play/teammatchleave" -> {
                val t = s.tickets[req("match_ticket_id")]?.takeIf { me in it.players } ?: throw StubError(10015017, "match not found")
                if (t.state == "MATCHSTATE_MATCHING" || t.state == "MATCHSTATE_WAITING_READY") {
                    t.assign?.let { a -> backToQueue(a, a.tickets - t, 10015020, "a player left", listOf(me!!)) }
                    endTicket(t)
                }
                empty
            }
            "/p/play/assignment" -> {
                // an empty ticket id asks for my latest match (the play screen polls its connect ticket so)
                val id = str("match_ticket_id")
                val t = (if (id.isNullOrEmpty()) s.tickets.values.lastOrNull { me in it.players } else s.tickets[id]) ?: throw StubError(10015017, "match not found")
                buildJsonObject {
                    put("match_ticket_id", t.id); put("match_state", t.state); put("match_start_time", t.startTime); put("current_time", now())
                    t.room?.let { r -> r.players[me]?.let { put("connect_ticket", connectTicket(r, it)) } }
                    t.assign?.let { a -> put("assignment_detail_info", assignInfo(a)) }
                }
            }
            "/p/play/matchready" -> {
                val a = s.assignments[req("assignment_id")]?.takeIf { me in it.players } ?: throw StubError(10000508, "assignment expired")
                val time = now()
                a.readyTimes[me!!] = time
                val all = a.players.all { it in a.readyTimes }
                a.tickets.forEach { t -> t.players.forEach { u ->
                    push(u, "match_player_ready_ntf", buildJsonObject {
                        put("all_ready", all); put("assign_id", a.id); put("match_ticket_id", t.id); put("user_id", me); put("ready_time", time)
                    })
                } }
                if (all) startRoom(a.tickets, a)
                empty
            }
            "/p/play/playing" -> buildJsonObject {
                myRoom()?.let { r -> put("room", buildJsonObject {
                    put("room_id", r.id); put("game_entry_id", r.game.id); put("game_package_id", "${r.game.id}-pkg"); put("game_package_version", r.version)
                    put("gp_status", r.status); put("common_places", JsonArray(emptyList())); put("game_places", JsonArray(emptyList()))
                }) }
                s.tickets.values.lastOrNull { me in it.players && it.state in listOf("MATCHSTATE_MATCHING", "MATCHSTATE_WAITING_READY") }?.let { t ->
                    put("match_info", buildJsonObject { put("match_ticket_id", t.id); put("game_entry_id", t.gameId); put("game_package_version", t.version) })
                }
            }
            "/p/play/joingame" -> {
                val r = s.rooms[req("room_id")]?.takeIf { it.endTime == null } ?: throw StubError(404, "room not found")
                val p = r.players[me] ?: RoomPlayer(me!!, tokenFor(), null).also {
                    if (r.players.size >= r.game.maxPlayers) throw StubError(409, "room is full")
                    r.players[me] = it
                }
                p.online = true
                buildJsonObject { put("match_ticket_id", p.ticketId ?: ""); put("connect_ticket", connectTicket(r, p)) }
            }
            "/p/play/leavegame" -> {
                val r = str("room_id").takeUnless { it.isNullOrEmpty() }?.let { s.rooms[it] } ?: myRoom()
                r?.players?.get(me)?.let { p ->
                    p.online = false
                    if (r.players.values.none { it.online }) endRoom(r)
                }
                empty
            }
            "/p/room/roominfo" -> {
                val r = str("room_id").takeUnless { it.isNullOrEmpty() }?.let { s.rooms[it] } ?: myRoom() ?: throw StubError(404, "room not found")
                buildJsonObject {
                    put("room_info", buildJsonObject { put("room_id", r.id); put("gp_status", r.status); put("lim_id", r.limId) })
                    put("player_list", JsonArray(r.players.values.map { p ->
                        val a = s.accounts.getValue(p.userId)
                        buildJsonObject {
                            put("user_id", a.userId); put("lim_id", a.limId); put("name", a.name); put("icon_url", a.iconUrl)
                            put("online_status", if (p.online) "ONLINE_STATUS_ONLINE" else "ONLINE_STATUS_OFFLINE")
                        }
                    }))
                }
            }
            // dress-up catalogue
            "/p/avatar/classify/list" -> {
                val parent = str("parent_classify_id").orEmpty()
                page(s.dressTabs.filter { parent.isEmpty() || it.parentId == parent }.map { s.tab(it) }, listKey = "avatar_classify_list")
            }
            "/p/avatar/user/avatar/list" -> {
                val types = list("sub_type_list")
                page(s.dressItems.filter { it.subtype in types && inVersion(it.version) }.map { s.item(it) }, listKey = "avatar_list")
            }
            "/p/avatar/suit/recommend" -> {
                val kind = int("kind", 0)
                page(s.dressSets.filter { it.kind == kind && inVersion(it.version) && (bool("user_visible") != true || it.userVisible) }
                    .map { s.set(it) }, listKey = "avatar_classify_list")
            }
            // files: upload tokens and the hub scenes, both served from files/
            "/p/x/uploadtoken/create" -> {
                val id = s.nextId("o")
                val dir = "upload/${me}/"
                s.uploads[id] = dir + id
                buildJsonObject {
                    put("object_id", id); put("access_id", me); put("host", "$baseUrl/oss/upload"); put("policy", "local")
                    put("signature", id); put("expire", Instant.now().plusSeconds(600).toString()); put("directory", dir)
                    put("preview_url", "$baseUrl/files/$dir$id"); put("callback", "")
                }
            }
            "/download_asset/game" -> buildJsonObject {
                val key = "games/${req("game_id")}.pak"
                put("cdn", buildJsonArray { add(buildJsonObject { put("host", "$baseUrl/files/") }) })
                put("pkgCache", buildJsonArray { s.files[key]?.let { add(buildJsonObject { put("id", sha256(it)); put("key", key) }) } })
            }
            "/p/game/3dhub/gameproject" -> buildJsonObject {
                listOf("common", "place").forEach { k ->
                    val key = "hub/WardrobePlaceHolder_${k}_b.scene"
                    put(k, buildJsonObject { put("file_url", "$baseUrl/files/$key"); put("sha256", sha256(s.files.getValue(key))) })
                }
            }
            "/p/x/agoratoken/create" -> buildJsonObject { put("app_id", "local"); put("channel_id", req("id")); put("token", s.newToken(me!!)) }
            // games, config and the rest
            "/p/game/explore", "/p/game/workshop" -> page(s.games.values.map { it.info() }, listKey = "game_list")
            "/p/game/detail" -> buildJsonObject { s.games[req("game_id")]?.let { put("game", it.detail()) } }
            "/p/x/config" -> buildJsonObject {
                put("im_env_id", "local"); put("wcg_url", s.wcgUrl); put("engine_log_config", "")
                put("update", buildJsonObject {
                    // an offered build is a newer version (its third part one up) whose package the server serves
                    val v = appVersion.orEmpty().split('.')
                    put("latest_app_version", if (offeredBuild > 0) "${v.take(2).joinToString(".")}.${(v.getOrNull(2)?.toIntOrNull() ?: 0) + 1}.$offeredBuild" else appVersion.orEmpty())
                    val apk = if (offeredBuild > 0) s.files.getOrPut("app-$offeredBuild.apk") { ByteArray(2 shl 20) } else null
                    put("force_update", forceUpdate); put("package_size", apk?.let { "%.2f".format(java.util.Locale.ROOT, it.size / 1048576.0) } ?: "0")
                    put("download_url", if (offeredBuild > 0) "$baseUrl/files/app-$offeredBuild.apk" else ""); put("lowest_machine_score", 0); put("latest_build_version", offeredBuild)
                })
            }
            "/p/x/detect" -> empty
            "/p/config/push/update" -> { user.pushTokens[req("token_name")] = req("token"); empty }
            "/p/x/scantext" -> {
                val text = req("content")
                buildJsonObject { put("suggestion", "pass"); put("replaced", text); put("label", "normal") }
            }
            "/p/x/sharecode/create" -> {
                val code = s.nextId("SC")
                s.shareCodes[code] = req("share_data") to req("expired_at")
                buildJsonObject { put("share_code", code); put("expired_at", req("expired_at")) }
            }
            "/p/x/sharecode" -> {
                val code = req("share_code")
                val (data, exp) = s.shareCodes[code] ?: throw StubError(404, "share code not found")
                buildJsonObject { put("share_code", code); put("share_data", data); put("expired_at", exp) }
            }
            "/p/redbadge" -> {
                val path = req("path")
                buildJsonObject { put("red_badge", buildJsonObject { put("path", path); put("count", s.redBadges[me]?.get(path) ?: 0) }) }
            }
            "/p/redbadge/clear" -> {
                val path = req("path")
                s.redBadges[me]?.remove(path)
                push(me!!, "red_badge_changed", buildJsonObject { put("path", path); put("count", 0) })
                empty
            }
            "/p/x/complaint/im/create" -> { s.complaints += p; empty }
            else -> throw StubError(404, "no such endpoint: $path")
        }

        /** An uploaded object's id stands for the address it is served at. */
        fun uploaded(id: String) = s.uploads[id]?.takeIf { it in s.files }?.let { "$baseUrl/files/$it" } ?: id

        fun inVersion(v: Int) = v >= int("min_version", 0) && v <= int("max_version", Int.MAX_VALUE)

        fun record(r: Room) = buildJsonObject {
            put("id", r.id); put("begin_time", r.beginTime); put("end_time", r.endTime)
            put("game", r.game.info())
            put("players", JsonArray(r.players.keys.map { u ->
                val a = s.accounts.getValue(u)
                buildJsonObject { put("user_id", u); put("lim_id", a.limId); put("name", a.name); put("icon_url", a.iconUrl) }
            }))
        }

        /** The players who shared a room with me, latest room first, each with that room's game. */
        fun playmates() = s.rooms.values.reversed().filter { me in it.players }
            .flatMap { r -> r.players.keys.map { it to r.game } }.filter { it.first != me }.distinctBy { it.first }

        /** A user as the invite lists show one: playing while in a running room, else online while connected. */
        fun invitee(u: String) = account(u).let { a ->
            buildJsonObject {
                put("user_id", u); put("name", a.name); put("icon_url", a.iconUrl)
                put("status", when {
                    s.rooms.values.any { it.endTime == null && it.players[u]?.online == true } -> "STATUS_PLAYING"
                    isConnected(u) -> "STATUS_ONLINE"
                    else -> "STATUS_OFFLINE"
                })
            }
        }

        fun myRoom() = s.rooms.values.lastOrNull { r -> r.endTime == null && r.players[me]?.online == true }

        fun tokenFor() = (100000..999999).random()

        fun connectTicket(r: Room, p: RoomPlayer) = buildJsonObject {
            put("room_host", baseUrl.removePrefix("http://")); put("token", p.token); put("room_id", r.id); put("ext_data", p.userId)
        }

        fun ticket(gameId: String, version: String, players: List<String>, squadId: String?): Ticket {
            if (gameId !in s.games) throw StubError(1080, "no such game")
            return Ticket(s.nextId("m"), gameId, version, players, squadId).also { s.tickets[it.id] = it }
        }

        fun assignInfo(a: Assignment) = buildJsonObject {
            put("assign_id", a.id); put("now_time", now()); put("assign_expired_time", a.expire.toString()); put("assign_create_time", a.createTime)
            put("player_list", JsonArray(a.tickets.flatMap { t -> t.players.map { u ->
                val acc = s.accounts.getValue(u)
                buildJsonObject {
                    put("user_id", u); put("name", acc.name); put("icon_url", acc.iconUrl); put("match_ticket_id", t.id)
                    t.squadId?.let { put("team_id", it) }
                    a.readyTimes[u]?.let { put("ready_time", it) }
                }
            } }))
        }

        /** Gives the waiting tickets of a game an assignment once they hold enough players (up to the game's maximum). */
        fun match(gameId: String) {
            val game = s.games.getValue(gameId)
            val picked = mutableListOf<Ticket>()
            s.tickets.values.filter { it.gameId == gameId && it.state == "MATCHSTATE_MATCHING" }.forEach { t ->
                if (picked.sumOf { it.players.size } + t.players.size <= game.maxPlayers) picked += t
            }
            if (picked.isEmpty() || picked.sumOf { it.players.size } < game.minPlayers) return
            val a = Assignment(s.nextId("as"), picked, Instant.now().plusSeconds(readySeconds))
            s.assignments[a.id] = a
            picked.forEach { it.state = "MATCHSTATE_WAITING_READY"; it.assign = a }
            val info = assignInfo(a)
            picked.forEach { t -> t.players.forEach { u ->
                push(u, "match_success_ntf", buildJsonObject { info.forEach { (k, v) -> put(k, v) }; put("match_ticket_id", t.id) })
            } }
            later(a.expire) { expire(a) }
        }

        /** The ready time ran out: tickets with a player not ready fail, the others wait for a new match. */
        fun expire(a: Assignment) {
            if (s.assignments[a.id] !== a) return
            val late = a.players.filter { it !in a.readyTimes }
            val (failed, ready) = a.tickets.partition { t -> t.players.any { it in late } }
            backToQueue(a, ready, 10015009, "ready expired", late)
            failed.forEach { t ->
                endTicket(t)
                t.players.forEach { u -> push(u, "match_failed_ntf", buildJsonObject {
                    put("code", 10015009); put("match_ticket_id", t.id); put("message", "ready expired"); put("trigger_user_ids", JsonArray(late.map { JsonPrimitive(it) }))
                }) }
            }
        }

        fun backToQueue(a: Assignment, tickets: List<Ticket>, code: Int, message: String, trigger: List<String>) {
            s.assignments -= a.id
            tickets.forEach { t ->
                t.state = "MATCHSTATE_MATCHING"; t.assign = null
                t.players.forEach { u -> push(u, "match_return_queue_ntf", buildJsonObject {
                    put("assign_id", a.id); put("match_ticket_id", t.id); put("message", message); put("code", code)
                    put("trigger_user_ids", JsonArray(trigger.map { JsonPrimitive(it) }))
                }) }
            }
            tickets.firstOrNull()?.let { match(it.gameId) }
        }

        fun endTicket(t: Ticket) {
            t.state = "MATCHSTATE_ENDED"; t.assign = null
            t.squadId?.let { s.squads[it] }?.takeIf { it.matchTicketId == t.id }?.let { sq -> squadBack(sq) }
        }

        fun squadBack(sq: Squad) {
            sq.status = "TEAM_STATUS_WAITING"; sq.matchTicketId = null; sq.roomId = null
            sq.members.forEach { it.playing = false; it.ready = false; push(it.userId, "team_status_changed", statusPush(sq)) }
        }

        /** Every player is ready (or there is no ready step): the tickets' players get one room and a connect ticket each. */
        fun startRoom(tickets: List<Ticket>, a: Assignment?) {
            a?.let { s.assignments -= it.id }
            val first = tickets.first()
            val r = Room(s.nextId("r"), (300000 + s.rooms.size + 1).toString(), s.games.getValue(first.gameId), first.version)
            s.rooms[r.id] = r
            tickets.forEach { t ->
                t.state = "MATCHSTATE_ASSIGN_SANDBOX"; t.room = r
                t.players.forEach { r.players[it] = RoomPlayer(it, tokenFor(), t.id) }
                t.squadId?.let { s.squads[it] }?.let { sq ->
                    sq.status = "TEAM_STATUS_PLAYING"; sq.roomId = r.id; sq.matchTicketId = t.id
                    sq.members.forEach { it.playing = true; push(it.userId, "team_status_changed", statusPush(sq)) }
                }
            }
            tickets.forEach { t -> t.players.forEach { u ->
                push(u, "play_assign_ntf", buildJsonObject {
                    a?.let { put("assign_id", it.id) }; put("code", 0); put("message", "ok")
                    put("connect_ticket", connectTicket(r, r.players.getValue(u))); put("match_ticket_id", t.id)
                })
            } }
        }

        /** The last player left: the game ends and becomes a record of everyone who played. */
        fun endRoom(r: Room) {
            r.status = "GP_STATUS_END"; r.endTime = now()
            s.tickets.values.filter { it.room === r }.forEach { t ->
                t.state = "MATCHSTATE_ENDED"
                t.squadId?.let { s.squads[it] }?.takeIf { it.roomId == r.id }?.let { squadBack(it) }
            }
        }

        fun squad(id: String) = s.squads[id] ?: throw StubError(1109, "squad not found")
        fun mySquad() = s.squadOf(me!!) ?: throw StubError(1103, "not in a squad")

        fun statusPush(sq: Squad) = buildJsonObject { put("team_id", sq.id); put("change_type", sq.status); put("match_ticket_id", sq.matchTicketId) }

        fun memberChanged(sq: Squad, who: String, change: String, extra: String? = null) {
            val payload = buildJsonObject { put("team_id", sq.id); put("user_id", who); put("change_type", change) }
            (sq.members.map { it.userId } + listOfNotNull(extra)).distinct().forEach { push(it, "team_member_changed", payload) }
        }

        fun join(sq: Squad) {
            if (sq.members.any { it.userId == me }) return
            if (sq.members.size >= (s.games[sq.gameId]?.maxPlayers ?: 4)) throw StubError(1105, "squad is full")
            leaveSquad()
            sq.members += SquadMember(me!!)
            LimServer.joinGroup(sq.limId.toLong(), user.limId.toLong())
            memberChanged(sq, me, "TEAM_MEMBER_CHANGE_TYPE_JOIN")
        }

        fun leaveSquad() {
            s.squads.values.firstOrNull { me in it.audience }?.let { w -> w.audience -= me!!; memberChanged(w, me, "TEAM_MEMBER_CHANGE_TYPE_QUIT", extra = me) }
            val sq = s.squadOf(me!!) ?: return
            sq.members.removeAll { it.userId == me }
            if (sq.members.isEmpty()) { s.squads -= sq.id; LimServer.dissolveGroup(sq.limId.toLong()); return }
            LimServer.leaveGroup(sq.limId.toLong(), user.limId.toLong())
            if (sq.leader == me) sq.leader = sq.members.first().userId
            memberChanged(sq, me, "TEAM_MEMBER_CHANGE_TYPE_QUIT", extra = me)
        }
    }

    companion object {
        /** Runs the server alone: port from the first argument (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = OzoneStubServer(port = args.firstOrNull()?.toIntOrNull() ?: 8080).start()
            println("server stand-in on ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
