/*
 * Decides whether the network is reachable by resolving a host name and, only if that fails,
 * pinging an IP address with the system ping command. Host and IP come from NetworkSettings, with
 * hardcoded defaults when either is null or empty. Both checks block the calling thread.
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.NetworkSettings
import java.net.InetAddress
import java.net.UnknownHostException

fun isNetworkActive(): Boolean {
    // Short-circuits, so a successful DNS lookup skips the slower ping.
    return isAvailableByDns(NetworkSettings.networkCheckHost) || isAvailableByPing(NetworkSettings.networkCheckIp)
}

private fun isAvailableByPing(ip: String? = null): Boolean {
    val runtime = Runtime.getRuntime()
    val ipAddress = if (ip.isNullOrEmpty()) {
        "223.5.5.5" // 默认值,阿里公共DNS
    } else {
        ip
    }
    try {
        // ping -c 3 sends three echo requests and exits with 0 when replies come back.
        val cmd = String.format("ping -c 3 %s", ipAddress)
        val proc: Process = runtime.exec(cmd)
        // Blocks until ping exits, which takes a few seconds.
        val ret: Int = proc.waitFor()
        KotLog.d("isAvailableByPing($ipAddress) >>> ret = $ret")
        return ret == 0
    } catch (ex: Exception) {
        KotLog.e(
            tag = "isNetworkActive",
            message = "isAvailableByPing",
            throwable = ex
        )
    }
    return false
}

private fun isAvailableByDns(domain: String? = null): Boolean {
    val ipAddress = if (domain.isNullOrEmpty()) {
        "www.baidu.com" // 默认值
    } else {
        domain
    }
    try {
        (InetAddress.getByName(ipAddress) != null).let {
            KotLog.d("isAvailableByDns($ipAddress) >>> $it")
            return it
        }
    } catch (ex: UnknownHostException) {
        KotLog.e(
            tag = "isNetworkActive",
            message = "isAvailableByDns",
            throwable = ex
        )
    }
    return false
}
