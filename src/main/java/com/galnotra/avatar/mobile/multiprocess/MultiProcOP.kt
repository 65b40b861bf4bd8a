/*
 * Enumerates the multi-process operation kinds, with Unknown declared first.
 */
package com.galnotra.avatar.mobile.multiprocess

internal enum class MultiProcOP {
    Unknown,
    ProcAttach,
    ProcDetach,
    DataBroadcast,
    DataBroadcastReply,
    DataReq,
    DataReply
}
