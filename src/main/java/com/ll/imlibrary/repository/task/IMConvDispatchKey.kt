/*
 * Dispatch key naming one conversation by id and type. Equality compares both fields, and hashCode
 * combines them with the multiply-by-31 pattern, so equal keys always hash alike in hash-based
 * collections.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.task.DispatchKey

class IMConvDispatchKey(private val convId: Long, private val convType: Int) : DispatchKey {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMConvDispatchKey) return false

        return this.convId == other.convId && this.convType == other.convType
    }

    override fun hashCode(): Int {
        var result = convId.hashCode()
        result = 31 * result + convType
        return result
    }

    override fun toString(): String {
        return "IMConvDispatchKey(convId=$convId, convType=$convType)"
    }


}
