/*
 * Pairs each Lua event constant with its string identifier in value, all in snake_case with a lua_
 * prefix.
 */
package com.galnotra.avatar.unity.models

enum class DressLuaEvent(val value: String) {
    LuaSmapLoadFinish("lua_smap_load_finish"),
    LuaAvatarLoadFinish("lua_avatar_load_finish"),
    LuaFinishDressUp("lua_finish_dress_up"),
    LuaUploadFinish("lua_upload_finish"),
    LuaCapturePoseFinish("lua_capture_pose_finish"),
    /**
     * This value keeps a capital L in dressList, unlike the other all-lowercase strings.
     */
    LuaCurDressList("lua_cur_dressList"),
    LuaHubDebugLog("lua_hub_debug"),
    LuaStageLoadFinish("lua_stage_load_finish"),
    LuaFriendShowReset("lua_friend_show_reset"),
    LuaFriendClick("lua_friend_click"),
    LuaWhistleState("lua_whistle_state"),
    LuaPlayerClick("lua_player_click"),
    LuaQuitFocus("lua_quit_focus"),
    LuaSquadAvatarClick("lua_squad_avatar_click"),
    LuaSquadInviteClick("lua_squad_invite_click"),
    LuaSquadAddFriend("lua_squad_add_friend"),
    LuaSetMoodClick("lua_set_mood_click"),
    /**
     * This is a separate constant from LuaFinishDressUp, with its own string.
     */
    LuaDressUpFinished("lua_dress_up_finished"),
    LuaUploadShareFinish("lua_upload_share_finish"),
    LuaAudioControl("lua_audio_control")
}
