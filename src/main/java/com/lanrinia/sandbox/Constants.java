/*
 * Groups the string keys used in messages between the app and the sandbox. SandboxMsg holds names
 * of messages the sandbox sends out, and NativeMsg holds names the native side sends in; for
 * example, SandboxSDK.init sends INIT. GameTag and EventKey hold further tags and event names.
 * Only the string values travel inside the message JSON, so renaming a constant changes nothing on
 * the wire, while changing a value changes what is sent.
 */
package com.lanrinia.sandbox;

public class Constants {

    /**
     * bpx messages.
     */
    public static class SandboxMsg {
        /**
         * Each value here arrives as the msg argument of SandboxSDK.receiveMessage and is passed
         * on unchanged to the LiveData and the observer.
         */
        public static final String MSG_EXTERIOR = "msg_exterior_mgr";    // 外观沙盒，打开/关闭捏脸
        public static final String MSG_REPORT_ROLE_CREATE = "msg_report_role_create";  // 埋点：角色创建界面，角色创建
        public static final String MSG_REPORT_PLAY_INDEED = "msg_report_play_indeed";  // 埋点：SimplePlayer，玩法进入确认。
        public static final String MSG_REPORT_JSON = "msg_report_json";  // 日志埋点通用协议.
        public static final String MSG_GAME_START = "msg_game_start";
        public static final String MSG_GAME_STOP = "msg_game_stop";
        public static final String MSG_SHOW_APP_QUIT_DIALOG = "msg_show_app_quit_dialog";
        public static final String MSG_SAVE_TO_ALBUM = "msg_save2Album";
        public static final String MSG_LOGOUT = "msg_logout";
        /**
         * PRE_READY and READY are separate keys with distinct values, so a handler has to match
         * each one on its own.
         */
        public static final String MSG_PRE_READY = "msg_pre_ready";
        public static final String MSG_READY = "msg_ready";
        public static final String MSG_PRE_DOWNLOAD_GAME_PROGRESS = "msg_pre_download_game_progress";
        public static final String MSG_IM_SETTING_CHANGE = "msg_im_setting_change";
        public static final String MSG_GAME_INCOMPATIBLE = "msg_game_incompatible";
        public static final String MSG_GAME_RUNNING = "msg_game_running";
    }

    /**
     * Mixes a menu tag, three IM message keys and a scene name. Two of the values use the
     * msg_native_ prefix, as NativeMsg values do, even though they sit in this group.
     */
    public static class GameTag {
        public static final String AVATAR_MENU = "avatar_menu";
        public static final String MSG_IM_OPEN = "msg_im_open";
        public static final String MSG_NATIVE_ON_IM_CLOSE = "msg_native_on_im_close";
        public static final String MSG_NATIVE_ON_IM_SETTING_GET = "msg_native_on_im_setting_get";

        /**
         * Unlike the other values in this group, this is a scene name rather than a message key,
         * and it keeps its mixed case exactly as written.
         */
        public static final String AVATAR_SMAP_NAME = "3D_Hub";
    }

    /**
     * bpx received messages.
     */
    public static class NativeMsg {
        /**
         * Every value in this group starts with msg_native_, but several constant names do not
         * carry the MSG_NATIVE_ prefix, for example INIT, LOGIN and HEADER.
         */
        public static final String MSG_NATIVE_BACK_PRESS = "msg_native_on_back_press";
        public static final String MSG_NATIVE_ON_LANGUAGE_CHANGE = "msg_native_on_language_change";
        public static final String MSG_NATIVE_PRE_DOWNLOAD_GAME = "msg_native_pre_download_game";
        public static final String MSG_NATIVE_CANCEL_PRE_DOWNLOAD_GAME = "msg_native_cancel_pre_download_game";
        public static final String MSG_NATIVE_LOGOUT = "msg_native_logout";
        public static final String MSG_NATIVE_EXTERIOR = "msg_native_exterior_mgr";    // 通过客户端加载和卸载外观。
        public static final String MSG_NATIVE_PHOTO_SAVE_INFO = "msg_native_get_photo_save_info";
        /**
         * SandboxSDK.init sends this key, with msgInfo set to the Gson JSON of its InitMessage
         * fields.
         */
        public static final String INIT = "msg_native_init";
        public static final String LOGIN = "msg_native_login";
        public static final String PLAY_LOCAL_SMAP = "msg_native_play_local_smap";
        public static final String JOIN_ROOM = "msg_native_join_room";
        public static final String HEADER = "msg_native_header";
        public static final String PLAY_TEAM_GAME = "msg_native_play_team_game";
        public static final String PLAY_HOMESTEAD = "msg_native_play_homestead";
        public static final String MSG_NATIVE_TICK_ROOM = "msg_native_tick_room";
        /**
         * The value keeps LAN in upper case, so it differs from the all-lower-case form of the
         * other keys.
         */
        public static final String MSG_NATIVE_LAN_CONNECT_SERVER = "msg_native_LAN_connect_server";
    }

    /**
     * The last two values are camelCase, while the other keys in this file are snake_case.
     */
    public static class EventKey {
        public static final String LUA_START_MENU = "lua_start_menu";
        public static final String LUA_FINISH_MENU = "lua_finish_menu";
        public static final String NATIVE_PLAY_MENU = "native_play_menu";
        public static final String SET_KEY_VALUE_EVENT = "setKeyValueEvent";
        public static final String GET_KEY_VALUE_EVENT = "getKeyValueEvent";

    }


}
