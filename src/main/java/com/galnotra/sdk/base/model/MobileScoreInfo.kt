/*
 * Holds the server's device match result and hardware details as mutable properties that default
 * to null or zero, and collects score maps in an ordered list whose first entry is exposed
 * separately.
 */
package com.galnotra.sdk.base.model

/** The device's performance score from the server, and each score map it listed. */
class MobileScoreInfo : java.io.Serializable {
    var matchResult: String? = null
    var androidOpenglVer: String? = null
    var androidVulkanVer: String? = null
    var appleGraphApiVer: String? = null
    var cpuIns: String? = null
    var cpuCore: Int = 0
    var cpuCoreArch: String? = null
    var cpuFreqGhz: Double = 0.0
    var cpuModel: String? = null
    var deviceModel: String? = null
    var gpuFreqMhz: Int = 0
    var gpuFflops: Double = 0.0
    var gpuManu: String? = null
    var gpuModel: String? = null
    var mbGeekbench: Double = 0.0
    var memArch: String? = null
    var memBandGbs: String? = null
    var socManu: String? = null
    var socModel: String? = null
    var socSeries: String? = null
    var storageType: String? = null
    /**
     * addMobileScoreMap appends maps in call order; the list itself is a val and is never
     * replaced, only added to.
     */
    val mobileScoreList: MutableList<Map<String, String>> = mutableListOf()

    /**
     * Returns the earliest added map, or null while the list is still empty.
     */
    val firstMobileScoreMap: Map<String, String>? get() = mobileScoreList.firstOrNull()

    fun addMobileScoreMap(map: Map<String, String>) {
        mobileScoreList.add(map)
    }
}
