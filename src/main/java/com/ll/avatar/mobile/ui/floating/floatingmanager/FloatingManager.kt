/*
 * Process-wide singleton that holds shared state flows for overlay permission, app foreground
 * state and keyboard height, plus a FloatingSquad created on first access.
 */
package com.ll.avatar.mobile.ui.floating.floatingmanager

import kotlinx.coroutines.flow.MutableStateFlow

class FloatingManager {

    companion object {
        @get:JvmName("instanceValue")
        private val instance: FloatingManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FloatingManager() }

        fun getInstance(): FloatingManager = instance
    }

    val havePermissionFlow = MutableStateFlow(false)

    val appActiveFlow = MutableStateFlow(true)

    // 键盘高度
    val keyboardHeightFlow = MutableStateFlow(0)

    val floatingSquad: FloatingSquad by lazy {
        FloatingSquad()
    }
}
