/*
 * Holds the current server configuration and activity H5 URL. After a set, each is cached in
 * memory and persisted as an MMKV string, and reads fall back from the cache to the stored value
 * and then to a production default. The JvmName annotations give property getters distinct JVM
 * names, so the explicit get and set functions below can exist alongside them.
 */
package com.ll.avatar.mobile.splash.server

import com.google.gson.Gson
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.ll.avatar.lib.utils.KeyStorage
import com.ll.avatar.mobile.splash_new.server.AutoServerHelper
import com.ll.avatar.mobile.utils.SafelyBuildConfig

class ServerUtils {
    companion object {
        // Prod
        private const val prodActivityH5Url = "https://activity.example"
        private var _activityH5Url: String? = null
        private var _serverConfig: ServerConfig? = null

        val serverListUrlV2: String
            @JvmName("serverListUrlV2Value") get() = SafelyBuildConfig.getString("SERVER_LIST_URL") ?: ""

        /**
         * 获取当前的server配置
         * 如果未曾设置，则返回生产环境配置
         */
        var serverConfig: ServerConfig
            /**
             * The getter never writes the cache, so a stored config is parsed again on each read
             * until the setter fills _serverConfig. With nothing stored,
             * AutoServerHelper.getProduction supplies the config.
             */
            @JvmName("serverConfigValue") get() {
                _serverConfig?.let { return it }
                var config =
                    KeyStorage.defaultMMKV.getString("serverConfig", null)?.let {
                        Gson().fromJson(it, ServerConfig::class.java)
                    }
                if (config == null) {
                    config = AutoServerHelper.getProduction()
                }
                return config
            }
            /**
             * The cache and the stored JSON are written together, so the value also survives a
             * restart.
             */
            @JvmName("serverConfigValue") set(value) {
                _serverConfig = value
                KeyStorage.defaultMMKV
                    .putString("serverConfig", Gson().toJson(value))
            }

        var activityH5Url: String
            @JvmName("activityH5UrlValue") get() {
                // Uses the same lookup order as serverConfig: cache, then stored value, then the
                // production constant.
                _activityH5Url?.let { return it }
                return KeyStorage.defaultMMKV.getString(
                    "activityH5Url", null
                ) ?: prodActivityH5Url
            }
            @JvmName("activityH5UrlValue") set(value) {
                _activityH5Url = value
                KeyStorage.defaultMMKV.putString("activityH5Url", value)
            }

        // 轮毂分享host
        val partyShareHost: String
            /**
             * Returns whatever activityH5Url resolves to, including its fallback.
             */
            @JvmName("partyShareHostValue") get() {
                return activityH5Url
            }

        // RN配置host
        fun getRNConfigUrl(): String {
            return ""
        }

        // Callers use both the property and the accessor forms.
        val RNConfigUrl: String @JvmName("rnConfigUrlValue") get() = getRNConfigUrl()
        fun getServerListUrlV2() = serverListUrlV2
        fun getServerConfig() = serverConfig
        fun setServerConfig(value: ServerConfig) { serverConfig = value }
        fun setActivityH5Url(value: String) { activityH5Url = value }
        fun getPartyShareHost() = partyShareHost
    }
}
