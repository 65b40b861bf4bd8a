/*
 * Requires every implementing key to override equals and hashCode explicitly.
 */
package com.ll.avatar.platform.task

interface DispatchKey {
    override fun equals(other: Any?): Boolean
    override fun hashCode(): Int
}
