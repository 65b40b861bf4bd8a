/*
 * Callbacks that report when the embedded Unity game starts and stops.
 */
package com.galnotra.avatar.unity.listener

/**
 * Unity嵌入页面生命周期同步
 */
interface UnityGameStateListener {
    fun onGameStart()
    fun onGameStop()
}
