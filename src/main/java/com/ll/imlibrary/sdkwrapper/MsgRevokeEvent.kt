package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.serialization.Serializable

/**
 * 该事件代表收到一条来自服务器的撤回消息情况的通知回调
 */
@Serializable
data class MsgRevokeEvent(val msg: IMMsg):LIMEvent(LIMEventCode.MsgRevoked)
