package com.galnotra.party.startup

/**
 * InitialStore looks launchers up by InitialPointData key, so these keys must equal the values
 * from loadInitialPoints.
 */
interface InitialGroup {


    /**
     * 加载启动节点
     * key: Initial name value: Initial data
     * @return Map<String, InitialPointData>
     */
    fun loadInitialPoints(): Map<String, InitialPointData>

    /**
     * 加载每个节点的需要执行的任务List<LauncherData>
     *
     * @return Map<InitialPointData, List<LauncherData>>
     */
    fun loadInitializersByInitialPoint(): Map<InitialPointData, List<LauncherData>>


    companion object {
        const val PACKAGE_NAME = "com.galnotra.party.startup.autogen"
        const val GROUP_PREFIX = "InitialGroup_"
        const val PROVIDER_SUFFIX = "StartupHelper"
    }
}
