// Stand-in for the app's game server (not available): the in-memory state that OzoneStubServer reads and changes.
package com.obvivia.kmpozonelayer.stub

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant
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

class Game(val id: String, val name: String, val minPlayers: Int, val maxPlayers: Int) {
    fun info() = buildJsonObject {
        put("game_id", id); put("game_name", name); put("icon_url", ""); put("cover_url", "")
        put("min_players", minPlayers); put("max_players", maxPlayers); put("recommend_words", name)
        put("play_difficulty", 1); put("suggested_play_time", 10)
    }

    fun detail() = buildJsonObject {
        info().forEach { (k, v) -> put(k, v) }
        put("audience_player_max_num", 0); put("description", name); put("game_package_id", "$id-pkg")
        put("game_package_version", "1"); put("public_status", true)
    }
}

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
    val games = linkedMapOf<String, Game>()
    val complaints = mutableListOf<JsonObject>()
    private var seq = 0

    fun nextId(prefix: String) = "$prefix${++seq}"

    fun login(appUid: String): Pair<Account, Boolean> {
        val existing = accountsByAppUid[appUid]
        if (existing != null) return existing to false
        val n = ++seq
        val account = Account("u$n", "l$n", (100000 + n).toString(), "player$n")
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
    }

    fun simpleInfo(owner: String, a: Account) = buildJsonObject {
        put("user_id", a.userId); put("lim_id", a.limId); put("name", a.name); put("icon_url", a.iconUrl)
        put("version", friendVersion[owner to a.userId] ?: 0); put("is_online", false)
        put("display_id", a.displayId); put("emoji_status", a.emojiStatus)
    }

    fun squadData(s: Squad) = buildJsonObject {
        put("id", s.id); put("name", s.name); put("lim_id", s.limId); put("created_at", s.createdAt)
        put("team_class", if (s.supportAudience) "TEAM_CLASS_SUPPORT_AUDIENCE" else "TEAM_CLASS_GENERAL")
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
