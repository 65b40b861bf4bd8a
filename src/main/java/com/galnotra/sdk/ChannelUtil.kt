/*
 * Gathers channel data (channel, ad id, game id, third media), reading it first through
 * ChannelReaderUtil and falling back to the dap.properties asset. That data drives two decisions:
 * which URL buildUrl returns, and whether a channel name counts as foreign to the configured third
 * media. Nothing is cached, so every call to buildUrl, getThirdMedia or isOtherChannel reads the
 * channel data again.
 */
package com.galnotra.sdk

import android.content.Context
import android.text.TextUtils

import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import com.tencent.vasdolly.helper.ChannelReaderUtil

import java.util.HashMap
import java.util.Properties

import org.json.JSONObject

object ChannelUtil {
    private const val TAG = "ChannelUtil"

    @JvmStatic
    fun buildUrl(version: String): String {
        val dapInfo: Map<String, String>? = getDapInfo(SDKRuntime.getInstance().applicationContext)
        val adid: String? = dapInfo?.get("aos_adid")
        //如果adid或version为空，使用主站URL
        if (adid.isNullOrBlank() || version.isBlank()) {
            return SDKRuntime.getInstance().configParmsInfo.mainUrl ?: ""
        }
        //替换分发URL中的version和aos_adid占位符
        val region = SDKRuntime.getInstance().configParmsInfo.distributionUrl?.replace("{version}", version)
            ?.replace("{aos_adid}", adid)

        //如果region为空，就使用主站URL
        if (region == null) {
            return SDKRuntime.getInstance().configParmsInfo.mainUrl ?: ""
        }

        //返回region对应的URL
        return region
    }

    /**
     * Gives a trimmed value, or null when channel data exists without that key; missing data
     * yields an empty string.
     */
    private fun getThirdMedia(): String? {
        val dapInfo = getDapInfo(LilithSDK.getInstance().application)
        val thirdMedia = if (dapInfo != null) {
            dapInfo["sdk_third_media"]
        } else {
            LLog.d("ReportCenter", "getReportName: dap.properties missing")
            ""
        }
        return thirdMedia?.trim()
    }

    @JvmStatic
    fun isOtherChannel(name: String) =
        TextUtils.isEmpty(getThirdMedia())
                || "default" == getThirdMedia()
                || name != getThirdMedia()

    @JvmStatic
    fun getDapInfo(context: Context?): Map<String, String>? {
        context ?: return null
        val dapInfoMap = HashMap<String, String>()
        try {
            //从vasdolly中获取渠道信息
            val dapJsonStr = try {
                ChannelReaderUtil.getStringValueById(
                    context,
                    -2012130048
                )
            } catch (t: Exception) {
                LLog.w(TAG, "getDapInfo: ${t.message}")
                // This returns from getDapInfo itself, so a reader failure skips the
                // dap.properties fallback completely.
                return dapInfoMap
            }

            if (!dapJsonStr.isNullOrBlank()) {
                try {
                    // optString stores an empty value for any missing key, so once the JSON parses
                    // the map has all four keys. The asset is then never read, even if every value
                    // is empty.
                    JSONObject(dapJsonStr).let { jo ->
                        dapInfoMap["aos_channel"] = jo.optString("aos_channel")
                        dapInfoMap["aos_adid"] = jo.optString("aos_adid")
                        dapInfoMap["game_id"] = jo.optString("game_id")
                        dapInfoMap["sdk_third_media"] = jo.optString("sdk_third_media")
                    }
                    LLog.d(TAG, "getDapInfo vasDolly: $dapInfoMap")
                } catch (t: Exception) {
                    // A parse failure leaves the map empty, which lets control fall through to the
                    // dap.properties asset.
                    LLog.d(TAG, "getDapInfo: exception ${t.message}")
                }
            }

            if (dapInfoMap.isNotEmpty()) {
                return dapInfoMap
            }

            //从dap.properties文件解析渠道信息
            context.assets.open("dap.properties").use { inputStream ->
                val properties = Properties()
                properties.load(inputStream)
                properties.getProperty("aos_channel").let {
                    dapInfoMap["aos_channel"] = it
                }
                properties.getProperty("aos_adid").let {
                    dapInfoMap["aos_adid"] = it
                }
                properties.getProperty("game_id").let {
                    dapInfoMap["game_id"] = it
                }
                properties.getProperty("sdk_third_media")?.let {
                    dapInfoMap["sdk_third_media"] = it
                }
                LLog.d(TAG, "getDapInfo dap.properties: $dapInfoMap")
            }
        } catch (t: Exception) {
            // A missing or unreadable asset lands here, and whatever entries were already stored
            // are still returned.
            LLog.w(TAG, "getDapInfo: ${t.message}")
            return dapInfoMap
        }
        return dapInfoMap
    }
}
