/*
 * Analytics parameter keys. Each constant's value is the map key written into report payloads, as
 * toAnalyticsMap does with SessionId, SessionType, RoomId, RoomType and ScriptId.
 */
package com.ll.avatar.anlytics

/**
 * 打点参数类型
 */
enum class AvatarReportParams(val value: String) {
    Duration("duration"), //时长
    SessionId("session_id"),
    SessionType("session_type"),
    MessageId("message_id"),
    MessageType("message_type"),
    SenderId("sender_id"),

    GameId("avatar_game_id"),
    RoomId("room_id"),
    RoomType("room_type"),
    ScriptId("script_id"),
    VoiceLength("voice_length"),
    UserId("user_id"),
    FromUserId("from_user_id"),
    UserList("user_list"),
    ToUserId("to_user_id"),
    VoiceChange("voice_change"),

    /**
     * These before and after keys reuse the GameId key with a suffix.
     */
    GameIdBefore("avatar_game_id_before"),
    GameIdAfter("avatar_game_id_after"),

    ChatId("chat_id"),
    SendList("send_list"),
    RequestsNum("requests_num"),
    SearchResult("search_result"),
    HasRedPoint("has_red_point"),
    Source("source"),
    ChatGroupName("chat_group_name"),
}
