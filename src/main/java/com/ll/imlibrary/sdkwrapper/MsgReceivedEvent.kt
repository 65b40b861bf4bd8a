package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.serialization.Serializable

/**
 * 该事件代表收到了来自服务器的消息
 */
@Serializable
data class MsgReceivedEvent(val messages: List<IMMsg>? = null):LIMEvent(LIMEventCode.MsgReceived)
