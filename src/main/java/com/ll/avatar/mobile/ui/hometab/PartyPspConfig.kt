/*
 * Supplies the endpoint and request parameters used to retrieve banner entries from the PSP
 * service. The URL is fixed once, from a stored MMKV override or else from the build environment.
 * The parameter map is rebuilt on each read from the current login. Both the URL and the map
 * choose between a test setup and a production setup by the same check: neither prd nor beta means
 * test.
 */
package com.ll.avatar.mobile.ui.hometab

import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.utils.FlavorUtils
import com.tencent.mmkv.MMKV
import java.util.LinkedHashMap

class PartyPspConfig {
    companion object {
        /** Setting that points the announcement service at another host (this machine's stand-in). */
        const val PSP_SERVER_KEY = "pspServer"

        /**
         * Initialised once with the companion object, so a change to the stored server value only
         * takes effect in a new process. An empty or missing stored value falls back to the
         * environment's host.
         */
        val pspUrl = MMKV.defaultMMKV().decodeString(PSP_SERVER_KEY)?.takeIf { it.isNotEmpty() }
            ?.let { "$it/http/as/sdk/user/ann/retrieve" } ?: if (!FlavorUtils.isPrdEnv() && !FlavorUtils.isBetaEnv()) {
            "https://psp-test-api.example/http/as/sdk/user/ann/retrieve"
        } else {
            "https://psp-cn-api.example/http/as/sdk/user/ann/retrieve"
        }

        /**
         * Built anew on every access, so the app id, uid, token and role are read from the
         * current login each time.
         */
        val pspConfig: Map<String, Any>
            get() = if (!FlavorUtils.isPrdEnv() && !FlavorUtils.isBetaEnv()) {
                devConfig()
            } else {
                prdConfig()
            }

        /**
         * The dev and prd maps differ only in psp_anchor_id. LinkedHashMap keeps the insertion
         * order of the keys.
         */
        private fun devConfig(): Map<String, Any> {
            val hashMap = LinkedHashMap<String, Any>()
            hashMap["app_id"] = LoginModule.get().getAppId()
            hashMap["app_uid"] = LoginModule.get().getAppUid().toString()
            hashMap["app_token"] = LoginModule.get().getAppToken()
            // With no current user, role_id is sent as an empty string rather than left out.
            hashMap["role_id"] = LoginModule.get().getCurrentUser()?.numberID ?: ""
            hashMap["psp_anchor_id"] = "6412ca21d349d40e3f5cd2bd"
            hashMap["scenario_identity"] = "banner"
            hashMap["lang"] = "zh_CN"
            // selectors is a String array, not a list, so the map holds mixed value types.
            hashMap["selectors"] = arrayOf(
                "android",
                "ios"
            )
            return hashMap
        }

        private fun prdConfig(): Map<String, Any> {
            val hashMap = LinkedHashMap<String, Any>()
            hashMap["app_id"] = LoginModule.get().getAppId()
            hashMap["app_uid"] = LoginModule.get().getAppUid().toString()
            hashMap["app_token"] = LoginModule.get().getAppToken()
            hashMap["role_id"] = LoginModule.get().getCurrentUser()?.numberID ?: ""
            hashMap["psp_anchor_id"] = "626a4e82e37719d0b34e072f"
            hashMap["scenario_identity"] = "banner"
            hashMap["lang"] = "zh_CN"
            hashMap["selectors"] = arrayOf(
                "android",
                "ios"
            )
            return hashMap
        }

    }
}
