/*
 * Runs one IM module instance: it builds a LimSDK, a task dispatcher, a push event receiver and a
 * message page helper on the coroutine scope and dispatcher taken from the processor. It also
 * lazily creates the database, data source and repository objects around them. A state flow starts
 * at STATE_UNLOADED. load checks the parameters, sets up the processor, event collection, database
 * user, message cache, SDK and config in that order, then starts the dispatcher and emits
 * STATE_LOADED. Login and logout need at least STATE_LOADED and report ordinary errors as Result
 * failures. unload tears the same pieces down and returns the state to STATE_UNLOADED.
 */
package com.ll.imlibrary

import android.annotation.SuppressLint
import android.content.Context
import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.avatar.platform.performance.withTraceContext
import com.ll.avatar.platform.task.TaskDispatcher
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.IMDBSupplier
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.log.LogPrinter
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.repository.IMGroupRepository
import com.ll.imlibrary.repository.IMGroupRepositoryImpl
import com.ll.imlibrary.repository.IMRepository
import com.ll.imlibrary.repository.IMRepositoryImpl
import com.ll.imlibrary.repository.internal.AuthRepository
import com.ll.imlibrary.repository.internal.AuthRepositoryImpl
import com.ll.imlibrary.repository.internal.MsgRepository
import com.ll.imlibrary.repository.internal.MsgRepositoryImpl
import com.ll.imlibrary.sdkwrapper.LIMConfig
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

@SuppressLint("LongLogTag")
class LLTIMContainer constructor(
    internal val mIMProcess: LLTIMProcessor
) : LLTIMModule {
    internal val TAG = "LLTIMContainer"

    /**
     * Must be assigned before dbSupplier is first read, because its lazy initializer uses this
     * lateinit field; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var appContext: Context
    /**
     * Every public suspend call below runs on this dispatcher through withTraceContext.
     */
    private val dispatcher = mIMProcess.coroutineDispatcher

    /**
     * Stays 0 until load passes validation, because load rejects any userId of 0 or less.
     */
    internal var mUserId: Long = 0
    internal var mEnvId: String? = null
    /**
     * Kept after load; loginIMServer and refreshConfig read their keys from it again on each call
     * rather than caching the values.
     */
    internal var mParamsSupplier: ParamsSupplier? = null

    private val scope = mIMProcess.coroutineScope

    /**
     * One helper is shared by the data source locator and the message and IM repositories; load
     * initialises its conversation cache and unload destroys it.
     */
    override val msgPageHelper = MessagePageHelper()

    private val limSDK = LimSDK()
    /**
     * With 10 extra buffer slots, a slow subscriber can fall up to 10 events behind before emit
     * suspends.
     */
    override val msgEventFlow = MutableSharedFlow<IMMsgEvent>(extraBufferCapacity = 10)

    /**
     * Built on the shared scope; load starts it as its last setup step and unload closes it.
     */
    internal val taskDispatcher = TaskDispatcher.create(scope, dispatcher)
    /**
     * Starts collecting only when load passes it the SDK event flow; unload stops it by cancelling
     * the scope's children.
     */
    internal val pushEventReceiver = IMEventReceiverImpl(this, scope)

    private val dbSupplier by lazy {
        IMDBSupplier(appContext)
    }
    internal val dataSourceLocator by lazy {
        DataSourceLocator(msgPageHelper, dbSupplier)
    }

    /**
     * Each repository is built once on first access, and the same instance is kept across unload
     * and later load calls.
     */
    internal val authRepository: AuthRepository by lazy { AuthRepositoryImpl(limSDK) }
    internal val msgRepository: MsgRepository by lazy {
        MsgRepositoryImpl(limSDK, taskDispatcher, msgPageHelper, dataSourceLocator)
    }
    override val groupRepository: IMGroupRepository by lazy {
        IMGroupRepositoryImpl(limSDK, taskDispatcher, dataSourceLocator)
    }
    override val imRepository: IMRepository by lazy {
        IMRepositoryImpl(
            appContext,
            limSDK,
            msgEventFlow,
            msgPageHelper,
            taskDispatcher,
            dataSourceLocator
        )
    }

    /**
     * Being a StateFlow, it keeps only the latest state and skips re-emitting a value equal to the
     * current one.
     */
    internal val mStateFlow = MutableStateFlow(IMState.STATE_UNLOADED)

    override val curState: IMState
        get() = mStateFlow.value

    override val stateFlow: StateFlow<IMState>
        get() = mStateFlow

    /**
     * Passes only when the current state is exactly one of the given states.
     */
    private fun checkStateIn(vararg states: IMState) {
        if (mStateFlow.value !in states) {
            throw IllegalStateException("IM State ${mStateFlow.value} error! It should be one of " + states.toList())
        }
    }

    /**
     * Compares enum ordinals, so which states count as at least STATE_LOADED depends on the order
     * of the IMState constants; reordering them changes login and logout checks.
     */
    private fun checkStateAtLeast(state: IMState) {
        if (mStateFlow.value.ordinal < state.ordinal) {
            throw IllegalStateException("IM State ${mStateFlow.value} error! It should be at least $state")
        }
    }

    /**
     * tryEmit on a MutableStateFlow always succeeds, so this sets the value directly.
     */
    private fun emitState(value: IMState) {
        mStateFlow.tryEmit(value)
    }

    /**
     * A missing userId becomes 0 and fails validation; debug defaults to false when the supplier
     * or key is absent.
     */
    override suspend fun load(paramsSupplier: ParamsSupplier?) =
        withTraceContext("IM-Load", "im.module", dispatcher) {
            val userId = paramsSupplier?.getLong(LLTIMModule.PARAM_KEY_IM_USER_ID) ?: 0L
            val envId = paramsSupplier?.getString(LLTIMModule.PARAM_KEY_IM_ENV_ID)
            val debug = paramsSupplier?.getBoolean(LLTIMModule.PARAM_KEY_DEBUG, false) == true

            // Parameters are checked before the state, so bad params throw
            // IllegalArgumentException even on a module that is already loaded.
            if (userId <= 0 || envId.isNullOrBlank()) {
                throw IllegalArgumentException("$TAG load params error! userId=$userId, envId=$envId")
            }
            LoggerUtil.infoBreadcrumb(TAG, "$TAG load >>> userId=$userId, envId=$envId, debug=$debug")
            // A second load while loaded throws here, before the stored user, env and supplier are
            // replaced.
            checkStateIn(IMState.STATE_UNLOADED)

            mUserId = userId
            mEnvId = envId
            mParamsSupplier = paramsSupplier

            try {
                // The database user is set before dbSupplier.get() is handed to the message cache,
                // and refreshConfig runs only after the SDK is initialised. Its Result is not
                // checked, so a failed config, for example a blank language, does not fail load.
                mIMProcess.init(this@LLTIMContainer, paramsSupplier, mStateFlow)
                // 开始收集事件
                pushEventReceiver.startCollect(limSDK.eventFlow)
                // 设置用户
                dbSupplier.userId = userId
                // 初始化消息缓存
                msgPageHelper.initConvPageInfo(dbSupplier.get(), scope, dispatcher)
                // 初始化SDK
                limSDK.initialize(envId, debug)
                // 刷新sdk需要的环境相关参数
                refreshConfig()

                taskDispatcher.start()

                emitState(IMState.STATE_LOADED)
                LoggerUtil.infoBreadcrumb(TAG, "$TAG load >>> Success!")
            } catch (e: Exception) {
                LoggerUtil.errorBreadcrumb(TAG,"$TAG load >>> error! userId=$mUserId, envId=$mEnvId", e)
                throw e
            }
        }

    /**
     * No state check is made. The SDK is destroyed and the dispatcher closed before the scope's
     * children are cancelled, which also ends event collection started in load. Any error is
     * wrapped in a RuntimeException before the state is reset.
     */
    override suspend fun unload() = withTraceContext("IM-UnLoad", "im.module", dispatcher) {
        try {
            limSDK.destroy()
            taskDispatcher.close()
            scope.coroutineContext.cancelChildren()
            dbSupplier.userId = 0
            msgPageHelper.destroy()
            emitState(IMState.STATE_UNLOADED)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "unload >>> error!", e)
            throw RuntimeException(e)
        }
    }

    override suspend fun loginIMServer(): Result<Long> =
        withTraceContext("IM-Login", "im.module", dispatcher) {
            try {
                LoggerUtil.infoBreadcrumb(TAG, "$TAG loginIMServer >>> Start.")
                checkStateAtLeast(IMState.STATE_LOADED)

                // Only appId is validated; a missing appUid or token is sent as 0 or an empty
                // string.
                val appId = mParamsSupplier?.getLong(LLTIMModule.PARAM_KEY_IM_APP_ID) ?: 0L
                val appUid = mParamsSupplier?.getLong(LLTIMModule.PARAM_KEY_IM_APP_UID) ?: 0L
                val appToken = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_IM_APP_TOKEN) ?: ""

                if (appId <= 0) {
                    // Thrown without a message and caught below, so the caller gets a failed
                    // Result rather than an exception.
                    throw IllegalArgumentException()
                }

                val result = authRepository.login(appId, appUid, appToken, mUserId, null)
                if (result.isSuccess) {
                    LoggerUtil.infoBreadcrumb(TAG, "$TAG loginIMServer >>> Success.")
                } else {
                    LoggerUtil.errorBreadcrumb(TAG, "$TAG loginIMServer >>> Fail!")
                    // Only a failed login Result moves the state. Exceptions other than
                    // cancellation, including the state check and a missing appId, are returned
                    // as failures and leave the state as it was.
                    emitState(IMState.STATE_LOGIN_ERROR)
                }
                result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoggerUtil.errorBreadcrumb(TAG, "$TAG loginIMServer >>> error!", e)
                Result.failure(e)
            }
        }

    override suspend fun logoutIMServer(): Result<Unit> =
        withTraceContext("IM-Logout", "im.module", dispatcher) {
            try {
                LoggerUtil.infoBreadcrumb(TAG, "$TAG logoutIMServer >>> Start.")
                checkStateAtLeast(IMState.STATE_LOADED)
                val result = authRepository.logout()

                // A successful logout sets STATE_LOADED from whatever state it was in, for example
                // STATE_LOGIN_ERROR; a failed one leaves the state unchanged.
                if (result.isSuccess) {
                    LoggerUtil.infoBreadcrumb(TAG, "$TAG logoutIMServer >>> Success.")
                    emitState(IMState.STATE_LOADED)
                } else {
                    LoggerUtil.errorBreadcrumb(TAG, "$TAG logoutIMServer >>> Fail!")
                }
                result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoggerUtil.errorBreadcrumb(TAG, "$TAG logoutIMServer >>> error!", e)
                Result.failure(e)
            }
        }

    /**
     * Makes no state check. With no supplier stored, envId reads as null and the call returns a
     * failure without touching the SDK.
     */
    override suspend fun refreshConfig(): Result<Unit> =
        withTraceContext("IM-Config", "im.module", dispatcher) {
            val language = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_LANGUAGE)
            val envId = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_IM_ENV_ID)
            if (envId.isNullOrBlank() || language.isNullOrBlank()) {
                val msg = "load params error! envId=$envId, language=$language"
                LoggerUtil.error(TAG, msg)
                return@withTraceContext Result.failure(IllegalArgumentException(msg))
            }

            // Missing optional keys fall back to empty strings or 0; app id is sent as text, so
            // app id 42 becomes "42".
            val imConfig = LIMConfig(
                lang = language,
                env_id = envId,
                app_id = mParamsSupplier?.getLong(LLTIMModule.PARAM_KEY_IM_APP_ID)?.toString()
                    ?: "",
                game_id = mParamsSupplier?.getLong(LLTIMModule.PARAM_KEY_IM_GAME_ID) ?: 0L,
                sdk_region = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_SDK_REGION) ?: "",
                open_id = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_OPEN_ID) ?: "",
                package_name = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_PACKAGE_NAME) ?: "",
                android_id = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_ANDROID_ID) ?: "",
                google_aid = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_GOOGLE_AID) ?: "",
                idfa = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_IDFA) ?: "",
                os_version = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_OS_VERSION) ?: "",
                device_model = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_DEVICE_MODEL) ?: "",
                app_version = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_APP_VERSION) ?: "",
                server_id = mParamsSupplier?.getString(LLTIMModule.PARAM_KEY_SERVER_ID) ?: ""
            )

            val result = limSDK.setConfig(imConfig)

            if (result.isSuccess) {
                LoggerUtil.infoBreadcrumb(TAG, "$TAG refreshConfig >>> Success.")
            } else {
                LoggerUtil.errorBreadcrumb(TAG, "$TAG refreshConfig >>> Fail!", result.exceptionOrNull())
            }


            // Maps whatever value setConfig succeeds with to Unit and passes the same throwable
            // through on failure.
            result.fold(
                onSuccess = {
                    Result.success(Unit)
                },
                onFailure = { throwable ->
                    Result.failure(throwable)
                }
            )
        }

    /**
     * Sets the printer on the shared LoggerUtil with no state check, so it can be called before
     * load and affects all logging through LoggerUtil.
     */
    override fun registerLogPrinter(logPrinter: LogPrinter) {
        LoggerUtil.setLogPrinter(logPrinter)
    }
}
