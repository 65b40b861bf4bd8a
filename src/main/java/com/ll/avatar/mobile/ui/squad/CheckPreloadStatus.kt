/*
 * Forwards the preload status check to the SquadModule instance.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.SquadModule

/**
 * 校验预加载状态
 */
suspend fun checkPreloadStatus() {
    SquadModule.get().checkPreloadStatus()
}
