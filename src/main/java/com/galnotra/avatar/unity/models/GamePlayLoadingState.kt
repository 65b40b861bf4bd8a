/*
 * Encodes loading progress stages as byte codes from 0 to 8, with None at 0 as the default.
 */
package com.galnotra.avatar.unity.models

enum class GamePlayLoadingState(val value: Byte) {
    None(0),
    KLoadFailed(1),
    DownloadSmapFinished(2),
    LoadSmapFinished(3),
    ConnectStandaloneFinished(4),
    SyncWorldFinished(5),
    PreloadResourceFinished(6),
    CharacterResourceFinished(7),
    LuaLoadFinished(8);

    companion object {
        /**
         * Codes 1 to 8 map to their stages, and anything else, including 0, falls through to None.
         * For example, parseValue(3) gives LoadSmapFinished and parseValue(9) gives None.
         */
        fun parseValue(value: Byte): GamePlayLoadingState {
            return when (value) {
                KLoadFailed.value -> KLoadFailed
                DownloadSmapFinished.value -> DownloadSmapFinished
                LoadSmapFinished.value -> LoadSmapFinished
                ConnectStandaloneFinished.value -> ConnectStandaloneFinished
                SyncWorldFinished.value -> SyncWorldFinished
                PreloadResourceFinished.value -> PreloadResourceFinished
                CharacterResourceFinished.value -> CharacterResourceFinished
                LuaLoadFinished.value -> LuaLoadFinished
                else -> None
            }
        }
    }
}
