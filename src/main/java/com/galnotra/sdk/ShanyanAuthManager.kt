/*
 * Wraps the Shanyan one-key login SDK: a one-time asynchronous init, an optional phone-info
 * prefetch, and opening the styled authorization page, whose results reach an AuthListener.
 * checkAsync starts init once and caches its Deferred, so every caller awaits the same result.
 * doInit turns the SDK's init callback into a suspend call and records the application context and
 * the outcome. setListener and start act only once isReady is true, and the theme is applied just
 * before openLoginAuth.
 */
package com.galnotra.sdk

import android.content.Context
import android.util.TypedValue
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.galnotra.sdk.common.util.LLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import org.json.JSONObject

class ShanyanAuthManager : BaseManager(), AuthChecker {

    companion object {
        const val TAG = "ShanyanLoginManager"
    }

    /**
     * Set only in doInit; configureAuthTheme skips theming while it is null.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Written when init finishes and read by isReady from any thread, hence volatile; stays false
     * when init fails.
     */
    @Volatile
    private var initialized: Boolean = false

    // 缓存初始化结果，避免重复初始化
    private var initDeferred: Deferred<Boolean>? = null

    // 初始化在独立作用域中运行，不随单个调用方取消
    private val initScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
    }

    /**
     * Switching to Main runs the null check and the assignment of initDeferred on one thread, so
     * concurrent callers cannot start two inits. Only the first caller's context and appKey are
     * used, and a false result stays cached, so later calls return false without retrying.
     */
    override suspend fun checkAsync(context: Context, appKey: String): Boolean {
        LLog.d(TAG, "init")
        return withContext(Dispatchers.Main) {
            // 如果初始化 Deferred 还未创建，则创建并启动初始化
            if (initDeferred == null) {
                initDeferred = initScope.async {
                    doInit(context, appKey)
                }
            }
            // 等待初始化完成
            initDeferred!!.await()
        }
    }

    /**
     * 真正执行初始化的逻辑，在协程挂起环境中完成 SDK init 的回调处理
     */
    private suspend fun doInit(context: Context, appKey: String): Boolean {
        LLog.d(TAG, "doInit")

        // 保存 applicationContext，后续使用统一用这个 context 避免泄漏
        appContext = context.applicationContext

        // The coroutine stays suspended until InitStatusListener resumes it. A synchronous
        // exception from setDebug or init resumes it with false, so that path still completes the
        // await.
        val result = suspendCoroutine<Boolean> { cont ->
            try {
                val startTimeMillis = System.currentTimeMillis()
                OneKeyLoginManager.getInstance()
                    .setDebug(LLog.getDebug())
                OneKeyLoginManager.getInstance()
                    .init(
                        context,
                        appKey,
                        InitStatusListener(startTimeMillis, cont)
                    )
            } catch (error: Throwable) {
                LLog.re(TAG, "init error", error)
                cont.resume(false)
            }
        }
        initialized = result
        return result
    }

    /**
     * Before init succeeds this reports onResult(false) at once. Otherwise the theme is set before
     * openLoginAuth, and the two callbacks separately report whether the page opened and the login
     * outcome.
     */
    override fun setListener(listener: AuthListener) {
        if (!isReady()) {
            LLog.e(TAG, "launchAuth: not initialized")
            listener.onResult(false)
            return
        }
        LLog.d(TAG, "launchAuthPage: start")

        configureAuthTheme()

        val startTimeMillis = System.currentTimeMillis()
        OneKeyLoginManager.getInstance().openLoginAuth(
            true,
            OpenLoginAuthCallback(startTimeMillis, listener),
            OneKeyLoginCallback(listener)
        )
    }

    /**
     * Prefetches phone info once ready; the result is only logged.
     */
    override fun start() {
        if (!isReady()) return
        LLog.d(TAG, "accelerate: start")
        OneKeyLoginManager.getInstance()
            .getPhoneInfo { code, result -> LLog.d(TAG, "getPhoneInfo: $code, $result") }
    }

    private fun configureAuthTheme() {
        val context = appContext ?: return
        // The text size is 12sp converted to pixels with the display metrics, so it follows the
        // user's font scale.
        val onTextDrawable = TextDrawable(
            "当前流量卡",
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12f, context.resources.displayMetrics
            ),
            -6710887
        )

        // Divides the pixel size by density to get dp for the logo setters: an 84px-wide drawable
        // at density 3.0 gives 28, and 85px gives 28.33, which rounds to 28.
        val width = onTextDrawable.intrinsicWidth / context.resources.displayMetrics.density
        val height = onTextDrawable.intrinsicHeight / context.resources.displayMetrics.density

        val config = ShanYanUIConfig.Builder()
            .setPrivacyState(false)
            .setNavText("免验证码登录")
            .setNavTextSize(18)
            .setNavTextBold(true)
            .setNavTextColor(-13421773)
            .setLogoOffsetY(24)
            .setLogoWidth(width.roundToInt())
            .setLogoHeight(height.roundToInt())
            .setLogoImgPath(onTextDrawable)
            .setNumFieldOffsetY(50)
            .setNumberSize(29)
            .setNumberBold(true)
            .setNumberColor(-13421773)
            .setSloganOffsetY(105)
            .setSloganTextSize(12)
            .setPrivacyOffsetY(150)
            .setPrivacyOffsetGravityLeft(true)
            .setPrivacyOffsetX(47)
            .setPrivacyTextSize(12)
            .setPrivacyTextLineSpacing(0f, 1f)
            .setCheckBoxWH(16, 16)
            .setUncheckedImgPath(context.resources.getDrawable(R.drawable.lilith_sdk_common_checkbox_normal))
            .setCheckedImgPath(context.resources.getDrawable(R.drawable.lilith_sdk_common_checkbox_checked))
            .setcheckBoxOffsetXY(0, 8)
            .setLogBtnOffsetY(220)
            .setLogBtnText("一键登录")
            .setLogBtnImgPath(context.resources.getDrawable(R.drawable.lilith_park_sdk_selector_button_red_bg))
            .setLogBtnBackgroundColor(-2937041)
            .build()
        // The same config object is passed for both arguments.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(config, config)
    }

    override fun isReady(): Boolean = initialized

    override fun getToken(): String = "shanyan"

    override fun onDestroy() {
    }

    /**
     * Maps the SDK's login status codes onto AuthListener calls; only the code 1000 branch
     * extracts a token.
     */
    class OneKeyLoginCallback(val listener: AuthListener) : OneKeyLoginListener {
        override fun getOneKeyLoginStatus(code: Int, result: String) {
            // 成功时 result 含登录 token，不写入日志
            LLog.d(TAG, if (code == 1000) "getOneKeyLoginStatus: $code" else "getOneKeyLoginStatus: $code, $result")
            when (code) {
                1000 -> {
                    try {
                        // The token is read from the JSON result's token field. A missing field or
                        // malformed JSON throws, and that path ends with onComplete instead.
                        val token = JSONObject(result).getString("token")
                        listener.onError(token)
                    } catch (e: Exception) {
                        LLog.e(TAG, "getOneKeyLoginStatus: ", e)
                        listener.onComplete()
                    }
                }

                1011 -> {
                    listener.onStart()
                }

                else -> {
                    listener.onComplete()
                    LLog.re(TAG, "getOneKeyLoginStatus: $code, $result")
                }
            }
        }
    }


    /**
     * Keeps the start time so the log shows how long opening the page took.
     */
    class OpenLoginAuthCallback(
        private val startTimeMillis: Long,
        private val listener: AuthListener
    ) : OpenLoginAuthListener {
        override fun getOpenLoginAuthStatus(code: Int, result: String) {
            LLog.d(
                TAG,
                "getOpenLoginAuthStatus: ${System.currentTimeMillis() - startTimeMillis}ms $code, $result"
            )
            // Only code 1000 counts as opened; every other code reports false and is logged
            // remotely with its result.
            if (code == 1000) {
                listener.onResult(true)
            } else {
                listener.onResult(false)
                LLog.re(TAG, "getOpenLoginAuthStatusFail: $code, $result")
            }
        }
    }

    class InitStatusListener(
        private val startTimeMillis: Long,
        private val cont: Continuation<Boolean>
    ) : InitListener {
        override fun getInitStatus(code: Int, result: String) {
            LLog.d(
                TAG,
                "getInitStatus: ${System.currentTimeMillis() - startTimeMillis}ms, $code, $result"
            )
            // Init counts as successful only for code 1022. Resuming here unblocks doInit, which
            // stores this value in initialized.
            val success = code == 1022
            if (!success) {
                LLog.re(TAG, "getInitStatusFail: $code, $result")
            }
            cont.resume(success)
        }
    }
}
