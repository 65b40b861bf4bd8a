/*
 * Holds the registered initial groups and searches them by point name, returning the first match
 * in list order, or by point, joining the launchers of every group.
 */
package com.galnotra.party.startup

object InitialStore {
    val initialGroups: List<InitialGroup> = mutableListOf<InitialGroup>()
}

fun InitialStore.searchInitialPoint(name: String): InitialPointData? {
    for (group in initialGroups) {
        for (entry in group.loadInitialPoints()) {
            if (entry.key == name) {
                return entry.value
            }
        }
    }
    return null
}

fun InitialStore.searchLauncherByInitialPoint(startPoint: InitialPointData): List<LauncherData> {
    val data = mutableListOf<LauncherData>()
    initialGroups
        .mapNotNull {
            // mapNotNull skips groups that have no entry for this point.
            it.loadInitializersByInitialPoint()[startPoint]
        }.forEach {
            data.addAll(it)
        }
    return data
}
