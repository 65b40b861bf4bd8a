/*
 * Key whose instances all compare equal and share hash 0, so every DefaultKey acts as one key.
 */
package com.ll.avatar.platform.task

internal class DefaultKey : DispatchKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultKey) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }
}
