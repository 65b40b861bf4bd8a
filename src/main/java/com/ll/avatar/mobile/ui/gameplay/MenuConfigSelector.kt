/*
 * Relies on UnityState ordering. A state at or above GameRunning returns the same config instance.
 * Any lower state gets a new config with all four flags false, so Unity's settings are ignored
 * until the game runs. obtainMenuConfigFlow applies this on every change.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.galnotra.avatar.unity.models.GamePlaySetConfig
import com.galnotra.avatar.unity.models.UnityState

/**
 * 根据Unity状态选择菜单配置
 *
 * 当游戏未运行时，所有菜单选项都隐藏，
 * 否则使用传入的配置。
 *
 * @param state 当前Unity状态
 * @param config 游戏菜单配置
 * @return 选择后的配置
 */
fun createOzoneGameMenuConfig(
    state: UnityState,
    config: GamePlaySetConfig
): GamePlaySetConfig {
    return when {
        state >= UnityState.GameRunning -> {
            config
        }

        else -> {
            GamePlaySetConfig(
                showMenu = false,
                showMicrophone = false,
                showChatItems = false,
                showDeviceInfo = false
            )
        }
    }
}
