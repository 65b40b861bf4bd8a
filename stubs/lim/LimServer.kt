// Stand-in for the IM server behind the app's absent native IM library (liblim): stubs/jni/lim.c
// hands LimSDKNative's native calls here. It keeps the users' conversations, messages and
// channels in memory for the whole process, answers each call as {"func","msg","code","data"}
// and pushes the events a server sends ({"evt_code","err","err_msg","data"}) back into
// LimSDKNative's event flow. A single chat's conv_id is the peer's user id; msg_ids count up per
// conversation from 1. Each squad of the server stand-in (which runs in the same process) has an IM
// group (conversation type 1, its id the squad's lim_id) whose members follow the squad's; a group's or
// channel's changes are written into its history as Notification messages (type 5, NotificationData
// in extra.noti_data).
package lim

import com.ll.imlibrary.sdkwrapper.ILimCallMethodCallback
import com.ll.imlibrary.sdkwrapper.LimSDKNative
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

object LimServer {
    /**
     * Conversation types as the requests' conv_type and the rendered conv_type carry them.
     */
    private const val GROUP = 1
    private const val SINGLE = 2
    private const val CHANNEL = 5
    /**
     * Message types as msg_type carries them.
     */
    private const val TEXT = 1
    private const val NOTIFICATION = 5
    // NotificationType: a group's changes
    private const val JOINED = 0
    private const val KICKED = 1
    private const val LEFT = 2
    private const val RENAMED = 5
    /**
     * revoke writes this into a message's own type, replacing the type it was sent with.
     */
    private const val REVOKED = 15

    /**
     * Thrown anywhere under handle; callMethod turns its code and message into the reply's code
     * and msg.
     */
    private class Failure(val code: Int, msg: String) : Exception(msg)

    /**
     * id is the message's place in its thread, counting from 1; type and content are var because
     * revoke changes them in place.
     */
    private class Msg(
        val id: Long, val senderId: Long, val senderName: String, var type: Int,
        var content: JsonElement?, val extra: JsonObject, val ts: Long
    )

    /** One user's settings of a conversation; the messages live in the shared thread. */
    private class Conv(val id: Long, val type: Int) {
        /**
         * pinned, mute and visible hold whatever value ConvSettingSet last sent; new conversations
         * start shown.
         */
        var pinned = 0
        var mute = 0
        var visible = 1
        /**
         * Set to 1 when others remove the user from a channel or group; the conversation is kept.
         */
        var kicked = 0
        /**
         * Highest msg_id the user has read; unread counts only messages above it.
         */
        var lastRead = 0L
    }

    /**
     * Serves both user-made channels and squad groups. Members keep join order, and renderChannel
     * reports the first one with role 1.
     */
    private class Channel(var name: String, val members: MutableList<Long>)

    private val sessions = HashMap<Long, Long>() // context -> logged-in user id (0: none)
    /**
     * Per user, that user's conversations keyed by (conv id, type); insertion order is kept, so
     * ConvsGet lists them in the order they were first created.
     */
    private val convs = HashMap<Long, LinkedHashMap<Pair<Long, Int>, Conv>>()
    /**
     * Keys come from thread(): "s:<lower id>:<higher id>" for a single chat, "c:<type>:<id>"
     * otherwise.
     */
    private val threads = HashMap<String, MutableList<Msg>>()
    private val channels = HashMap<Long, Channel>()
    /**
     * Keyed by the squad's lim_id; the channel ids handed out start at 500001.
     */
    private val groups = HashMap<Long, Channel>()
    private var nextContext = 1L
    private var nextChannel = 500_001L
    /**
     * One daemon thread, so events leave in the order they were pushed and do not keep the process
     * alive.
     */
    private val events = Executors.newSingleThreadExecutor { Thread(it, "lim-events").apply { isDaemon = true } }

    @JvmStatic
    @Synchronized
    fun initialize(serverId: String, globalConfig: String): Long {
        // Contexts count up from 1 and start logged out; serverId and globalConfig are not used.
        val ctx = nextContext++
        sessions[ctx] = 0L
        return ctx
    }

    @JvmStatic
    @Synchronized
    fun destroy(ctx: Long) {
        // Only the session goes; the user's conversations and messages stay for a later login.
        sessions.remove(ctx)
    }

    @JvmStatic
    fun setConfig(ctx: Long, configJson: String) {
    }

    @JvmStatic
    fun callMethod(ctx: Long, request: String, callback: ILimCallMethodCallback) {
        // Only Failure becomes a reply with its code; any other exception, such as malformed JSON,
        // leaves callMethod and the callback is never called.
        val req = Json.parseToJsonElement(request).jsonObject
        val func = req["func"]?.jsonPrimitive?.content ?: ""
        val reply = try {
            // A request without params gets an empty object, so every p.long read inside gives 0.
            val data = synchronized(this) { handle(ctx, func, req["params"]?.jsonObject ?: JsonObject(emptyMap())) }
            reply(func, 0, "", data)
        } catch (e: Failure) {
            reply(func, e.code, e.message ?: "", JsonObject(emptyMap()))
        }
        callback.onResult(reply.toString())
    }

    private fun reply(func: String, code: Int, msg: String, data: JsonObject) = buildJsonObject {
        put("func", func)
        put("msg", msg)
        put("code", code)
        put("data", data)
    }

    private fun handle(ctx: Long, func: String, p: JsonObject): JsonObject {
        // A context that initialize never made, or that destroy removed, fails even for Login.
        val uid = sessions[ctx] ?: throw Failure(400, "unknown context")
        if (func == "/lim/v1/account/Login") return login(ctx, p.long("role_id"))
        if (func == "/lim/v1/group/ConfigSetAll") return JsonObject(emptyMap())
        // Login and ConfigSetAll are the only funcs served before a user is logged in.
        if (uid <= 0) throw Failure(401, "not logged in")
        return when (func) {
            "/lim/v1/account/Logout" -> JsonObject(emptyMap()).also { sessions[ctx] = 0L }
            "/lim/v1/group/ConvsGet" -> buildJsonObject {
                put("conv_list", JsonArray(convsOf(uid).values.map { renderConv(uid, it) }))
            }
            "/lim/v1/msg/MsgsGetV2" -> getMessages(uid, p)
            "/lim/v1/msg/MsgSend" -> send(uid, p)
            "/lim/v1/msg/MsgRevoke" -> revoke(uid, p)
            "/lim/v1/misc/MsgReport" -> JsonObject(emptyMap())
            "/lim/v1/conv/ConvSetRead" -> JsonObject(emptyMap()).also {
                // maxOf keeps an older read mark from moving lastRead back; an unknown
                // conversation is left alone.
                conv(uid, p.long("conv_id"), p.int("conv_type"))?.let { c -> c.lastRead = maxOf(c.lastRead, p.long("msg_id")) }
            }
            "/lim/v1/convs/ConvSettingSet" -> JsonObject(emptyMap()).also { setting(uid, p) }
            "/lim/v1/conv/ConvDiscard" -> JsonObject(emptyMap()).also {
                // Only this user's settings go; the thread stays, and the next message in it
                // recreates the entry with default settings and lastRead 0.
                convsOf(uid).remove(Pair(p.long("conv_id"), p.int("conv_type")))
            }
            "/lim/v1/Channel/ChannelCreate" -> createChannel(uid, p)
            "/lim/v1/channel/ChannelQuit" -> JsonObject(emptyMap()).also {
                // Not kicked, so the quitting user's conversation is removed rather than marked.
                removeMembers(p.long("channelId"), listOf(uid), uid)
            }
            "/lim/v1/channel/ChannelMembersGet" -> renderChannel(p.long("channelId"), channel(p.long("channelId")))
            "/lim/v1/channel/ChannelMembersAdd" -> addMembers(p.long("channelId"), p.longs("members"), uid)
            "/lim/v1/channel/ChannelMembersRemove" -> removeMembers(p.long("channelId"), p.longs("members"), uid, kicked = true)
            "/lim/v1/channel/ChannelSet" -> renameChannel(p.long("channelId"), p["name"]?.jsonPrimitive?.contentOrNull ?: "", uid)
            "/lim/v1/misc/OssTokenGet" -> buildJsonObject {
                putJsonObject("data") {
                    put("access_key_id", "ak-$uid")
                    put("access_key_secret", "sk-$uid")
                    // Seconds since the epoch, one hour ahead.
                    put("expiration_utc", System.currentTimeMillis() / 1000 + 3600)
                    put("bucket", "im")
                    put("endpoint", "127.0.0.1")
                    put("security_token", "sts-$ctx")
                    put("file_path", "chat/$uid")
                    put("cdn", "")
                }
            }
            else -> throw Failure(404, "unknown func $func")
        }
    }

    private fun login(ctx: Long, uid: Long): JsonObject {
        // role_id missing, non-numeric or not positive all read as 0 or below here.
        if (uid <= 0) throw Failure(402, "invalid role_id")
        sessions[ctx] = uid
        // The connection comes up, then the login completes.
        push(ctx, 201004, null)
        // These go through the event thread, so they may reach the event flow before or after the
        // reply reaches the callback.
        push(ctx, 202004, null)
        push(ctx, 202005, null)
        return buildJsonObject { put("im_sid", "sid-$ctx-$uid") }
    }

    private fun getMessages(uid: Long, p: JsonObject): JsonObject {
        val convId = p.long("conv_id")
        val type = p.int("conv_type")
        val from = p.long("from")
        val to = p.long("to")
        // Both bounds are inclusive msg ids: from 3 to 5 gives messages 3, 4 and 5 if present;
        // without from and to the range is 0..0 and nothing matches.
        val list = thread(uid, convId, type).filter { it.id in from..to }.map { renderMsg(convId, type, it) }
        return buildJsonObject {
            putJsonArray("msg_conv_list") {
                add(buildJsonObject {
                    put("conv_id", convId)
                    put("conv_type", type)
                    put("msg_list", JsonArray(list))
                })
            }
        }
    }

    private fun send(uid: Long, p: JsonObject): JsonObject {
        val convId = p.long("conv_id")
        val type = p.int("conv_type")
        // Fails before anything is stored when the sender is not a member or the single-chat peer
        // is invalid.
        val members = participants(uid, convId, type)
        val messages = thread(uid, convId, type)
        val name = p["local_sender_name"]?.jsonPrimitive?.contentOrNull ?: ""
        // The right-hand pair wins, so local_sender_name overwrites any chat_ext_user_nickname the
        // client put in extra.
        val extra = JsonObject((p["extra"] as? JsonObject ?: JsonObject(emptyMap())) + ("chat_ext_user_nickname" to JsonPrimitive(name)))
        // Messages are only appended and never removed from a thread, so size + 1 gives ids 1, 2,
        // 3 in order.
        val msg = Msg(messages.size + 1L, uid, name, p.int("msg_type"), p["content"], extra, System.currentTimeMillis())
        messages.add(msg)
        deliver(uid, convId, type, members, msg)
        return renderMsg(convId, type, msg)
    }

    /** Each member's conversation shows [msg]; the others (and a notice's operator) get it pushed, with their unread count. */
    private fun deliver(uid: Long, convId: Long, type: Int, members: List<Long>, msg: Msg) {
        for (member in members) {
            // In a single chat each side's conversation is keyed by the other user: when 7 sends
            // to 9, 7's conversation is 9 and 9's is 7.
            val key = if (type == SINGLE) (if (member == uid) convId else uid) else convId
            val c = convsOf(member).getOrPut(Pair(key, type)) { Conv(key, type) }
            // A conversation hidden through ConvSettingSet shows again on any new message.
            c.visible = 1
            if (member == uid) c.lastRead = msg.id
            // The sender gets no push of their own line, but does get notices, so the operator of
            // a group change sees it too.
            if (member != uid || msg.type == NOTIFICATION) {
                pushTo(member, 203000, buildJsonObject { put("msg_push_list", JsonArray(listOf(renderMsg(key, type, msg)))) })
                notify(listOf(member), 116, buildJsonObject {
                    put("conv_id", key)
                    put("conv_type", type)
                    // Counted after the sender's lastRead moved: with lastRead 3 and messages 4
                    // from a peer, 5 from the member and 6 a notice, the count is 1.
                    put("unread_count", unread(member, c))
                })
            }
        }
    }

    /**
     * A group's change by [operator] to [targets] (NotificationType [change]), written into its history as
     * a Notification message and pushed to [members].
     */
    private fun notice(operator: Long, id: Long, type: Int, change: Int, targets: List<Long>, members: List<Long>, name: String? = null) {
        // For groups and channels the thread key does not depend on the operator.
        val messages = thread(operator, id, type)
        val extra = buildJsonObject {
            putJsonObject("noti_data") {
                put("type", change)
                putJsonObject("operator") { put("uid", operator) }
                putJsonArray("targets") { targets.forEach { add(buildJsonObject { put("uid", it) }) } }
                name?.let { putJsonObject("data") { put("name", it) } }
            }
        }
        // A notice has an empty sender name and empty text; what changed is carried only in
        // extra.noti_data.
        val msg = Msg(messages.size + 1L, operator, "", NOTIFICATION, buildJsonObject { put("text", "") }, extra, System.currentTimeMillis())
        messages.add(msg)
        deliver(operator, id, type, members, msg)
    }

    private fun revoke(uid: Long, p: JsonObject): JsonObject {
        val convId = p.long("conv_id")
        val type = p.int("conv_type")
        // Only the sender may revoke; the message stays in the thread under the same id.
        val msg = thread(uid, convId, type).firstOrNull { it.id == p.long("msg_id") } ?: throw Failure(405, "no such message")
        if (msg.senderId != uid) throw Failure(403, "not the sender")
        msg.type = REVOKED
        msg.content = null
        // Fails like send when the user is no longer a participant; the sender gets only the
        // reply, not a push.
        for (member in participants(uid, convId, type)) {
            if (member == uid) continue
            // Keyed as deliver does: a single-chat peer sees the sender's id as the conversation.
            val key = if (type == SINGLE) uid else convId
            pushTo(member, 203001, renderMsg(key, type, msg))
        }
        return renderMsg(convId, type, msg)
    }

    private fun setting(uid: Long, p: JsonObject) {
        // Creates the entry when the user has none, so a setting can exist before any message.
        val c = convsOf(uid).getOrPut(Pair(p.long("target_id"), p.int("type"))) { Conv(p.long("target_id"), p.int("type")) }
        // A missing value reads as 0.
        val value = p.int("value")
        when (p["action"]?.jsonPrimitive?.content) {
            "mute" -> c.mute = value
            "pinned" -> c.pinned = value
            "visible" -> c.visible = value
            "kicked" -> if (value == 2) convsOf(uid).remove(Pair(c.id, c.type)) else c.kicked = value // 2: its snapshot deleted
            else -> throw Failure(406, "unknown setting")
        }
    }

    private fun createChannel(uid: Long, p: JsonObject): JsonObject {
        val id = nextChannel++
        val ch = Channel(p["name"]?.jsonPrimitive?.contentOrNull ?: "", mutableListOf(uid))
        channels[id] = ch
        convsOf(uid)[Pair(id, CHANNEL)] = Conv(id, CHANNEL)
        // Filters out the creator, ids not above 0 and repeats, and writes a JOINED notice only
        // when someone was added.
        addMembers(id, p.longs("members"), uid)
        return renderChannel(id, ch)
    }

    /** A squad's group, made with the squad by its leader [owner]. */
    @JvmStatic
    @Synchronized
    fun createGroup(id: Long, name: String, owner: Long) {
        // The owner gets a 105 notify naming themselves, and no notice is written, so the group's
        // history starts empty.
        groups[id] = Channel(name, mutableListOf(owner))
        convsOf(owner)[Pair(id, GROUP)] = Conv(id, GROUP)
        notify(listOf(owner), 105, id, listOf(owner))
    }

    /** [member] joins the squad's group. */
    @JvmStatic
    @Synchronized
    fun joinGroup(id: Long, member: Long) {
        // Ids that are not squad groups are ignored here instead of failing as channel() would.
        if (id in groups) addMembers(id, listOf(member), member, GROUP)
    }

    /** [member] leaves the squad's group, or is removed by [operator]. */
    @JvmStatic
    @Synchronized
    fun leaveGroup(id: Long, member: Long, operator: Long = member) {
        // Removal by another operator keeps the member's conversation marked kicked and sends them
        // the KICKED notice; a member leaving alone loses it and gets no notice.
        if (id in groups) removeMembers(id, listOf(member), operator, kicked = operator != member, type = GROUP)
    }

    /** The squad is gone: so are its group and every member's conversation of it. */
    @JvmStatic
    @Synchronized
    fun dissolveGroup(id: Long) {
        val members = groups.remove(id)?.members ?: return
        threads.remove("c:$GROUP:$id")
        // Holders include kicked users who still keep the conversation though they are no longer
        // members, so they hear of the dissolve too.
        val holders = convs.filterValues { Pair(id, GROUP) in it }.keys.toList()
        holders.forEach { convsOf(it).remove(Pair(id, GROUP)) }
        // The 102 notify names the members the group had when it was removed.
        notify(holders, 102, id, members)
    }

    private fun addMembers(id: Long, members: List<Long>, operator: Long, type: Int = CHANNEL): JsonObject {
        val ch = channel(id, type)
        val added = members.filter { it > 0 && it !in ch.members }.distinct()
        added.forEach {
            ch.members.add(it)
            // A fresh Conv replaces any old entry: a kicked member who rejoins gets kicked 0 and
            // lastRead 0, so every earlier line from others counts as unread.
            convsOf(it)[Pair(id, type)] = Conv(id, type)
        }
        // Sent to all members, new ones included, and names every requested id, not only those
        // added.
        notify(ch.members, 105, id, members)
        if (added.isNotEmpty()) notice(operator, id, type, JOINED, added, ch.members)
        return groupData(id, ch)
    }

    /** A member who quits loses the conversation; one removed by others keeps it, marked kicked. */
    private fun removeMembers(id: Long, members: List<Long>, operator: Long, kicked: Boolean = false, type: Int = CHANNEL): JsonObject {
        val ch = channel(id, type)
        // Taken before removal, so the removed users also get the 102 notify.
        val notified = ch.members.toList()
        val gone = members.filter { it in ch.members }
        members.forEach {
            ch.members.remove(it)
            // Runs for every requested id, members or not: a kicked user who quits again drops the
            // kept conversation, while gone stays empty and no notice is written.
            if (kicked) conv(it, id, type)?.kicked = 1 else convsOf(it).remove(Pair(id, type))
        }
        notify(notified, 102, id, members)
        // A KICKED notice also reaches those removed, who keep the conversation; a LEFT notice
        // reaches only those who remain.
        if (gone.isNotEmpty()) notice(operator, id, type, if (kicked) KICKED else LEFT, gone, if (kicked) notified else ch.members)
        return groupData(id, ch)
    }

    private fun renameChannel(id: Long, name: String, operator: Long): JsonObject {
        val ch = channel(id)
        ch.name = name
        notify(ch.members, 114, id, emptyList())
        // The new name travels in noti_data.data.name.
        notice(operator, id, CHANNEL, RENAMED, emptyList(), ch.members, name)
        return groupData(id, ch)
    }

    /**
     * Any type other than GROUP looks in channels.
     */
    private fun channel(id: Long, type: Int = CHANNEL) = (if (type == GROUP) groups else channels)[id] ?: throw Failure(407, "no such channel")

    /**
     * The reply of member changes and renames carries only the id and name.
     */
    private fun groupData(id: Long, ch: Channel) = buildJsonObject {
        put("channelId", id)
        put("name", ch.name)
    }

    private fun renderChannel(id: Long, ch: Channel) = buildJsonObject {
        put("channelId", id)
        put("name", ch.name)
        putJsonArray("members") {
            ch.members.forEachIndexed { i, member ->
                add(buildJsonObject {
                    put("uid", member)
                    // With members [4, 8, 9], 4 is role 1; once 4 leaves, 8 is reported with role
                    // 1.
                    put("role", if (i == 0) 1 else 3)
                })
            }
        }
        putJsonObject("extra") { put("avatar", "") }
    }

    /** A logic notify carries {_type, biz_obj} as a JSON string in data.data. */
    private fun notify(members: List<Long>, type: Int, channelId: Long, changed: List<Long>) =
        notify(members, type, buildJsonObject {
            put("channelId", channelId)
            put("members", JsonArray(changed.map { JsonPrimitive(it) }))
        })

    private fun notify(members: List<Long>, type: Int, bizObj: JsonObject) {
        val notify = buildJsonObject {
            put("_type", type)
            put("biz_obj", bizObj)
        }
        // Users with no logged-in context get nothing, and nothing is kept for a later login.
        members.forEach { pushTo(it, 203100, buildJsonObject { put("data", notify.toString()) }) }
    }

    /** Lines from others after the last one read; notices are not counted. */
    private fun unread(uid: Long, c: Conv) = thread(uid, c.id, c.type).count { it.id > c.lastRead && it.senderId != uid && it.type != NOTIFICATION }

    /**
     * Creates an empty map on first use, so reading any user's conversations adds an entry for
     * that user.
     */
    private fun convsOf(uid: Long) = convs.getOrPut(uid) { LinkedHashMap() }

    private fun conv(uid: Long, convId: Long, type: Int) = convsOf(uid)[Pair(convId, type)]

    /** The users who take part in a conversation as seen by uid; uid must be one of them. */
    private fun participants(uid: Long, convId: Long, type: Int): List<Long> = when (type) {
        // Any positive id other than the sender is taken as a peer; the sender comes first in the
        // list.
        SINGLE -> if (convId > 0 && convId != uid) listOf(uid, convId) else throw Failure(408, "invalid peer")
        // A copy, so member changes during delivery do not affect the loop.
        CHANNEL, GROUP -> channel(convId, type).members.toList().also { if (uid !in it) throw Failure(403, "not a member") }
        else -> throw Failure(409, "unsupported conversation type")
    }

    private fun thread(uid: Long, convId: Long, type: Int): MutableList<Msg> {
        // Both sides get the same key: users 9 and 7 share "s:7:9"; group 12 uses "c:1:12".
        val key = if (type == SINGLE) "s:${minOf(uid, convId)}:${maxOf(uid, convId)}" else "c:$type:$convId"
        return threads.getOrPut(key) { ArrayList() }
    }

    private fun renderConv(uid: Long, c: Conv): JsonObject {
        val messages = thread(uid, c.id, c.type)
        val last = messages.lastOrNull()
        return buildJsonObject {
            put("conv_id", c.id)
            put("conv_type", c.type)
            // A single chat has no name and gets an empty one.
            put("name", (if (c.type == GROUP) groups else if (c.type == CHANNEL) channels else emptyMap())[c.id]?.name ?: "")
            put("avatar", "")
            put("base_msg_id", 0)
            put("flags", 0)
            put("sub_type", 0)
            put("unread_count", unread(uid, c))
            put("pinned", c.pinned)
            put("mute", c.mute)
            put("visible", c.visible)
            put("kicked", c.kicked)
            // Only a text line with content.text shows a preview; a revoked or notice line gives
            // an empty one.
            put("last_msg_content", if (last?.type == TEXT) last.content?.jsonObject?.get("text")?.jsonPrimitive?.contentOrNull ?: "" else "")
            put("last_msg_content_type", last?.type ?: 0)
            put("last_msg_ts", last?.ts ?: 0)
            put("last_msg_id", last?.id ?: 0)
            // The id moved left 16 bits: id 3 gives 196608, no messages gives 0.
            put("last_msg_index", (last?.id ?: 0) shl 16)
            put("last_sender_id", last?.senderId ?: 0)
            put("last_sender_name", last?.senderName ?: "")
            put("last_read_msg_id", c.lastRead)
            // The notice's whole extra, noti_data included, goes out as a JSON string.
            last?.takeIf { it.type == NOTIFICATION }?.let { put("ext_content", it.extra.toString()) }
        }
    }

    private fun renderMsg(convId: Long, type: Int, m: Msg) = buildJsonObject {
        put("conv_id", convId)
        put("conv_type", type)
        put("msg_id", m.id)
        put("msg_type", m.type)
        put("timestamp", m.ts)
        put("sender_id", m.senderId)
        put("local_sender_name", m.senderName)
        put("extra", m.extra)
        // A revoked message has no content, so the key is left out.
        m.content?.let { put("content", it) }
    }

    private fun pushTo(uid: Long, code: Int, data: JsonObject?) {
        // Every context logged in as the user gets its own copy.
        sessions.filterValues { it == uid }.keys.forEach { push(it, code, data) }
    }

    /**
     * Events leave one at a time and in order, as a server connection delivers them: each is
     * handed to LimSDKNative's event flow once the previous one has been taken (onEventNative
     * would launch each separately, which does not keep their order).
     */
    private fun push(ctx: Long, code: Int, data: JsonObject?) {
        val event = buildJsonObject {
            put("evt_code", code)
            put("err", "")
            put("err_msg", "")
            // err and err_msg are always empty; data is left out when null, as for the login
            // events.
            data?.let { put("data", it) }
        }.toString()
        events.execute { runBlocking { LimSDKNative.eventFlow.emit(Pair(ctx, event)) } }
    }

    /**
     * A missing or non-numeric value gives 0, so "abc" reads as 0.
     */
    private fun JsonObject.long(key: String) = this[key]?.jsonPrimitive?.longOrNull ?: 0L

    /**
     * Truncates the long to its low 32 bits.
     */
    private fun JsonObject.int(key: String) = long(key).toInt()

    /**
     * A missing key gives an empty list, but unlike long() a non-numeric element throws instead of
     * reading as 0.
     */
    private fun JsonObject.longs(key: String) = this[key]?.jsonArray?.map { it.jsonPrimitive.long } ?: emptyList()
}
