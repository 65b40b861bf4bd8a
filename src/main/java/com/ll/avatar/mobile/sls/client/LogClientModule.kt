/*
 * Keeps one shared pair of producer clients, one per log type. Both are rebuilt when the token
 * from ArnModule needs updating or either client is missing. getClient checks the token, calls
 * initClient with a refreshed or current token, then returns the client for the requested type. A
 * requesting flag makes any call made while a rebuild is running return at once.
 */
package com.ll.avatar.mobile.sls.client

import android.util.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.tea.TeaException
import com.ll.avatar.mobile.sls.AvatarLogType
import com.ll.avatar.mobile.sls.SlsLogModule
import com.ll.avatar.mobile.sls.config.SlsConfig
import com.ll.avatar.mobile.sls.token.ArnModule
import com.ll.avatar.mobile.sls.token.ArnToken

class LogClientModule {
	companion object {
		private const val TAG = "LogClientModule"
		private var instance: LogClientModule? = null
		fun get() = instance ?: LogClientModule().apply {
			instance = this
		}
	}

	private var mobileClient: LogProducerClient? = null
	private var engineClient: LogProducerClient? = null

	@Throws(TeaException::class)
	fun getClient(
		logType: AvatarLogType,
		slsConfig: SlsConfig,
	): LogProducerClient? {
		val token = ArnModule.get().getToken(slsConfig = slsConfig)
		// needUpdate != false is true both for a null token and for one that needs updating, so a
		// missing token also forces a refresh.
		if (token?.needUpdate != false)
			initClient(ArnModule.get().refreshToken(slsConfig = slsConfig), slsConfig = slsConfig)
		else if (mobileClient == null || engineClient == null) {
			initClient(token, slsConfig = slsConfig)
		}

		// This can still be null if initClient returned early or ClientUtil failed to build the
		// client.
		return when (logType) {
			AvatarLogType.Mobile -> mobileClient
			AvatarLogType.Engine -> engineClient
		}
	}

	private var requesting = false
	fun initClient(arnToken: ArnToken?, slsConfig: SlsConfig) {
		if (requesting) return
		requesting = true
		val context = SlsLogModule.get().context
		if (arnToken == null || context == null) {
			requesting = false
			return
		}
		Log.d(TAG, "initClient: ")
		val oldMobileClient = mobileClient
		val oldEngineClient = engineClient
		mobileClient = ClientUtil.initProducerClient(
			context,
			AvatarLogType.Mobile,
			arnToken,
			slsConfig = slsConfig
		)
		engineClient = ClientUtil.initProducerClient(
			context,
			AvatarLogType.Engine,
			arnToken,
			slsConfig = slsConfig
		)
		// Old clients are destroyed only after their replacements are assigned, so the fields
		// never hold a destroyed client.
		oldMobileClient?.destroyLogProducer()
		oldEngineClient?.destroyLogProducer()
		requesting = false
	}
}
