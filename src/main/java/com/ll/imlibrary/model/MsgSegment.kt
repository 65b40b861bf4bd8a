/*
 * Closed range of message ids from headMsgId to tailMsgId, with order and overlap tests and
 * in-place merging; the tests assume head is not above tail.
 */
package com.ll.imlibrary.model

import kotlinx.serialization.Serializable
import kotlin.math.max
import kotlin.math.min

@Serializable
data class MsgSegment(
    var headMsgId: Long,
    var tailMsgId: Long
) {
    fun isAfter(segment: MsgSegment): Boolean {
        return headMsgId > segment.tailMsgId
    }

    fun isBefore(segment: MsgSegment): Boolean {
        return tailMsgId < segment.headMsgId
    }

    /**
     * Ranges overlap when each starts no later than the other ends, so [1,5] and [5,9] cross at 5.
     */
    fun isCross(segment: MsgSegment): Boolean {
        return (headMsgId <= segment.tailMsgId && tailMsgId >= segment.headMsgId)
    }

    fun isBeforeMsgId(msdId: Long): Boolean {
        return tailMsgId < msdId
    }

    fun isAfterMsgId(msdId: Long): Boolean {
        return headMsgId > msdId
    }

    fun isIncludeMsgId(msdId: Long): Boolean {
        return headMsgId <= msdId && tailMsgId >= msdId
    }

    /**
     * Widens this segment in place, so [1,5] with [4,9] gives [1,9]; adjacent [1,5] and [6,9]
     * throw.
     */
    fun mergeWith(segment: MsgSegment) {
        if (!isCross(segment)) {
            throw IllegalArgumentException("Can't merge two frag without cross point!")
        }
        headMsgId = min(headMsgId, segment.headMsgId)
        tailMsgId = max(tailMsgId, segment.tailMsgId)
    }
}
