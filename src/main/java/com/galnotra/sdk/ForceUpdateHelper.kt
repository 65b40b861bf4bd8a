package com.galnotra.sdk

import android.content.Context
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.galnotra.sdk.base.model.ConfigParmsInfo

/**
 * Device and report helpers the SDK shares: the device id the trackers report, the stored OAID,
 * the force-update package address, and each report channel's name for an event.
 */
object ForceUpdateHelper {
    private const val PREFS = "lilith_sdk_device_ids"

    /** The device id reported with events, once it is known: the reports read it from ReportUtil. */
    @JvmStatic
    val idLiveData: MutableLiveData<String> get() = ReportUtil.idLiveData

    @JvmStatic
    val instance: ForceUpdateHelper get() = this

    fun saveOaid(context: Context?, oaid: String?) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString("oaid", oaid ?: "")?.apply()
    }

    /** The package address to download for a force update: the server's, trimmed. */
    @JvmStatic
    fun getForceUpdateUrl(url: String?): String = url?.trim() ?: ""

    /**
     * The name (first) and code (second) that report channel [id] uses for [event]: Adjust (2)
     * from its event map's "token" and "code", the channels with a plain map (AppsFlyer 3,
     * Firebase 4, Kuaishou 14) from that map. Null when the channel has no entry for it.
     */
    @JvmStatic
    fun resolveReportEvent(config: ConfigParmsInfo?, event: String?, id: Int): Pair<String, String>? {
        if (config == null || event == null) return null
        return when (id) {
            2 -> config.adjustReportJsonInfoMap[event]?.let { Pair(it["token"], it["code"] ?: it["token"]) }
            3 -> config.appFlyerReportMap[event]?.let { Pair(it, it) }
            4 -> config.fireBaseReportJsonInfoMap[event]?.let { Pair(it, it) }
            14 -> config.kuaishouReportMap[event]?.let { Pair(it, it) }
            else -> Pair(event, event)
        }
    }
}
