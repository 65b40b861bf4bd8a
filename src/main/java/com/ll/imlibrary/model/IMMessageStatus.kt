/*
 * Message lifecycle states with integer codes 1 to 6; parseValue maps a code back to its state.
 */
package com.ll.imlibrary.model

/**
 * Message Status
 */
enum class IMMessageStatus constructor(val value: Int) {
    Sending(1),
    Failed(2),
    Receiving(3),

    /** special status  */
    Received(4),

    Deleted(5),
    Updated(6);

    companion object {
        /**
         * Scans values() in order; an unmatched code such as 0 or 7 yields Received, so the result
         * is never null.
         */
        fun parseValue(value :Int) : IMMessageStatus {
            for (status in values()) {
                if (status.value == value) {
                    return status
                }
            }
            return Received
        }
    }
}
