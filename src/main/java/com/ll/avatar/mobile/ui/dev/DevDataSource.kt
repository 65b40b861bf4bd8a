/*
 * Keeps developer toggles in the default MMKV store through companion properties, so callers use
 * them without an instance. Each getter decodes straight from MMKV with its own default, and the
 * backing field written in each setter is never what a read returns. A value written to the same
 * key elsewhere in the store shows up on the next read.
 */
package com.ll.avatar.mobile.ui.dev

import com.tencent.mmkv.MMKV

class DevDataSource {
    companion object {
        /**
         * Shared by all four properties and created when the companion is first loaded, so MMKV
         * must be initialized before any property here is touched.
         */
        private val mmkv = MMKV.defaultMMKV()

        // MMKV key 定义
        private const val KEY_MOCK_FRIEND_NPC = "mockFriendNpc"
        private const val KEY_DEV_SHOW_CHOOSE_SERVER = "devShowChooseServer"
        private const val KEY_DEV_SHOW_QA_HOME_GAMES = "devShowQaHomeGames"
        private const val KEY_ENABLE_SMAP_PRE_DOWNLOAD = "enableSmapPreDownload"

        // 读取始终以 MMKV 为准，字段只随写入同步
        var mockFriendNpc: Boolean = false
            get() = mmkv.decodeBool(KEY_MOCK_FRIEND_NPC, false)
            set(value) {
                mmkv.encode(KEY_MOCK_FRIEND_NPC, value)
                field = value
            }

        var showChooseServer: Boolean = false
            get() = mmkv.decodeBool(KEY_DEV_SHOW_CHOOSE_SERVER, false)
            set(value) {
                mmkv.encode(KEY_DEV_SHOW_CHOOSE_SERVER, value)
                field = value
            }

        var showQaHomeGames: Boolean = false
            get() = mmkv.decodeBool(KEY_DEV_SHOW_QA_HOME_GAMES, false)
            set(value) {
                mmkv.encode(KEY_DEV_SHOW_QA_HOME_GAMES, value)
                field = value
            }

        /**
         * Unlike the other flags this one defaults to true in both places, so a key that was never
         * written reads as enabled.
         */
        var enableSmapPreDownload: Boolean = true
            get() = mmkv.decodeBool(KEY_ENABLE_SMAP_PRE_DOWNLOAD, true)
            set(value) {
                mmkv.encode(KEY_ENABLE_SMAP_PRE_DOWNLOAD, value)
                field = value
            }

    }
}
