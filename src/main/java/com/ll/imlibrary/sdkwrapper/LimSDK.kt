/*
 * Bridges Kotlin coroutines to a native messaging client that is addressed through a numeric
 * context handle. initialize releases any earlier handle and creates a new one from a JSON global
 * config, and destroy clears it; every request call needs that handle. Each suspend API opens a
 * traced span and suspends in suspendCancellableCoroutine. It then either sends a JSON request of
 * a function path plus params through callNativeMethod, or hands the continuation to a separate
 * request object, and a callback resumes the caller with a Result. Native events reach eventFlow
 * only after a context filter and a mapping step.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume

class LimSDK {

    /**
     * Built once in init and held as a var. Context filtering runs on the raw native events,
     * before LIMEventMapFlow maps the ones that pass.
     */
    internal var eventFlow: Flow<LIMEvent>

    /**
     * Native context handle. It is null before initialize, after destroy, and inside initialize
     * between its destroy step and the native call returning; callNativeMethod sends nothing while
     * it is null.
     */
    internal var limContext: Long? = null

    private val TAG: String = "LimSDK"

    init {
        // Only events of the current native context are forwarded
        eventFlow = LIMEventMapFlow(LimContextFilterFlow(LimSDKNative.eventFlow, this))
    }


    internal suspend fun initialize(envId: String, debug: Boolean) = withChildTrace("im.lim.query", "lim initialize") {
        // Releases any handle from an earlier initialize, so calling initialize twice does not
        // leave the first native context alive. On a fresh instance limContext is null and this
        // step does nothing.
        this@LimSDK.destroy()

        // Only the log level varies: debug = true gives "debug", otherwise "info".
        var globalConfig = if (debug)
            LIMGlobalData(log_level = "debug")
        else LIMGlobalData(log_level =  "info")

        // Encoded with the shared limJson, the same instance used for request bodies in
        // callNativeMethod.
        var configStr = limJson.encodeToString(LIMGlobalData.serializer(), globalConfig)

        // Records the env id and the exact config JSON handed to the native layer.
        LoggerUtil.infoBreadcrumb(TAG, "[ServerID] $envId, [GlobalConfig] $configStr")

        // The handle returned here becomes the context for all later callNativeMethod requests.
        this@LimSDK.limContext = LimSDKNative.initialize(envId, configStr)
    }

    internal suspend fun destroy() = withChildTrace("im.lim.query", "lim destroy") {
        // Reads the handle and clears the field before the native destroy runs, and skips the
        // native call when the handle was already null. Example: with limContext = 5, the first
        // destroy sets it to null and calls LimSDKNative.destroy(5); a second destroy finds null
        // and calls nothing.
        this@LimSDK.limContext.also { this@LimSDK.limContext = null }?.let(LimSDKNative::destroy)
    }

    internal suspend fun setConfig(limConfig: LIMConfig): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim setConfig") {
            // Direct calls share one shape: a function path, params with their serializer, and a
            // ResultCallback given the response serializer whose lambda resumes the suspended
            // caller with the Result.
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMConfigSetAll.value,
                dataParams = limConfig,
                dataSerializer = LIMConfig.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, LIMResponseData.serializer())
            )
        }

    internal suspend fun login(loginReq: LIMLoginReq): Result<LIMLoginResp> =
        limCoroutine<Result<LIMLoginResp>>( "lim login") {
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMFuncTypeLogin.value,
                dataParams = loginReq,
                dataSerializer = LIMLoginReq.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, LIMLoginResp.serializer())
            )
        }

    internal suspend fun logout(): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim logout") {
            // LIMCommonReq is passed as the params value, so the request carries no call-specific
            // fields.
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMFuncTypeLogout.value,
                dataParams = LIMCommonReq,
                dataSerializer = LIMCommonReq.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, LIMResponseData.serializer())
            )
        }

    internal suspend fun getConversations(): Result<LIMConversationList> =
        limCoroutine<Result<LIMConversationList>>( "lim getConversations") {
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMFuncTypeConvsGet.value,
                dataParams = LIMCommonReq,
                dataSerializer = LIMCommonReq.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, LIMConversationList.serializer())
            )
        }

    internal suspend fun getMessagesV2(convUniqueKey: ConvUniqueKey, fromMsgId: Long, toMsgId: Long): Result<LIMConvMessageList> =
        limCoroutine<Result<LIMConvMessageList>>( "lim getMessagesV2") {
            // Paging is delegated to GetMessagesV2Block, which gets this SDK and the continuation;
            // fromMsgId and toMsgId are passed through unchanged.
            return@limCoroutine this.getMessagesV2Block(convUniqueKey, fromMsgId, toMsgId, it)
        }

    suspend fun convSetMute(convId: Long, convType: LIMConvType, isMute: Boolean): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim convSetMute") {
            // Each conversation setting call builds its own request object with the conv id, type
            // and flag; that object, not this method, must resume the continuation.
            return@limCoroutine this.convSetMuteBlock(convId, convType, isMute, it)
        }

    suspend fun convSetSticky(convId: Long, convType: LIMConvType, isSticky: Boolean): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim convSetSticky") {
            return@limCoroutine this.convSetStickyBlock(convId, convType, isSticky, it)
        }

    suspend fun convSetHide(convId: Long, convType: LIMConvType, isHidden: Boolean): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim convSetHide") {
            return@limCoroutine this.convSetHideBlock(convId, convType, isHidden, it)
        }

    suspend fun convSnapshotSetDelete(convId: Long, convType: LIMConvType): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim convSnapshotSetDelete") {
            return@limCoroutine this.convSnapshotSetDeleteBlock(convId, convType, it)
        }

    suspend fun convSetDelete(convId: Long, convType: LIMConvType): Result<com.ll.imlibrary.sdkwrapper.LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim convSetDelete") {
            return@limCoroutine this.convSetDeleteBlock(convId, convType, it)
        }

    suspend fun sendMessage(message: IMMsg): Result<IMMsg> =
        limCoroutine<Result<IMMsg>>( "lim sendMessage") {
            // Sending goes through SendMessageBlock, while revokeMessage below sends the IMMsg
            // directly.
            return@limCoroutine this.sendMessageBlock(message, it)
        }

    suspend fun revokeMessage(message: IMMsg): Result<IMMsg> =
        limCoroutine<Result<IMMsg>>( "lim revokeMessage") {
            // The message itself is the params, and the reply is read with IMMsg.serializer, so
            // the caller gets a message object back instead of a generic response.
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMFuncTypeMsgRevoke.value,
                dataParams = message,
                dataSerializer = IMMsg.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, IMMsg.serializer())
            )
        }

    suspend fun setMessageRead(convUniqueKey: ConvUniqueKey, lastReadMsgId: Long): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim setMessageRead") {
            return@limCoroutine this.setMessageReadBlock(convUniqueKey, lastReadMsgId, it)
        }

    suspend fun reportMessage(message: IMMsg): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim reportMessage") {
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMFuncTypeMsgReport.value,
                dataParams = message,
                dataSerializer = IMMsg.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, LIMResponseData.serializer())
            )
        }

    suspend fun getOSSToken(): Result<LIMOSSData> =
        limCoroutine<Result<LIMOSSData>>( "lim getOSSToken") {
            // Takes no arguments; the reply is read with LIMOSSData.serializer.
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMFuncTypeOSSTokenGet.value,
                dataParams = LIMCommonReq,
                dataSerializer = LIMCommonReq.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, LIMOSSData.serializer())
            )
        }

    suspend fun createChannel(
        userId: Long,
        members: List<Long>,
        name: String
    ): Result<LIMChannelMemberResponse> =
        limCoroutine<Result<LIMChannelMemberResponse>>( "lim createChannel") {
            // userId, members and name are handed unchanged to CreateChannelBlock.
            return@limCoroutine this.createChannelBlock(userId, members, name, it)
        }

    suspend fun quitChannel(channelId: Long): Result<LIMResponseData> =
        limCoroutine<Result<LIMResponseData>>( "lim quitChannel") {
            return@limCoroutine this.quitChannelBlock(channelId, it)
        }

    suspend fun channelMembersGet(channelId: Long): Result<LIMChannelMemberResponse> =
        limCoroutine<Result<LIMChannelMemberResponse>>( "lim channelMembersGet") {
            return@limCoroutine this.channelMembersGetBlock(channelId, it)
        }

    suspend fun channelAddUser(channelId: Long, members: List<Long>): Result<LIMGroupData> =
        limCoroutine<Result<LIMGroupData>>( "lim channelAddUser") {
            return@limCoroutine this.channelAddUserBlock(channelId, members, it)
        }

    suspend fun channelRemoveUser(channelId: Long, members: List<Long>): Result<LIMGroupData> =
        limCoroutine<Result<LIMGroupData>>( "lim channelRemoveUser") {
            return@limCoroutine this.channelRemoveUserBlock(channelId, members, it)
        }

    suspend fun editChannelInfo(data: LIMGroupData): Result<LIMGroupData> =
        limCoroutine<Result<LIMGroupData>>( "lim editChannelInfo") {
            // The full LIMGroupData is sent and the reply uses the same serializer, so callers
            // receive group data back.
            return@limCoroutine this.callNativeMethod(
                methodCode = IMFuncType.IMFuncTypeChannelSet.value,
                dataParams = data,
                dataSerializer = LIMGroupData.serializer(),
                cb = ResultCallback({ result -> it.resume(result) }, LIMGroupData.serializer())
            )
        }

    /**
     * Each private helper below builds a request object bound to this SDK and invokes it with the
     * continuation. limCoroutine does nothing else with the continuation, so resuming it is left
     * entirely to that object.
     */
    private fun getMessagesV2Block(key: ConvUniqueKey, fromMsgId: Long, toMsgId: Long, cont: CancellableContinuation<Result<LIMConvMessageList>>) =
        GetMessagesV2Block(key, fromMsgId, toMsgId, this)(cont)

    private fun convSetMuteBlock(convId: Long, convType: LIMConvType, isMute: Boolean, cont: CancellableContinuation<Result<LIMResponseData>>) =
        ConvSetMuteRequest(convId, convType, isMute, this)(cont)

    private fun convSetStickyBlock(convId: Long, convType: LIMConvType, isSticky: Boolean, cont: CancellableContinuation<Result<LIMResponseData>>) =
        ConvSetStickyRequest(convId, convType, isSticky, this)(cont)

    private fun convSetHideBlock(convId: Long, convType: LIMConvType, isHidden: Boolean, cont: CancellableContinuation<Result<LIMResponseData>>) =
        ConvSetHideRequest(convId, convType, isHidden, this)(cont)

    private fun convSnapshotSetDeleteBlock(convId: Long, convType: LIMConvType, cont: CancellableContinuation<Result<LIMResponseData>>) =
        ConvSnapshotSetDeleteRequest(convId, convType, this)(cont)

    private fun convSetDeleteBlock(convId: Long, convType: LIMConvType, cont: CancellableContinuation<Result<LIMResponseData>>) =
        ConvSetDeleteRequest(convId, convType, this)(cont)

    private fun sendMessageBlock(message: IMMsg, cont: CancellableContinuation<Result<IMMsg>>) = SendMessageBlock(message, this)(cont)

    private fun setMessageReadBlock(key: ConvUniqueKey, lastReadMsgId: Long, cont: CancellableContinuation<Result<LIMResponseData>>) =
        SetMessageReadAction(key, lastReadMsgId, this)(cont)

    private fun createChannelBlock(userId: Long, members: List<Long>, name: String, cont: CancellableContinuation<Result<LIMChannelMemberResponse>>) =
        CreateChannelBlock(userId, members, name, this)(cont)

    private fun quitChannelBlock(channelId: Long, cont: CancellableContinuation<Result<LIMResponseData>>) = QuitChannelBlock(channelId, this)(cont)

    private fun channelMembersGetBlock(channelId: Long, cont: CancellableContinuation<Result<LIMChannelMemberResponse>>) =
        ChannelMembersGetRequest(channelId, this)(cont)

    private fun channelAddUserBlock(channelId: Long, members: List<Long>, cont: CancellableContinuation<Result<LIMGroupData>>) =
        ChannelAddUserRequest(channelId, members, this)(cont)

    private fun channelRemoveUserBlock(channelId: Long, members: List<Long>, cont: CancellableContinuation<Result<LIMGroupData>>) =
        ChannelRemoveUserRequest(channelId, members, this)(cont)

    /**
     * Runs block synchronously inside suspendCancellableCoroutine, within a child trace named by
     * description under "im.lim.query". The caller stays suspended until the continuation is
     * resumed or the coroutine is cancelled. A continuation accepts only one resume, so a callback
     * must not deliver a result twice.
     */
    private suspend fun <T> limCoroutine(
        description: String,
        block: (CancellableContinuation<T>) -> Unit
    ): T {
        return withChildTrace("im.lim.query", description) {
            suspendCancellableCoroutine<T>(block)
        }
    }

    /**
     * Wraps the params as LIMReq(func = methodCode, params = dataParams) and encodes it with
     * LIMReq.serializer built from dataSerializer. Precondition: initialize must have set
     * limContext. When it is null, no request is sent and this method does not call cb.
     */
    internal fun <T> callNativeMethod(methodCode: String, dataParams: T, dataSerializer: KSerializer<T>, cb: ILimCallMethodCallback) {
        limContext?.let { ctx ->
            val req = LIMReq(
                func = methodCode,
                params = dataParams
            )
            val reqStr = limJson.encodeToString(LIMReq.serializer(dataSerializer), req)
            // The context handle selects the native instance that serves the request, and cb
            // receives its asynchronous reply.
            LimSDKNative.callMethod(ctx, reqStr, cb)
        }
    }

    /**
     * Each value is the function path written into LIMReq.func, and the native side picks the
     * operation by this exact string. Renaming an entry is harmless, but changing its text changes
     * which operation is requested.
     */
    internal enum class IMFuncType(val value: String) {
        IMConfigSetAll("/lim/v1/group/ConfigSetAll"),
        IMFuncTypeLogin("/lim/v1/account/Login"),
        IMFuncTypeLogout("/lim/v1/account/Logout"),
        IMFuncTypeMsgSend("/lim/v1/msg/MsgSend"),
        IMFuncTypeMsgRevoke("/lim/v1/msg/MsgRevoke"),
        IMFuncTypeMsgReport("/lim/v1/misc/MsgReport"),
        IMFuncTypeMsgsGet("/lim/v1/group/MsgsGet"),
        IMFuncTypeMsgsGetV2("/lim/v1/msg/MsgsGetV2"),
        IMFuncTypeConvsGet("/lim/v1/group/ConvsGet"),
        IMFuncTypeMsgConvSetRead("/lim/v1/conv/ConvSetRead"),
        IMFuncTypeConvSettingSet("/lim/v1/convs/ConvSettingSet"),
        IMFuncTypeConvSetDelete("/lim/v1/conv/ConvDiscard"),
        IMFuncTypeConnStateGet("/lim/v1/conn/ConnStateGet"),
        IMFuncTypeChannelCreate("/lim/v1/Channel/ChannelCreate"),
        IMFuncTypeChannelQuit("/lim/v1/channel/ChannelQuit"),
        IMFuncTypeChannelMembersGet("/lim/v1/channel/ChannelMembersGet"),
        IMFuncTypeChannelMemberAdd("/lim/v1/channel/ChannelMembersAdd"),
        IMFuncTypeChannelMemberRemove("/lim/v1/channel/ChannelMembersRemove"),
        IMFuncTypeChannelSet("/lim/v1/channel/ChannelSet"),
        IMFuncTypeGroupInfoGet("/lim/v1/groups/GroupBasicInfoGet"),
        IMFuncTypeOSSTokenGet("/lim/v1/misc/OssTokenGet")
    }

    companion object {
        /**
         * Starts from the Json.Default settings and adds ignoreUnknownKeys, which only affects
         * decoding: input with fields the Kotlin models lack still decodes instead of throwing.
         * The encoding of requests and of the global config is unchanged.
         */
        internal val limJson: Json = Json(from = Json.Default) {
            ignoreUnknownKeys = true
        }
    }
}
