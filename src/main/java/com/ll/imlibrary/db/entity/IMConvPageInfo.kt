/*
 * Paging state for one conversation: message segments plus head and tail local indexes, starting
 * empty and zero.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.MsgSegment

data class IMConvPageInfo(var conv_id:Long, var conv_type:Int) {
    var msgSegments: MutableList<MsgSegment> = mutableListOf()
    var headMsgLocalIndex:Long = 0
    var tailMsgLocalIndex:Long = 0
}
