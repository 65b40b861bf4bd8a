// Stand-in for the login SDK's account server (sign-in, SMS code, identity, agreement version,
// pay): a sign-in and billing service, not rebuilt. A plain HTTPS server on 127.0.0.1 that lets
// the SDK's own request code run here: the asset config points the SDK's hosts at 127.0.0.1 and
// this server stores its port as the SDK's dev port. It keeps in memory what requests send:
// - /send_code/login: "sends" the SMS code for the phone (the phone's last six digits, logged);
// - /login: phone + that code logs in; uid and token are derived from the phone number; a WeChat,
//   QQ or Weibo login (types 5, 6, 13) with that party's open id and a token logs in with a uid
//   derived from the type and open id (the party's own server, which would check the token, is not here);
// - /account/identity_authorize: a name and a well-formed 18-digit ID number identify the user;
// - /version: the agreement (EULA) version;
// - pay requests: always refused (unpaid), unless a test's own call set [payAllowed].
package signin

import android.content.Context
import com.galnotra.sdk.LilithDataStore
import com.galnotra.sdk.common.constant.Constants
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

object SdkSignInServer {
    const val EULA_VERSION = 1L
    const val ERR_CODE_WRONG = 11010
    const val ERR_NOT_LOGGED_IN = 10020013
    const val ERR_ID_INVALID = 10021005
    const val ERR_UNPAID = 50000001
    private val THIRD_PARTY_TYPES = setOf("5", "6", "13")

    private var server: HttpsServer? = null
    private val codes = ConcurrentHashMap<String, String>()
    private val identified = ConcurrentHashMap<Long, Boolean>()

    /** Set only by a test's own call; pay is refused while it is false. */
    @Volatile
    var payAllowed = false

    val port: Int get() = server?.address?.port ?: 0

    /** Starts the server (once) and points the SDK's dev port at it. */
    @Synchronized
    fun start(context: Context) {
        if (server == null) {
            val password = "standin".toCharArray()
            val keyStore = createKeyStore(password)
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
            val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, tmf.trustManagers, null) }
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.socketFactory)
            server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                httpsConfigurator = HttpsConfigurator(ssl)
                createContext("/") { handle(it) }
                start()
            }
        }
        LilithDataStore.putValue(Constants.HttpsConstants.LILITH_DEV_PORT, port)
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        codes.clear()
        identified.clear()
        payAllowed = false
    }

    /** The SMS code this server sent to the phone last. */
    fun sentCode(phone: String): String? = codes[phone]

    fun uidOf(phone: String): Long = 10_000_000L + (digest(phone).substring(0, 8).toLong(16) % 90_000_000L)

    fun tokenOf(uid: Long): String = digest("token:$uid").substring(0, 32)

    private fun createKeyStore(password: CharArray): KeyStore {
        val file = File.createTempFile("sdk-signin", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "signin", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "3650",
            "-storetype", "PKCS12", "-keystore", file.path,
            "-storepass", String(password), "-keypass", String(password),
        ).redirectErrorStream(true).start()
        process.inputStream.readBytes()
        check(process.waitFor() == 0) { "keytool failed" }
        return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
    }

    private fun digest(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun params(exchange: HttpExchange): Map<String, String> {
        val raw = listOfNotNull(exchange.requestURI.rawQuery, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            .joinToString("&")
        return raw.split("&").filter { it.isNotEmpty() }.associate { pair ->
            val i = pair.indexOf('=')
            if (i < 0) URLDecoder.decode(pair, "UTF-8") to ""
            else URLDecoder.decode(pair.substring(0, i), "UTF-8") to URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val p = params(exchange)
        val reply: JSONObject? = when {
            path.endsWith("/send_code/login") -> sendCode(p["id"] ?: "")
            path.endsWith("/sdk/login") -> login(p)
            path.endsWith("/identity_authorize") -> identify(p)
            path.endsWith("/version") -> ok(JSONObject().put("eula_version", EULA_VERSION).put("upgrade", false).put("notify", false))
            path.contains("/pay/") || path.contains("charge_limit") ->
                if (payAllowed) ok(JSONObject()) else error(ERR_UNPAID, "unpaid")
            else -> null
        }
        val body = (reply ?: JSONObject().put("err_code", 404)).toString().toByteArray()
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun ok(data: JSONObject) = JSONObject().put("err_code", 0).put("err_msg", "").put("data", data)

    private fun error(code: Int, msg: String) = JSONObject().put("err_code", code).put("err_msg", msg)

    private fun sendCode(phone: String): JSONObject {
        if (phone.length != 11 || !phone.all { it.isDigit() }) return error(40000003, "bad phone number")
        val code = phone.takeLast(6)
        codes[phone] = code
        android.util.Log.i("SdkSignInServer", "SMS to $phone: code $code")
        return ok(JSONObject())
    }

    private fun login(p: Map<String, String>): JSONObject {
        val phone = p["player_id"] ?: ""
        val pass = p["pass"] ?: ""
        if (p["type"] in THIRD_PARTY_TYPES) {
            if (phone.isEmpty() || pass.isEmpty()) return error(ERR_CODE_WRONG, "no authorization")
            val uid = uidOf("${p["type"]}:$phone")
            return userReply(uid, null, !identified.containsKey(uid))
        }
        // An automatic login sends the stored uid and token instead of a phone and code.
        phone.toLongOrNull()?.let { uid ->
            if (phone.length != 11 && pass == tokenOf(uid)) return userReply(uid, null, false)
        }
        val code = codes[phone] ?: return error(ERR_CODE_WRONG, "no code sent")
        if (code != pass) return error(ERR_CODE_WRONG, "wrong code")
        codes.remove(phone)
        val uid = uidOf(phone)
        return userReply(uid, phone, !identified.containsKey(uid))
    }

    private fun userReply(uid: Long, phone: String?, newReg: Boolean) = ok(
        JSONObject().put("app_uid", uid).put("app_token", tokenOf(uid))
            .put("is_identified", identified[uid] == true).put("is_new_reg", newReg)
            .apply { if (phone != null) put("player_id", phone) }
    )

    private fun identify(p: Map<String, String>): JSONObject {
        val uid = p["app_uid"]?.toLongOrNull() ?: return error(ERR_NOT_LOGGED_IN, "not logged in")
        if (p["app_token"] != tokenOf(uid)) return error(ERR_NOT_LOGGED_IN, "not logged in")
        val name = p["identity_name"] ?: ""
        val id = p["identity_code"] ?: ""
        val birth = birthDate(id)
        if (name.isBlank() || birth == null) return error(ERR_ID_INVALID, "identity not valid")
        identified[uid] = true
        val adult = !birth.plusYears(18).isAfter(LocalDate.now())
        return ok(JSONObject().put("is_rn", true).put("is_adult", adult))
    }

    /** The birth date of a well-formed 18-character ID number (ISO 7064 check digit); else null. */
    private fun birthDate(id: String): LocalDate? {
        if (!Regex("\\d{17}[\\dXx]").matches(id)) return null
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
        if ("10X98765432"[sum % 11] != id[17].uppercaseChar()) return null
        return runCatching { LocalDate.of(id.substring(6, 10).toInt(), id.substring(10, 12).toInt(), id.substring(12, 14).toInt()) }.getOrNull()
    }
}
