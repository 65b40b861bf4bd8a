package com.ll.avatar.mobile.ui.hometab

import androidx.core.view.isVisible
import com.ll.avatar.mobile.component.lua.LuaModule
import kotlinx.coroutines.flow.FlowCollector

internal class HomeTabUnityLoadingCollector(private val fragment: HomeTabFragment) : FlowCollector<LuaModule.LocalMapState> {
    /**
     * This writes to a view, so the flow must be collected on the main thread.
     */
    override suspend fun emit(value: LuaModule.LocalMapState) {
        // Loading overlay stays visible until the local map is loaded
        fragment.binding.unityLoading.isVisible = value != LuaModule.LocalMapState.Loaded
    }
}
