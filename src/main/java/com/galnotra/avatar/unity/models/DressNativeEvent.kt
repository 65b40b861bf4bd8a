/*
 * Pairs each native event constant with its string identifier in value, all lowercase snake_case
 * with a native_ prefix. The word order in a value does not always follow the constant name, so
 * copy the string as written rather than deriving it from the name.
 */
package com.galnotra.avatar.unity.models

enum class DressNativeEvent(val value: String) {
    NativeInitSmap("native_init_smap"),
    // 切换场景
    NativeChangeStage("native_change_stage"),
    NativeFinishDressUp("native_finish_dress_up"),
    NativeChangeDress("native_change_dress"),
    /**
     * The value spells bodypart as one word, even though the name splits BodyPart.
     */
    NativeChangeBodyPartColor("native_change_bodypart_color"),
    NativeVisibleArea("native_visible_area"),
    NativePageVisiblePercent("native_page_visible_percent"),
    NativeCapturePose("native_capture_pose"),
    NativeSetLocalUser("native_set_local_user"),
    NativeInitAvatarList("native_init_avatar_list"),
    NativeFriendPositionReset("native_friend_position_reset"),
    NativeAddFriends("native_add_friends"),
    NativeEnterWhistleMode("native_enter_whistle_mode"),
    NativeLeaveWhistleMode("native_leave_whistle_mode"),
    NativeInitSquad("native_init_squad"),
    NativeUpdateSquad("native_update_squad"),
    NativeSquadLoadingState("native_squad_loading_state"),
    NativeSquadUpdateVoice("native_squad_update_voice"),
    NativeSquadGameEnd("native_squad_game_end"),
    NativeSquadExit("native_squad_exit"),
    /**
     * The value reverses the name's order, giving update_message rather than message_update.
     */
    NativeMessageUpdate("native_update_message"),
    NativeSetUserAvatar("native_set_user_avatar"),
    NativeChangeFace("native_change_face"),
    NativeChangeMood("native_change_mood"),
    NativeShareDressUp("native_share_dress_up"),
    NativeSetProfileAvatar("native_set_profile_avatar"),
    /**
     * The value is native_update_homepage, again in a different order from the constant name.
     */
    NativeHomePageUpdate("native_update_homepage"),
    /**
     * This shares the native_update_homepage prefix with NativeHomePageUpdate but is a distinct
     * string.
     */
    NativeHomeMessageUpdate("native_update_homepage_message"),
    NativeAudioControl("native_audio_control")
}
