/*
 * Hides the focus panel, sends the scene back to the stage the page was opened from, then pops
 * this screen off the navigation stack.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.navigation.fragment.findNavController
import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StagePosition
import com.ll.avatar.mobile.component.lua.LuaModule
import kotlinx.coroutines.delay

internal suspend fun UserFocusFragment.hidePanelAndLeave() {
    // 关闭面板
    viewModel.hidePanel()
    // 离开
    val targetStage = Stage.values().find { it.value == args.fromStage } ?: Stage.Friends
    LuaModule.get().changeStage(targetStage, position = StagePosition.Middle)
    // The pop waits 400 ms after the stage change is requested.
    delay(400)
    findNavController().popBackStack()
}
