/*
 * Packs an operation, a flow id, a value id and a value version into one Long, and unpacks such a
 * Long back into an event, so each event can travel between processes as a single id.
 */
package com.galnotra.avatar.mobile.multiprocess

internal data class MultiProcEvent(val op: MultiProcOP, val flowId: Int = 0, val valueID: Short = 0, val valueVersion: Byte = 0) {
    /**
     * convert event to im Event id
     * 生成用于p p通信id
     * */
    val eventId: Long get() {
        // Layout from the high bits down: the op ordinal sits in bits 56 to 63, the version in 48
        // to 55, the value id in 32 to 47 and the flow id in 0 to 31. The masks stop negative
        // fields from sign-extending, so a valueID of -1 becomes 0xFFFF instead of all ones.
        return ((op.ordinal.toLong()) shl 56) or ((valueVersion.toLong() and 0xFFL) shl 48) or ((valueID.toLong() and 0xFFFFL) shl 32) or (flowId.toLong() and 0xFFFFFFFFL)
    }
    companion object {
        /** helper function, for parse event Id **/
        fun parseEventId(eventId: Long): MultiProcEvent {
            // Any top byte that matches none of the listed ordinals maps to Unknown.
            val op = when ((eventId shr 56).toInt()) {
                MultiProcOP.ProcAttach.ordinal -> MultiProcOP.ProcAttach
                MultiProcOP.ProcDetach.ordinal -> MultiProcOP.ProcDetach
                MultiProcOP.DataBroadcast.ordinal -> MultiProcOP.DataBroadcast
                MultiProcOP.DataBroadcastReply.ordinal -> MultiProcOP.DataBroadcastReply
                MultiProcOP.DataReq.ordinal -> MultiProcOP.DataReq
                MultiProcOP.DataReply.ordinal -> MultiProcOP.DataReply
                else -> MultiProcOP.Unknown
            }
            // toShort and toByte keep only the low bits, so a value id stored as 0xFFFF reads back
            // as -1, which mirrors the masking in eventId.
            return MultiProcEvent((op),
                (eventId and 0xFFFFFFFF).toInt(),
                (((eventId and 0xFFFF00000000)) shr 32).toShort(),
                (((eventId and 0xFF000000000000)) shr 48).toByte())
        }
    }
}
