/*
 * Turns a raw JSON event push from the SDK into a typed LIMEvent. parse decodes the envelope with
 * LimSDK.limJson, finds a handler for its evt_code in parserMap, turns the data object back into a
 * JSON string and passes it to that handler. The message handlers decode that payload further. The
 * connection and login handlers ignore it and only wrap their own code. A failure or an unmapped
 * code gives null.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.LIMMsgContentType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class LIMEventParser {

    companion object{
        /**
         * Keyed by LIMEventCode.value. Codes left out here, such as SDKError or ConvsUpdated, are
         * logged as unknown by parse.
         */
        private val parserMap: Map<Int, (String) -> LIMEvent?> = mapOf(
            LIMEventCode.MsgReceived.value to {
                val list = LimSDK.limJson.decodeFromString<LIMMessagePushList>(it)
                MsgReceivedEvent(list.msg_push_list)
            },
            LIMEventCode.MsgRevoked.value to {
                val msg = LimSDK.limJson.decodeFromString<IMMsg>(it)
                // Marks the decoded message with the Revoked content type before it is wrapped.
                msg.msg_type = LIMMsgContentType.Revoked.value
                MsgRevokeEvent(msg)
            },
            LIMEventCode.MsgLogicReceived.value to {
                val msg = LimSDK.limJson.decodeFromString<LIMCommonMsg>(it)
                // The notify is encoded twice: the common message carries it as a JSON string in
                // data. If data is null, the fallback is decoded instead, and any exception
                // reaches the catch in parse.
                val notify = LimSDK.limJson.decodeFromString<LIMLogicNotify>(msg.data?: "")
                LogicNotifyEvent(notify)
            },

            //connect:
            LIMEventCode.NetDisconnected.value to {
                ConnectEvent(LIMEventCode.NetDisconnected)
            },
            LIMEventCode.NetConnecting.value to {
                ConnectEvent(LIMEventCode.NetConnecting)
            },
            LIMEventCode.NetConnected.value to {
                ConnectEvent(LIMEventCode.NetConnected)
            },
            LIMEventCode.NetReconnecting.value to {
                ConnectEvent(LIMEventCode.NetReconnecting)
            },
            LIMEventCode.NetReconnected.value to {
                ConnectEvent(LIMEventCode.NetReconnected)
            },
            LIMEventCode.NetInterrupt.value to {
                ConnectEvent(LIMEventCode.NetInterrupt)
            },
            LIMEventCode.Logining.value to {
                ConnectEvent(LIMEventCode.Logining)
            },
            LIMEventCode.Logined.value to {
                ConnectEvent(LIMEventCode.Logined)
            },
            LIMEventCode.KickedOut.value to {
                ConnectEvent(LIMEventCode.KickedOut)
            }
        )

        fun parse(jsonString: String): LIMEvent? {
            try {
                LoggerUtil.info("LIMEventParser", "parse event: $jsonString")
                val push = LimSDK.limJson.decodeFromString<LIMEventPush>(jsonString)
                val evt_code = push.evt_code
                val data = push.data
                // Zero or negative codes are rejected before lookup, so an envelope with evt_code
                // 0 returns null.
                if (evt_code <= 0) {
                    LoggerUtil.error("LIMEventParser parse >>> error. evt_code=$evt_code")
                    return null
                }
                val eventParser = parserMap[evt_code]
                if (eventParser == null) {
                    LoggerUtil.error("LIMEventParser parse >>> Unknown event. evt_code=$evt_code")
                    return null
                }
                // Handlers take a string, so data is serialized again with the default Json. A
                // null data becomes the text null, which the connection handlers never read.
                return eventParser.invoke(Json.encodeToString(JsonObject.serializer().nullable, data))
            } catch (e: Exception) {
                // Reports the original input string along with the exception, so the failing push
                // can be inspected.
                LoggerUtil.reportException("LIMEventParser", "parse >>> error!", e, jsonString)
                return null
            }
        }
    }
}
