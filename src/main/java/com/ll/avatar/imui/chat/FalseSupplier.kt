/*
 * Stateless callback that returns false on every call.
 */
package com.ll.avatar.imui.chat

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
