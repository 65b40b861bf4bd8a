package com.galnotra.avatar.unity.models

/**
 * Destroyed marks a Unity failure; the rest track startup, then game loading.
 */
enum class UnityState {
    Destroyed, // Unity 异常
    Connected,
    PreReady, // Unity 启动中
    Ready, // Unity 启动完毕
    GameLoad, // 游戏加载中
    GameError, // 游戏加载失败
    GameRunning // 游戏正常进行中
}
