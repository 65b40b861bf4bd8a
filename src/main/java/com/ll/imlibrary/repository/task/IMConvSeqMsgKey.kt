/*
 * Dispatch key for a conversation plus a string seqKey. Two keys are equal only when id, type and
 * seqKey all match, and hashCode folds all three in with a multiplier of 31.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.task.DispatchKey

class IMConvSeqMsgKey(private val convId: Long, private val convType: Int, private val seqKey: String):DispatchKey {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMConvSeqMsgKey) return false

        return this.convId == other.convId && this.convType == other.convType && this.seqKey == other.seqKey
    }

    override fun hashCode(): Int {
        var result = convId.hashCode()
        result = 31 * result + convType
        result = result.times( 31) + seqKey.hashCode()
        return result
    }

}
