/*
 * Decides whether the EULA or privacy protocol must be shown by combining three kinds of persisted
 * state: the accepted EULA version stored as eula_version in the version-notify preferences, a
 * tri-state shown flag in its own preferences file, and tag entries kept in LilithDataStore.
 * shouldShowProtocol is the main entry point. A stored VERSION_SKIP or an explicit false flag
 * forces showing; otherwise the abroad or domestic rules compare the offered version with the
 * stored one. Some of those rules also write state, by saving the version or removing tags, so
 * calling them has side effects.
 */
package com.galnotra.sdk

import android.content.Context
import android.content.Intent
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.constant.Constants
import com.galnotra.sdk.common.util.LLog

object ProtocolUtil {
    /**
     * Negative sentinels are stored in place of a real version. VERSION_NONE is also the default
     * when nothing is stored, so any non-negative version compares greater than it.
     */
    const val VERSION_NONE = -1L
    const val VERSION_UNSET = -2L
    const val VERSION_SKIP = -3L

    private const val TAG = "ProtocolUtil"

    fun isProtocolNeeded(): Boolean {
        val eulaVersion = getEulaVersion()
        val shownProtocol = getProtocolShown(SDKRuntime.getInstance().applicationContext)
        // Because && binds tighter than ||, this is true when the stored version is not a sentinel
        // or when the shown flag is true. The domestic branch differs only in also treating
        // VERSION_UNSET as a stored version.
        return if (SDKRuntime.getInstance().isForeign()) {
            return eulaVersion != VERSION_NONE &&
                    eulaVersion != VERSION_UNSET &&
                    eulaVersion != VERSION_SKIP || shownProtocol == true

        } else {
            return eulaVersion != VERSION_NONE && eulaVersion != VERSION_SKIP || shownProtocol == true
        }
    }

    /**
     * 是否显示过拉取协议或隐私政策
     *
     * @return true: 合约状态; false: 非合约状态; 未记录时为 null
     */
    @JvmStatic
    fun getProtocolShown(context: Context?): Boolean? {
        // Null means unknown: a missing context and a key never written both return null, which
        // lets callers tell that case apart from an explicit false.
        if (context == null) {
            return null
        }
        val preference = context.getSharedPreferences("com.galnotra.lilithsdk.privacy_tag", Context.MODE_PRIVATE)
        if (!preference.contains("IS_SHOWED_PROTOCOL")) {
            return null
        }
        return preference.getBoolean("IS_SHOWED_PROTOCOL", false)
    }

    /**
     * 设置是否显示过拉取协议或隐私政策
     */
    @JvmStatic
    fun setProtocolShown(context: Context?, shown: Boolean) {
        if (context != null) {
            // commit writes synchronously, so a following getProtocolShown sees the new value.
            context.getSharedPreferences("com.galnotra.lilithsdk.privacy_tag", Context.MODE_PRIVATE)?.edit()
                ?.putBoolean("IS_SHOWED_PROTOCOL", shown)?.commit()
        }
    }


    @JvmStatic
    fun isShouldShowProtocolAbroad(eulaVersion: Long): Boolean {
        LLog.d(TAG, "isShouldShowProtocolAbroad: ")
        val preferences = SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_VERSION_NOTIFY, Context.MODE_PRIVATE)
        val localVersion = preferences.getLong("eula_version", VERSION_NONE)
        LLog.d(TAG, "localVersion $localVersion, eulaVersion $eulaVersion")
        // 缓存的版本号 大于 拉起的版本号
        if (localVersion > eulaVersion) {
            return false
        }

        // One-shot tag: when it is set and the stored version equals the offered one, it is
        // consumed and the protocol is shown once. For example, stored 3, offered 3 with the tag
        // set gives true, and the next call gives false.
        val viewLocalTag = LilithDataStore.getBoolean2("IS_SHOWED_PROTOCOL_VIEW_LOCAL_TAG", false)
        LLog.d(TAG, "isShouldShowTermViewLocalTag $viewLocalTag")
        if (viewLocalTag && localVersion == eulaVersion) {
            LilithDataStore.remove2("IS_SHOWED_PROTOCOL_VIEW_LOCAL_TAG")
            return true
        }

        if (localVersion == eulaVersion) {
            return false
        }


        // Reached with no stored version and no view tag. Without auto-login support the protocol
        // is always shown here.
        if (!viewLocalTag && localVersion == VERSION_NONE) {
            if (!SDKRuntime.getInstance().isAutoLoginSupported()) {
                return true
            }

            // 走到这里的都是支持自动登录的游戏
            val localVersionTag = LilithDataStore.getLong2("IS_SHOWED_PROTOCOL_TAG", 0L)
            LLog.d(TAG, "localVersionTag $localVersionTag")

            // The tag defaults to 0, so offered 2 with no tag shows the protocol, while offered 2
            // with tag 2 falls through and is treated as accepted.
            if (eulaVersion > localVersionTag) {
                return true
            }

            // 记录当前版本并清除标记
            preferences.edit().putLong("eula_version", eulaVersion).apply()
            preferences.edit().remove("IS_SHOWED_PROTOCOL_TAG").apply()
            LilithDataStore.remove2("IS_SHOWED_PROTOCOL_VIEW_LOCAL_TAG")
            return false
        }

        // 上面的逻辑, #localversion 必定不等于 #eulaversion.

        return true
    }

    /**
     * Sdk是否展示过该 eulaVersion 的协议
     *
     * @return true: 需要展示eula协议 false: 不需要展示eula协议
     */
    @JvmStatic
    fun shouldShowProtocolDomestic(eulaVersion: Long): Boolean {
        val defVersion = VERSION_NONE
        val localVersion = getEulaVersion()
        val hasTag = LilithDataStore.contains2("IS_SHOWED_PROTOCOL_TAG")

        if (!hasTag) {
            // Without a tag only the stored version matters. When none is stored it reads as
            // VERSION_NONE, so any non-negative offered version shows.
            return eulaVersion > localVersion
        }


        val localVersionTag = LilithDataStore.getLong2("IS_SHOWED_PROTOCOL_TAG", 0L)
        LLog.d(TAG, "eulaVersion() $eulaVersion localVersionTag $localVersionTag localVersion $localVersion")


        val protocolShown = getProtocolShown(SDKRuntime.getInstance().applicationContext)
        // When the shown flag is true but the tag value is 0 and no version is stored, the offered
        // version is saved as accepted and nothing is shown.
        if (protocolShown == true && localVersionTag == 0L && localVersion == defVersion) {
            saveEulaVersion(eulaVersion)
            return false
        }

        // The offered version must exceed both values. For example, tag 4 and stored 2 return
        // false for offered 3 and true for offered 5.
        return eulaVersion > localVersionTag && eulaVersion > localVersion
    }


    @JvmStatic
    fun sendUserNoAgreeBroadcast(context: Context?) {
        // Nothing is sent when the context is null.
        if (context != null) {
            LLog.d(TAG, "sendUserNoAgreeBroadcast: ")
            val intent = Intent(Constants.BroadcastConstants.getRequiredAction(context))
            intent.putExtra("type", 23)
            context.sendBroadcast(intent)
        }
    }

    @JvmStatic
    fun shouldShowProtocol(eulaVersion: Long): Boolean {
        // A stored VERSION_SKIP always forces the protocol, before any flag or version comparison.
        if (getEulaVersion() == VERSION_SKIP) {
            return true
        }
        val shownProtocol = getProtocolShown(SDKRuntime.getInstance().applicationContext)
        // An explicit false forces showing, while null (never recorded) falls through to the
        // version rules.
        if (shownProtocol == false) {
            return true;
        }
        return if (SDKRuntime.getInstance().isForeign()) {
            isShouldShowProtocolAbroad(eulaVersion)
        } else {
            shouldShowProtocolDomestic(eulaVersion)
        }
    }

    @JvmStatic
    fun saveEulaVersion(eulaVersion: Long) {
        SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_VERSION_NOTIFY, Context.MODE_PRIVATE)?.edit()?.
        putLong("eula_version", eulaVersion)?.commit()
    }

    @JvmStatic
    fun getEulaVersion(): Long {
        // Falls back to VERSION_NONE both when the key is missing and when the preferences object
        // is null.
        return SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_VERSION_NOTIFY, Context.MODE_PRIVATE)?.getLong("eula_version", VERSION_NONE)
                ?: VERSION_NONE
    }

    @JvmStatic
    fun sendUserConfirmBroadcast(context: Context) {
        LLog.d(TAG, "sendUserConfirmBroadcast")
        // Uses the same action as sendUserNoAgreeBroadcast; only the type extra value tells the
        // two broadcasts apart.
        val intent = Intent(Constants.BroadcastConstants.getRequiredAction(context))
        intent.putExtra("type", 30)
        context.sendBroadcast(intent)
    }
}
