/*
 * Validity is set once at construction and is read only through the overridable isValid().
 */
package com.ll.avatar.mobile.ui.invitecode

sealed class InviteCode(
    private val isValid: Boolean
) {
    open fun isValid(): Boolean = isValid
}
