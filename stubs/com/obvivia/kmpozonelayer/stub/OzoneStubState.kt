// Stand-in for the app's game server (not available): the in-memory state that OzoneStubServer reads and changes.
package com.obvivia.kmpozonelayer.stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import javax.imageio.ImageIO
import java.security.MessageDigest
import java.util.UUID

fun now(): String = Instant.now().toString()

class Account(val userId: String, val limId: String, var displayId: String, var name: String) {
    var profile: String? = null
    var iconUrl: String = ""
    var bodyUrl: String = ""
    var mood: String = ""
    var moodExpire: String = "1970-01-01T00:00:00Z"
    var emojiStatus: Int? = null
    var avatar: JsonElement? = null
    var pushTokens = mutableMapOf<String, String>()

    fun identity() = buildJsonObject {
        put("user_id", userId); put("lim_id", limId); put("name", name); put("profile", profile)
        put("body_url", bodyUrl); put("icon_url", iconUrl); put("display_id", displayId)
        put("is_developer", false); put("mood", mood); put("mood_expire", moodExpire); put("emoji_status", emojiStatus)
    }
}

class FriendRequest(val from: String, val to: String, val source: String, val time: String = now())

class SquadMember(val userId: String, val joinAt: String = now()) {
    var ready = false
    var playing = false
    var microClosed = false
}

class Squad(val id: String, val limId: String, var name: String, var type: String, val gameId: String, var leader: String, val supportAudience: Boolean) {
    val createdAt = now()
    val members = mutableListOf<SquadMember>()
    val audience = mutableListOf<String>()
    var status = "TEAM_STATUS_WAITING"
    var roomId: String? = null
    var matchTicketId: String? = null
}

/** [audienceSeats]: how many may watch a room of the game (0: none); [orientation]: its play screen's (1 portrait; 0, the default, is landscape). */
class Game(val id: String, val name: String, val minPlayers: Int, val maxPlayers: Int, val words: String, val audienceSeats: Int = 0, val orientation: Int = 0) {
    var iconUrl = ""

    fun info() = buildJsonObject {
        put("game_id", id); put("game_name", name); put("icon_url", iconUrl); put("cover_url", iconUrl)
        put("min_players", minPlayers); put("max_players", maxPlayers); put("recommend_words", words)
        put("play_difficulty", 1); put("suggested_play_time", 10); put("game_types", buildJsonArray { add(JsonPrimitive("party")) })
        put("match_type", 1) // every game can be matched (its squads too)
    }

    fun detail() = buildJsonObject {
        info().forEach { (k, v) -> put(k, v) }
        put("audience_player_max_num", audienceSeats); put("screen_orientation", orientation); put("description", name); put("game_package_id", "$id-pkg")
        put("game_package_version", "1"); put("public_status", true)
    }
}

/** One start of a match: a single player's, or a squad's with all its members. */
class Ticket(val id: String, val gameId: String, val version: String, val players: List<String>, val squadId: String?) {
    val startTime = now()
    var state = "MATCHSTATE_MATCHING"
    var assign: Assignment? = null
    var room: Room? = null
}

/** Tickets matched together: each player confirms ready before expire, then they get a room. */
class Assignment(val id: String, val tickets: List<Ticket>, val expire: Instant) {
    val createTime = now()
    val readyTimes = mutableMapOf<String, String>()
    val players get() = tickets.flatMap { it.players }
}

class RoomPlayer(val userId: String, val token: Int, val ticketId: String?) {
    var online = true
}

/** A running game place; its record is kept once the last player has left. */
class Room(val id: String, val limId: String, val game: Game, val version: String) {
    val players = linkedMapOf<String, RoomPlayer>()
    var status = "GP_STATUS_RUNNING"
    val beginTime = now()
    var endTime: String? = null
}

/** [config] is the tab's raw JSON config as the app reads it: its camera, and whether and which colours its panel offers; null sends it empty. */
class DressTab(val id: String, val parentId: String, val name: String, val kind: Int, val order: Int, val config: JsonObject? = JsonObject(emptyMap()))
class DressItem(val avatarId: String, val subtype: String, val name: String, val version: Int)
class DressSet(val id: String, val name: String, val kind: Int, val userVisible: Boolean, val version: Int, val avatarIds: List<String>)

/**
 * Everything the server knows, kept in memory for the life of the server. Each call is made under
 * the server's lock.
 */
class OzoneStubState {
    val accountsByAppUid = mutableMapOf<String, Account>()
    val accounts = linkedMapOf<String, Account>()
    val tokens = mutableMapOf<String, String>()
    val friends = mutableMapOf<String, MutableSet<String>>()
    val friendVersion = mutableMapOf<Pair<String, String>, Int>()
    val requests = mutableListOf<FriendRequest>()
    val aliases = mutableMapOf<String, MutableMap<String, String>>()
    val blocked = mutableMapOf<String, MutableSet<String>>()
    val squads = linkedMapOf<String, Squad>()
    val redBadges = mutableMapOf<String, MutableMap<String, Int>>()
    val shareCodes = mutableMapOf<String, Pair<String, String>>()
    /** Invite codes granted to each user, oldest first. */
    val inviteCodes = mutableMapOf<String, MutableList<String>>()
    val games = linkedMapOf<String, Game>()
    val complaints = mutableListOf<JsonObject>()
    val tickets = linkedMapOf<String, Ticket>()
    val assignments = mutableMapOf<String, Assignment>()
    val rooms = linkedMapOf<String, Room>()
    /** Files the server hands out (uploads, hub scenes) by key. */
    val files = mutableMapOf<String, ByteArray>()
    /** The client config's group QR code address (the home tab's social group). */
    var wcgUrl = ""
    /** The announcement service's image banners (href, image url), newest last. */
    val banners = mutableListOf<Pair<String, String>>()
    /** Upload tokens given out: object id to the key the upload must use. */
    val uploads = mutableMapOf<String, String>()
    val dressTabs = mutableListOf<DressTab>()
    val dressItems = mutableListOf<DressItem>()
    val dressSets = mutableListOf<DressSet>()
    /** Where the placeholder pictures of items, sets, games and banners are served: icon(id) = iconBase + id + ".png". */
    var iconBase = ""
    private var seq = 0

    fun icon(id: String) = "$iconBase$id.png"

    fun nextId(prefix: String) = "$prefix${++seq}"

    fun login(appUid: String): Pair<Account, Boolean> {
        val existing = accountsByAppUid[appUid]
        if (existing != null) return existing to false
        val n = ++seq
        val account = Account("u$n", (300000 + n).toString(), (100000 + n).toString(), "player$n")
        accountsByAppUid[appUid] = account
        accounts[account.userId] = account
        return account to true
    }

    fun newToken(userId: String): String = UUID.randomUUID().toString().also { tokens[it] = userId }

    fun friendsOf(userId: String): MutableSet<String> = friends.getOrPut(userId) { linkedSetOf() }

    fun makeFriends(a: String, b: String) {
        friendsOf(a) += b; friendsOf(b) += a
        friendVersion[a to b] = (friendVersion[a to b] ?: 0) + 1
        friendVersion[b to a] = (friendVersion[b to a] ?: 0) + 1
    }

    fun unfriend(a: String, b: String) {
        friendsOf(a) -= b; friendsOf(b) -= a
    }

    fun squadOf(userId: String): Squad? = squads.values.firstOrNull { s -> s.members.any { it.userId == userId } }

    fun badge(userId: String, path: String, delta: Int) {
        val m = redBadges.getOrPut(userId) { mutableMapOf() }
        m[path] = (m[path] ?: 0) + delta
    }

    fun userInfo(a: Account) = buildJsonObject {
        put("identity", a.identity())
        a.avatar?.let { put("avatar", it) }
        put("is_online", false)
        playing(a.userId)?.let { put("playing", it) }
    }

    fun simpleInfo(owner: String, a: Account) = buildJsonObject {
        put("user_id", a.userId); put("lim_id", a.limId); put("name", a.name); put("icon_url", a.iconUrl)
        put("version", friendVersion[owner to a.userId] ?: 0); put("is_online", false)
        put("display_id", a.displayId); put("emoji_status", a.emojiStatus)
        playing(a.userId)?.let { put("playing", it) }
    }

    /** What a user is doing: the squad they are in (its status playing while its room runs) and its game; null out of a squad. */
    fun playing(userId: String) = squadOf(userId)?.let { sq ->
        buildJsonObject {
            put("team", buildJsonObject { put("id", sq.id); put("name", sq.name); put("type", sq.type); put("status", sq.status); put("leader_user_id", sq.leader) })
            games[sq.gameId]?.let { g -> put("game", buildJsonObject { put("id", g.id); put("name", g.name); put("icon_url", g.iconUrl) }) }
        }
    }

    fun squadData(s: Squad) = buildJsonObject {
        put("id", s.id); put("name", s.name); put("lim_id", s.limId); put("created_at", s.createdAt)
        put("team_class", if (s.supportAudience) "TEAM_CLASS_SUPPORT_AUDIENCE_AND_MATCH" else "TEAM_CLASS_SUPPORT_MATCH")
        put("team_type", s.type); put("target_game_id", s.gameId); put("leader_user_id", s.leader)
        put("team_playing", squadPlaying(s))
        put("members", buildJsonArray {
            s.members.forEach { m ->
                val a = accounts.getValue(m.userId)
                add(buildJsonObject {
                    put("join_at", m.joinAt)
                    put("identity", a.identity())
                    a.avatar?.let { put("avatar", it) }
                    put("member_playing", memberPlaying(m))
                })
            }
        })
    }

    fun squadPlaying(s: Squad) = buildJsonObject {
        put("team_status", s.status); put("room_id", s.roomId); put("match_ticket_id", s.matchTicketId)
    }

    fun memberPlaying(m: SquadMember) = buildJsonObject {
        put("ext_data", buildJsonObject { put("micro_closed", m.microClosed.toString()) })
        put("playing", m.playing); put("ready", m.ready)
    }
}

/** A 64x64 PNG of one solid colour, its hue taken from id, so that each item's picture tells it apart. */
fun placeholderPng(id: String): ByteArray {
    val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
    image.setRGB(0, 0, 64, 64, IntArray(64 * 64) { Color.HSBtoRGB(id.hashCode() % 1000 * 0.618034f, 0.55f, 0.9f) }, 0, 64)
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

fun OzoneStubState.tab(t: DressTab) = buildJsonObject {
    put("avatar_allow_take_off", true); put("avatar_switching_action_id", ""); put("color_modifiable", t.config?.get("colorModifiable") == JsonPrimitive(true))
    put("color_modify_meta", ""); put("color_panel_kind", 0); put("create_at", "1970-01-01T00:00:00Z"); put("icon_id", "")
    put("icon_url", ""); put("id", t.id); put("kind", t.kind); put("name", t.name); put("order", t.order); put("parent_id", t.parentId)
    put("raw_json_config", t.config?.toString() ?: ""); put("selected_icon_id", ""); put("selected_icon_url", ""); put("update_at", "1970-01-01T00:00:00Z")
    put("single_color_list", JsonArray(emptyList())); put("double_color_list", JsonArray(emptyList())); put("color_pos_list", JsonArray(emptyList()))
}

fun OzoneStubState.item(i: DressItem) = buildJsonObject {
    put("asset_id", "asset-${i.avatarId}"); put("avatar_id", i.avatarId); put("icon_url", icon(i.avatarId)); put("name", i.name); put("subtype", i.subtype)
}

fun OzoneStubState.set(d: DressSet) = buildJsonObject {
    put("description", d.name); put("gender", 0); put("icon_url", icon(d.id)); put("id", d.id); put("kind", d.kind); put("name", d.name)
    put("dress_id_list", JsonArray(d.avatarIds.map { JsonPrimitive(it) }))
    put("dress_info_list", JsonArray(d.avatarIds.map { buildJsonObject { put("asset_id", "asset-$it"); put("avatar_id", it) } }))
    put("string_list", JsonArray(emptyList())); put("thumbnail_url_list", JsonArray(emptyList()))
}

/** The catalogue a new server starts with: two dress sub tabs and a face tab (its panel offers four skin colours), their items, the sets of the app's three new-role looks (kind 1) and two more (at the app's avatar system version 3, one item above it). */
fun OzoneStubState.seedDress() {
    val skinPanel = buildJsonObject {
        put("colorModifiable", true); put("cameraAdvanceActionID", "HEAD")
        put("panel", buildJsonArray { add(buildJsonObject {
            put("changeColorArea", buildJsonArray { add(JsonPrimitive("Skin")) }); put("type", "single"); put("sort", "single")
            put("color", JsonArray(listOf("#F6D7C3" to "#F9DFCE", "#E0AC88" to "#E8B896", "#B87A55" to "#C68963", "#7A4B32" to "#8A5A40") // the skin's colour, its swatch's
                .map { (skin, swatch) -> buildJsonObject { put("Skin", skin); put("DisplayColor", swatch) } }))
        }) })
    }
    dressTabs += listOf(DressTab("c1", "", "服饰", 0, 1), DressTab("c11", "c1", "上装", 0, 1), DressTab("c12", "c1", "下装", 0, 2), DressTab("c2", "", "面部", 1, 2, skinPanel))
    dressItems += listOf(DressItem("a1", "c11", "T-shirt", 3), DressItem("a2", "c12", "jeans", 3), DressItem("a3", "c2", "smile", 3), DressItem("a4", "c11", "coat", 5))
    dressSets += listOf(DressSet("s1", "创角1", 1, false, 3, listOf("a1", "a2")), DressSet("s2", "预下载套装", 0, false, 3, listOf("a1", "a2", "a3")),
        DressSet("s3", "休闲", 0, true, 3, listOf("a1", "a2")), DressSet("s4", "创角2", 1, false, 3, listOf("a1", "a3")), DressSet("s5", "创角3", 1, false, 3, listOf("a2", "a3")))
}
