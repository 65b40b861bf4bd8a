package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * 该事件代表收到了一条逻辑通知
 */
@Serializable
data class LogicNotifyEvent(val notify: LIMLogicNotify? = null):LIMEvent(LIMEventCode.MsgLogicReceived){


}
