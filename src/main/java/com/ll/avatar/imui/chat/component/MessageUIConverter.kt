package com.ll.avatar.imui.chat.component

import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey

/**
 * Unset Builder fields keep their defaults, so showDataLine stays true.
 */
fun messageUIOptions(optionsBuilder:(MessageUIOptions.Builder)->Unit):MessageUIOptions{
    val builder = MessageUIOptions.Builder()
    optionsBuilder(builder)
    return builder.build()
}

/**
 * Same id_order format as the MsgUniqueKey overload below.
 */
fun IMMsg.localIndex2String() = "${IMMsg.getMsgIndexId(uniqueKey.localMsgIndex)}_${IMMsg.getMsgIndexOder(uniqueKey.localMsgIndex)}"

fun MsgUniqueKey.localIndex2String() = "${IMMsg.getMsgIndexId(localMsgIndex)}_${IMMsg.getMsgIndexOder(localMsgIndex)}"
