/*
 * Switches the Lua module to the squad stage at the middle position, then sets up the Unity
 * surface in its container.
 */
package com.ll.avatar.mobile.ui.squad

import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StagePosition
import com.ll.avatar.mobile.component.lua.LuaModule

internal suspend fun SquadFragment.setUpUnityStage() {
    LuaModule.get()
        .changeStage(Stage.Squad, position = StagePosition.Middle)

    mUnitySurfaceHelper.setUp(mViewBinding.unityContainer) {
    }
}
