/*
 * Keeps one process-wide instance that caches a Wi-Fi grade and a cellular grade, and answers with
 * the one matching the current connection type. initialize must be called first: it stores the
 * context, starts a coroutine that refreshes the Wi-Fi grade every second while on Wi-Fi, and
 * registers a telephony listener that pushes cellular grades as they change. Until those fire,
 * both grades stay at 2. Grades run from 1 (strongest) to 4, with -1 for no SIM or an unknown
 * type, and getSignal returns 5 when connectivity reports unavailable.
 */
package com.galnotra.avatar.unity.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.ll.avatar.lib.utils.Connectivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetworkManager {

    companion object {
        private var instance: NetworkManager? = null

        /**
         * Creates the instance lazily on the first call, and every later call returns that same
         * object.
         */
        fun get(): NetworkManager {
            if (instance == null) {
                instance = NetworkManager()
            }
            return instance!!
        }
    }

    private val TAG = "NetworkManager"

    private val defaultSignal = 2
    /**
     * cellularSignal is written by the telephony listener and wlanSignal by the polling coroutine;
     * getSignal reads both.
     */
    private var cellularSignal = 2
    private var wlanSignal = 2
    private var context: Context? = null

    enum class NetworkType(val value: Int) {
        Unknown(-1),
        Wlan(1),
        Cellular(2),
    }

    fun initialize(context: Context) {
        this.context = context
        registerWlanSignal()
        registerCellularSignal()
    }

    // Polls the Wi-Fi signal level once per second
    private fun registerWlanSignal() {
        // The loop has no exit, so this coroutine runs for the life of the process. Each pass
        // checks the type, and getWlanLevel checks it again before reading.
        GlobalScope.launch {
            while (true) {
                context?.let {
                    if (getNetWorkType() == NetworkType.Wlan) {
                        getWlanLevel(it) { level ->
                            wlanSignal = level
                        }
                    }
                }
                delay(1000)
            }
        }
    }

    /**
     * Runs once from initialize. With a null context nothing is registered, and cellularSignal
     * keeps its default.
     */
    private fun registerCellularSignal() {
        context?.let {
            getCellularSignal(it) { level ->
                cellularSignal = level
            }
        }
    }

    fun getSignal(): Int {
        // Only an explicit false short-circuits to 5. A null value falls through to the type
        // check.
        if (Connectivity.getInstance().isAvailable.value == false) {
            return 5
        }
        if (getNetWorkType() == NetworkType.Wlan) {
            return wlanSignal
        } else if (getNetWorkType() == NetworkType.Cellular) {
            return cellularSignal
        }
        // An Unknown type, which includes having no network, ends up here.
        return -1
    }

    fun getNetWorkType(): NetworkType {
        return try {
            val networkType = NetworkUtils.getNetworkType()
            // Ethernet is grouped with Wi-Fi, and every remaining type counts as cellular. Any
            // exception from the lookup is logged and reported as Unknown.
            when (networkType) {
                NetworkUtils.NetworkType.NETWORK_UNKNOWN, NetworkUtils.NetworkType.NETWORK_NO -> NetworkType.Unknown
                NetworkUtils.NetworkType.NETWORK_WIFI, NetworkUtils.NetworkType.NETWORK_ETHERNET -> NetworkType.Wlan
                else -> NetworkType.Cellular
            }
        } catch (e: Exception) {
            Log.e(TAG, "getNetWorkType", e)
            NetworkType.Unknown
        }
    }

    private fun getCellularSignal(context: Context, callback: (Int) -> Unit) {
        // Without a SIM the callback fires once with -1 and no listener is attached, so the
        // cellular grade stays at -1.
        if (!hasSimCard(context)) {
            Log.d(TAG, "getMobileNetworkSignal: no sim card")
            callback(-1)
            return
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The listener stays registered and calls back on each signal strength change, converting
        // the platform level through calculateCellularSignal.
        telephonyManager.listen(object : PhoneStateListener() {
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                super.onSignalStrengthsChanged(signalStrength)
                val cellularSignal = calculateCellularSignal(signalStrength.level)
                callback(cellularSignal)
                Log.d(TAG, "onSignalStrengthsChanged: $cellularSignal")
            }
        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    /**
     * Inverts the platform level 0–4 into a grade capped at 4: level 4 gives 1, level 3 gives 2,
     * and level 0 gives 5, which is capped to 4.
     */
    private fun calculateCellularSignal(signal: Int) = minOf(5 - signal, 4)

    private fun hasSimCard(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = telephonyManager.simState
        // Only the absent and unknown SIM states count as missing. Other states, such as locked,
        // count as present.
        return !(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)
    }

    private fun getWlanLevel(context: Context, callback: (Int) -> Unit) {
        if (getNetWorkType() != NetworkType.Wlan) {
            return
        }
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.connectionInfo
        val wifiInfo = wifiManager.connectionInfo
        val level = wlanRssiToLevel(wifiInfo.rssi)
        callback(level)
    }

    /**
     * Maps RSSI in dBm to a grade where lower is stronger: -45 gives 1, -65 gives 2 and -75 gives
     * 3. Anything below -80 or above 0 gives 4.
     */
    private fun wlanRssiToLevel(level: Int): Int {
        return if (level <= 0 && level >= -50) {
            1
        } else if (level < -50 && level >= -70) {
            2
        } else if (level < -70 && level >= -80) {
            3
        } else {
            4
        }
    }
}
