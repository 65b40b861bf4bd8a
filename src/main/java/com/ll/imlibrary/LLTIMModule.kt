/*
 * Declares the IM module's public surface. It can be loaded with an optional ParamsSupplier and
 * unloaded, and it can log in and out of the IM server and refresh its config, with each of these
 * three reporting through Result. State and message events reach callers as flows. The companion
 * holds string keys named for parameters such as language, user, app and device details.
 */
package com.ll.imlibrary

import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.log.LogPrinter
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.repository.IMGroupRepository
import com.ll.imlibrary.repository.IMRepository
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface LLTIMModule {
    companion object {
        /**
         * These are plain vals, not const, so each key is read as a companion property rather than
         * inlined as a compile-time constant.
         */
        val PARAM_KEY_LANGUAGE = "moduleKeyLanguage"
        val PARAM_KEY_IM_ENV_ID = "imKeyEnvId"
        val PARAM_KEY_IM_USER_ID = "imKeyUserId"
        val PARAM_KEY_IM_APP_ID = "imKeyAppId"
        val PARAM_KEY_IM_GAME_ID = "imKeyGameId"
        val PARAM_KEY_IM_APP_UID = "imKeyAppUid"
        val PARAM_KEY_IM_APP_TOKEN = "imKeyAppToken"
        val PARAM_KEY_OPEN_ID = "imKeyOpenID"
        val PARAM_KEY_PACKAGE_NAME = "imKeyPackageName"
        val PARAM_KEY_ANDROID_ID = "imKeyAndroidId"
        val PARAM_KEY_GOOGLE_AID = "imKeyGoogleAid"
        val PARAM_KEY_IDFA = "imKeyIDFA"
        val PARAM_KEY_OS_VERSION = "imKeyOSVersion"
        val PARAM_KEY_DEVICE_MODEL = "imKeyDeviceModel"
        val PARAM_KEY_APP_VERSION = "imKeyAppVersion"
        val PARAM_KEY_SERVER_ID = "imKeyServerId"
        val PARAM_KEY_SDK_REGION = "imKeySdkRegion"
        val PARAM_KEY_DEBUG = "imKeyDebug"
    }

    val stateFlow: StateFlow<IMState>

    val curState: IMState

    val groupRepository: IMGroupRepository

    val imRepository: IMRepository

    val msgPageHelper: MessagePageHelper

    /**
     * The supplier defaults to null, so load() can be called with no arguments.
     */
    suspend fun load(paramsSupplier: ParamsSupplier? = null)

    suspend fun unload()

    fun registerLogPrinter(logPrinter: LogPrinter)

    suspend fun refreshConfig(): Result<Unit>

    /**
     * On success the Result carries a Long.
     */
    suspend fun loginIMServer(): Result<Long>

    suspend fun logoutIMServer(): Result<Unit>

    /**
     * As a SharedFlow, each event goes to every active collector; a late collector sees earlier
     * events only as far as the flow's replay allows.
     */
    val msgEventFlow: SharedFlow<IMMsgEvent>
}
