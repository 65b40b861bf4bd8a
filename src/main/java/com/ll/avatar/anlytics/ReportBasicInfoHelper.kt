/*
 * Builds the ReportBasicInfo that analytics needs, deriving the locale, UTC offset, tagged server
 * and open IDs, and a device ID from app and device state. create pulls the other members
 * together. The ID strings share the platName, serverRegion and phase constants. deviceId keeps an
 * override both in memory and in MMKV storage.
 */
package com.ll.avatar.anlytics

import com.galnotra.sdk.common.util.DeviceUtils
import com.ll.avatar.lib.utils.KeyStorage
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.models.ReportBasicInfo
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object ReportBasicInfoHelper {
    private var cachedDeviceId: String? = null

    fun create(
        userId: String,
        serverId: String,
        nickname: String,
        roleId: String,
        appId: String,
        appUID: String,
        engineVersion: String,
        appVersion: String,
    ): ReportBasicInfo {
        val locale = localeString
        val serverIdReport = getReportServerId(serverId)
        val openIDReport = getOpenID(appId, appUID)
        // A new random UUID is made on each call, so unionId differs between calls.
        val unionId = UUID.randomUUID().toString()
        val timeZone = timeZone
        val clientInfo = MainApplication.app.packageName
        return ReportBasicInfo(
            locale, userId, roleId, serverIdReport, openIDReport,
            nickname, unionId, timeZone, engineVersion, appVersion, clientInfo
        )
    }

    val timeZone: String
        get() {
            // The raw offset excludes daylight saving. For example, 19800000 ms gives 5.5,
            // formatted with US symbols as "5.50", and UTC-8 gives "-8.00".
            val gmtHours =
                TimeZone.getDefault().rawOffset.toFloat() / 1000 / 3600
            val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
            return df.format(gmtHours)
        }

    val localeString: String
        get() {
            var lang = "en"
            val languageStr =
                MainApplication.app.resources.configuration.locale.toString()
            // Anything containing "en" stays en. Otherwise "in_ID" or anything with "id" maps to
            // id, "zh_CN" maps to zh, and all others map to en.
            if (!languageStr.contains("en")) {
                lang = if (languageStr.contains("id") || languageStr.contains("in")) {
                    "id"
                } else if (languageStr.contains("zh")) {
                    "zh"
                } else {
                    "en"
                }
            }
            return lang
        }

    val phase: String
        get() = "cbt1"

    val serverRegion: String
        get() = "official"

    private val platName: String
        get() = "acme"

    /**
     * platName:serverRegin:phase-serverId
     */
    fun getReportServerId(serverId: String): String {
        // For example, serverId "42" gives platName:official:cbt1-42.
        return "$platName:$serverRegion:$phase-$serverId"
    }

    /**
     * appId@platName:serverRegion:phase-uid
     */
    fun getOpenID(appId: String, uid: String): String {
        return "$appId@$platName:$serverRegion:$phase-$uid"
    }

    var deviceId: String
        get() {
            // Lookup order: the value set through the setter, then the "party_device_id" MMKV
            // entry, then the Android ID.
            if (cachedDeviceId != null) {
                return cachedDeviceId!!
            }
            var deviceId = KeyStorage.defaultMMKV.getString("party_device_id", null)
            if (deviceId.isNullOrEmpty()) {
                deviceId = DeviceUtils.getAndroidId(MainApplication.app)
            }
            return deviceId
        }
        set(deviceId) {
            // The value is stored both in memory and in MMKV, so later reads and later launches
            // return it.
            cachedDeviceId = deviceId
            KeyStorage.defaultMMKV.putString("party_device_id", cachedDeviceId)
        }
}
