/*
 * Builds a log producer client for one log type. It picks the app or engine log store from the
 * config and signs in with the temporary key, secret and token held by the ArnToken. Settings for
 * batching, buffering, timeouts, compression and disk persistence are applied to the config before
 * the client is constructed. A LogProducerException is logged and turns into a null return, so
 * callers must handle null.
 */
package com.ll.avatar.mobile.sls.client

import android.content.Context
import android.util.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.ll.avatar.mobile.sls.AvatarLogType
import com.ll.avatar.mobile.sls.config.SlsConfig
import com.ll.avatar.mobile.sls.token.ArnToken
import java.io.File

internal object ClientUtil {
	private const val TAG = "ClientUtil"

	fun initProducerClient(
		context: Context,
		logType: AvatarLogType,
		arnToken: ArnToken,
		slsConfig: SlsConfig,
	): LogProducerClient? {
		try {
			val endpoint: String = slsConfig.endpoint
			val project: String = slsConfig.project
			// As an expression, this when must cover every AvatarLogType, so adding a type means
			// adding a log store branch here.
			val logStore: String = when (logType) {
				AvatarLogType.Mobile -> slsConfig.logStoreApp
				AvatarLogType.Engine -> slsConfig.logStoreEngine
			}
			val accessKeyId: String = arnToken.accessKeyId
			val accessKeySecret: String = arnToken.accessKeySecret
			val stsToken: String = arnToken.accessKeyToken
			// Endpoint and project come from slsConfig, but the key id, secret and token come from
			// arnToken, not from slsConfig's own accessKey fields.
			val config = LogProducerConfig(
				context,
				endpoint,
				project,
				logStore,
				accessKeyId,
				accessKeySecret,
				stsToken
			)
			// 设置单个日志包的大小上限 1M，单位：字节。
			config.setPacketLogBytes(1024 * 1024 * 1)
			// 设置单个日志包中的最大日志条数。
			config.setPacketLogCount(1024)
			// 设置单个日志包的发送超时时长。
			config.setPacketTimeout(3000)
			// 设置内存缓存上限 64M，单位：字节。
			config.setMaxBufferLimit(1024 * 64 * 1024)
			// 设置并发发送任务数。
			config.setSendThreadCount(1)
			// 设置建立连接的超时时间，单位：秒。
			config.setConnectTimeoutSec(10)
			// 设置日志发送的超时时间，单位：秒。
			config.setSendTimeoutSec(10)
			// 设置销毁producer时flusher的最长等待时间，单位：秒。
			config.setDestroyFlusherWaitSec(2)
			// 设置销毁producer时sender的最长等待时间，单位：秒。
			config.setDestroySenderWaitSec(2)
			// 设置日志压缩方式：0：不压缩。 1：lz4。
			config.setCompressType(1)
			// 设置与NTP服务器时间差的时间阈值。
			config.setNtpTimeOffset(3)
			// 设置日志过期时间，单位：秒，604800秒（7天）。
			config.setMaxLogDelayTime(604800)
			// 设置是否丢弃过时日志。0：不丢弃过时日志；1：丢弃过时日志。
			config.setDropDelayLog(0)
			// 设置是否丢弃鉴权失败的日志。0：不丢弃；1：丢弃。
			config.setDropUnauthorizedLog(0)
			// 设置回调是否在发送线程执行。
			config.setCallbackFromSenderThread(false)
			// 设置日志是否持久化到磁盘中。1：开启；0：关闭。
			config.setPersistent(1)
			// 设置日志持久化文件路径。
			config.setPersistentFilePath(context.filesDir.absolutePath + String.format("%s%s.dat", File.separator, logType.value))
			// 设置日志持久化时是否强制同步，0：关闭，1：开启。
			config.setPersistentForceFlush(0)
			// 设置持久化日志文件的保留个数。
			config.setPersistentMaxFileCount(10)
			// 设置单个日志持久化文件大小 1M。
			config.setPersistentMaxFileSize(1024 * 1024)
			// 设置持久化文件中保留的日志条数。
			config.setPersistentMaxLogCount(65536)

			// 创建 LogProducerClient
			val callback = LogProducerCallback { time, statusCode, errorMessage, logBytes, compressedBytes ->
				// 日志发送之后发送状态回调
			}
			// Each log type has its own persistence file: filesDir, then a separator, then
			// logType.value, then ".dat". A value v gives <filesDir>/v.dat, so the two clients
			// never share a file.
			return LogProducerClient(config, callback)
		} catch (e: LogProducerException) {
			Log.e(TAG, "initProducerClient: $e")
			e.printStackTrace()
		}
		// This is reached only after a caught LogProducerException; any other exception passes to
		// the caller.
		return null
	}
}
