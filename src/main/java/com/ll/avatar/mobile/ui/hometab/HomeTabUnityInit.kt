package com.ll.avatar.mobile.ui.hometab

import androidx.lifecycle.lifecycleScope
import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StagePosition
import com.ll.avatar.mobile.component.lua.LuaModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Launched in the view lifecycle scope, so collection stops when the view is destroyed. The caller
 * keeps the Ref so the next call can cancel it.
 */
fun HomeTabFragment.initHomeTabUnity(homeUserFlowJob: Ref.ObjectRef<Job?>, fragment: HomeTabFragment) {
    LuaModule.get().changeStage(Stage.HomePage, position = StagePosition.Middle)
    // Restart the home user flow collection, dropping any previous one
    homeUserFlowJob.element?.cancel()
    homeUserFlowJob.element = fragment.viewLifecycleOwner.lifecycleScope.launch {
        homeTabUserFlow()
    }
}

/**
 * Keeps the Unity loading overlay in step with the home stage's map state until the view goes.
 */
internal suspend fun HomeTabFragment.homeTabUserFlow() {
    LuaModule.get().hubStateFlow.collect(HomeTabUnityLoadingCollector(this))
}
