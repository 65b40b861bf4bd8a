package com.obvivia.kmpozonelayer.infrastructure.network

import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.obvivia.kmpozonelayer.infrastructure.expects.ClientUtils
import com.obvivia.kmpozonelayer.infrastructure.expects.getHttpClient

import io.ktor.client.HttpClient

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock

/**
 * Process-wide network state. Tokens are keyed by server URL, so changing baseUrl changes which
 * token the no-argument accessors return.
 */
object NetworkSettings {
    val serverConfig: ServerConfig? = null
    var baseUrl = ""

    /**
     * Where the network check looks: a host name it resolves and an address it pings. Null keeps
     * the check's own defaults; the system properties ozone.network.check.host and
     * ozone.network.check.ip (runs and tests: this machine) set them.
     */
    var networkCheckHost: String? = System.getProperty("ozone.network.check.host")
    var networkCheckIp: String? = System.getProperty("ozone.network.check.ip")

    /**
     * 儲存 Token
     * Key => 主服網址
     * Value => Token
     */
    private val tokens = MutableStateFlow(mapOf<String, String>())

    /**
     * 共用 Header
     */
    internal val commonHeaders = mutableMapOf<String, String>()

    /**
     * Created on first access and then shared by every caller.
     */
    val client: HttpClient by lazy {
        getHttpClient()
    }

    /**
     * 伺服器代碼對應表
     */
    @Suppress("MagicNumber")
    val serverCodeMap = mapOf(
        1004 to 10021006,
        1103 to 10026008,
        1105 to 10026010,
        1109 to 10026011,
        10301 to 10026001,
        10305 to 10026003,
        10310 to 10021001,
        10313 to 10021002,
        10317 to 10021003,
        10901 to 10024000,
        10902 to 10024001,
        10903 to 10024002,
        1080 to 10008022,
        10904 to 10024003,
        10000501 to 10015002,
        10000505 to 10015006,
        10000507 to 10015008,
        10000508 to 10015009,
        10000509 to 10015010,
        10000513 to 10015014,
    )

    /**
     * Only switches the active URL; tokens stored for other URLs are kept.
     */
    fun setUp(serverConfig: ServerConfig) {
        this.baseUrl = serverConfig.restSvr
    }

    fun getToken() = tokens.value[baseUrl]

    /** The token for the current baseUrl, in the property form that login, the websocket and events use. */
    var token: String?
        @JvmName("currentToken") get() = getToken()
        @JvmName("putToken") set(value) { if (value == null) clearToken() else setToken(value) }

    fun setToken(token: String) {
        // Assigns a new map instead of mutating the old one, so the StateFlow emits; an existing
        // key is overwritten.
        tokens.value += baseUrl to token
    }

    fun getToken(name: String) = tokens.value[name]

    fun setToken(name: String, value: String) {
        tokens.value += name to value
    }

    fun clearToken() {
        tokens.value -= baseUrl
    }

    fun clearTokens() {
        tokens.value = emptyMap()
    }

    /**
     * 設置共用 Header
     */
    @Suppress("unused")
    fun setHeaders(headers: Map<String, String>) {
        // Cleared first so keys missing from the new headers do not survive.
        commonHeaders.clear()
        commonHeaders.putAll(headers)
    }

    /**
     * 新增 Header
     */
    fun addHeader(key: String, value: String) {
        // Blank keys or values are ignored, and any existing entry stays unchanged.
        if (key.isBlank().not() && value.isBlank().not()) {
            commonHeaders[key] = value
        }
    }

    /**
     * 產生 traceparent
     */
    internal fun generateTraceParent(): String {
        // 生成 trace-id：移除 UUID 中的連字號
        val uuid = ClientUtils.generateUUID().replace("-", "")
        // 生成 parent-id：時間戳記轉為十六進位後取前 16 字元
        @Suppress("MagicNumber")
        val timestamp = ((Clock.System.now().toEpochMilliseconds() * 1000000L).toString(16)).substring(0, 16)
        // 組成 traceparent
        return "00-$uuid-$timestamp-00" // 版本固定為 00，flags 固定為 00
    }

}
