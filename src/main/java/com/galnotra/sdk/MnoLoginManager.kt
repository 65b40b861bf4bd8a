/*
 * Builds one lazily created login manager for a mobile-operator login flow. On first access it
 * scans the configured provider ids and keeps the first one that has a known ProviderType, a
 * non-empty secret in the config and a registered AuthChecker; if none qualifies, it falls back to
 * provider 0 with no checker and an empty secret. initAsync or initAuthManager runs the checker's
 * asynchronous check, and isAvailable reports whether the checker is ready. createLoginStrategy
 * and startReAuth produce a MnoLoginStrategy tagged with the chosen provider id only once the
 * checker is ready.
 */
package com.galnotra.sdk

import android.app.Activity
import android.content.Context
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams
import com.galnotra.sdk.account.login.mno.MnoLoginStrategy
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.ConfigParmsInfo
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MnoLoginManager private constructor(private val providerId: Int, private val authManager: AuthChecker?, private val secret: String) {

    companion object {

        private const val TAG = "MnoLoginManager"

        /**
         * Every call returns the same instance, so the configuration is read only on the first
         * call and later config changes are not picked up.
         */
        @JvmStatic
        fun getInstance(): MnoLoginManager {
            return instanceLazy.value
        }

        private val instanceLazy = lazy {
            create()
        }


        private fun create(): MnoLoginManager {
            val startTime = System.currentTimeMillis()
            return try {
                val configParmsInfo = SDKRuntime.getInstance().configParmsInfo
                val infoList = configParmsInfo.mianyanProviderList ?: emptyList()

                // Fallback when no provider qualifies: with a null checker isAvailable is false,
                // so createLoginStrategy returns null.
                var result = MnoLoginManager(0, null, "")
                var resultLog = "create: providerId=0, secret=, authManager=null"

                // List order decides. For [5, 1], id 5 has no ProviderType and is skipped; id 1
                // maps to SHANYAN, which reads its secret from the config and looks up manager 16.
                // The first id that passes every check ends the loop.
                for (i in infoList) {
                    val providerType = ProviderType.fromProviderId(i)
                    if (providerType != null) {//providerId 不属于此sdk，跳过
                        val secret = providerType.secretGetter(configParmsInfo)
                        if (!secret.isNullOrEmpty()) {
                            val authM = SDKRuntime.getInstance().getManager(providerType.authManagerId) as? AuthChecker
                            if (authM != null) {
                                result = MnoLoginManager(providerType.providerId, authM.asCachedDataSource(), secret)
                                // The secret is masked in the log line.
                                resultLog = "create: providerId=$i, secret=***, authManager=${authM}"
                                break
                            }
                        }
                    }
                }

                LLog.d(TAG, resultLog)
                result
            } finally {
                LLog.d(TAG, "create: cost=${System.currentTimeMillis() - startTime}")
            }
        }
    }

    fun createLoginStrategy(
            activity: Activity,
            listener: BaseLoginStrategy.LoginListener
    ): BaseLoginStrategy? {


        // Without a ready checker no strategy is built, so callers must handle the null.
        if (!isAvailable()) {
            return null
        }
        val strategy = MnoLoginStrategy(activity, getLoginType(), listener)
        strategy.setLoginInfo(mutableMapOf("service_provider" to providerId.toString()))
        strategy.authManager = authManager
        return strategy
    }

    fun getLoginType(): LoginType {
        return LoginType.TYPE_MOBILE_LOGIN
    }


    suspend fun initAuthManager(context: Context) {
        // Skips the check when there is no checker or secret, or when the checker already reports
        // ready, so repeated calls do not start another check.
        if (authManager != null && secret.isNotEmpty() && !isAvailable()) {
            authManager.checkAsync(context, secret)
        }
    }

    fun release() {
        authManager?.start()
    }


    /**
     * Adapts the strategy's listener to a ResultCallback. A login failure forwards its error code,
     * and a success wraps a copy of the returned info together with the strategy in
     * AuthorizationParamsImpl.
     */
    fun startReAuth(activity: Activity, asyncCallback: ResultCallback<AuthorizationParams, Unit>) {
        val loginStrategy = createLoginStrategy(activity, object : BaseLoginStrategy.LoginListener {
            override fun onLoginFailed(errorCode: Int, info: MutableMap<String, String>?, strategy: BaseLoginStrategy?) {
                callError(asyncCallback, errorCode, "preAuth fail", Unit)
            }

            override fun onLoginSucceeded(code: Int, info: MutableMap<String, String>, strategy: BaseLoginStrategy) {
                callSuccess(asyncCallback, AuthorizationParamsImpl(info.toMutableMap(), strategy))
            }

        })

        if (loginStrategy != null) {
            loginStrategy.startActionReAuth(0, null)
        } else {
            // Reached when isAvailable is false, so the callback is still answered even though no
            // strategy ran.
            callError(asyncCallback, 10027001, "mno loginStrategy is null", Unit)
        }
    }

    fun initAsync(context: Context) {
        // Runs on GlobalScope, so the check is tied to no caller's lifecycle and this method
        // returns immediately.
        GlobalScope.launch {
            initAuthManager(context)
        }
    }

    fun isAvailable(): Boolean {
        // A null checker, as in the fallback instance, counts as unavailable.
        return authManager?.isReady() ?: false
    }


    /**
     * Maps a configured provider id to the manager id to look up and to the config field that
     * holds that provider's secret.
     */
    enum class ProviderType(val providerId: Int, val authManagerId: Int, val secretGetter: (configParmsInfo: ConfigParmsInfo)
    -> String?) {
        SHANYAN(
                1, 16,
                { it -> it.chuanglanAppId }
        );

        companion object {
            /**
             * Returns null for ids not listed here, and create skips those ids.
             */
            fun fromProviderId(providerId: Int): ProviderType? {
                return values().firstOrNull { it.providerId == providerId }
            }
        }
    }
}
