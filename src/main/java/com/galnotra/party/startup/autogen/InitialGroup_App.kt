/*
 * Declares a fixed startup configuration of three initial points and, for each, the launcher class
 * names to run, given as fully qualified strings. loadInitialPoints maps each point name to an
 * InitialPointData. loadInitializersByInitialPoint maps an InitialPointData built from the same
 * name to its launcher list, so the two maps line up only through the shared names in
 * AppStartupHelper.
 */
package com.galnotra.party.startup.autogen

import com.galnotra.party.startup.InitialGroup
import com.galnotra.party.startup.InitialPointData
import com.galnotra.party.startup.LauncherData

class InitialGroup_App : InitialGroup {

    override fun loadInitialPoints(): Map<String, InitialPointData> {
        // Each value wraps its own key, so a lookup by "Login" yields InitialPointData("Login").
        val hashMap = mutableMapOf<String, InitialPointData>()
        hashMap[AppStartupHelper.initialPointApplication] =
            InitialPointData(AppStartupHelper.initialPointApplication)
        hashMap[AppStartupHelper.initialPointPrivacy] =
            InitialPointData(AppStartupHelper.initialPointPrivacy)
        hashMap[AppStartupHelper.initialPointLogin] =
            InitialPointData(AppStartupHelper.initialPointLogin)
        return hashMap
    }

    /**
     * Each key is a fresh InitialPointData rather than the instance from loadInitialPoints, so
     * pairing a point with its launchers relies on InitialPointData equality.
     */
    override fun loadInitializersByInitialPoint(): Map<InitialPointData, List<LauncherData>> {
        val hashMap = mutableMapOf<InitialPointData, List<LauncherData>>()
        hashMap.put(
            InitialPointData(AppStartupHelper.initialPointApplication), listOf(
                LauncherData("com.ll.avatar.mobile.launcher.app.MainProcessLibraryLauncher", false, listOf("")),
            )
        )
        hashMap.put(
            InitialPointData(AppStartupHelper.initialPointPrivacy), listOf(
                LauncherData("com.ll.avatar.mobile.launcher.privacy.PSPLauncher", false, listOf("")),
                LauncherData("com.ll.avatar.mobile.launcher.privacy.ReactNativeLauncher", false, listOf("")),
                LauncherData("com.ll.avatar.mobile.launcher.privacy.SentryLauncher", false, listOf("", "engine")),
                LauncherData("com.ll.avatar.mobile.launcher.privacy.SlsModuleLauncher", false, listOf()),
                LauncherData("com.ll.avatar.mobile.launcher.privacy.UnityModuleLauncher", false, listOf("")),
            )
        )
        // Only this list has true as the second argument, on five of its six entries.
        hashMap.put(
            InitialPointData(AppStartupHelper.initialPointLogin), listOf(
                LauncherData("com.ll.avatar.mobile.launcher.profile.IMModuleLauncher", true, listOf()),
                LauncherData("com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher", true, listOf()),
                LauncherData("com.ll.avatar.mobile.launcher.profile.MatchModuleLauncher", true, listOf()),
                LauncherData("com.ll.avatar.mobile.launcher.profile.ProfileModuleLauncher", false, listOf()),
                LauncherData("com.ll.avatar.mobile.launcher.profile.SquadModuleLauncher", true, listOf()),
                LauncherData("com.ll.avatar.mobile.launcher.profile.VoiceModuleLauncher", true, listOf()),
            )
        )
        return hashMap
    }
}
