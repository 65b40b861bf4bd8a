/*
 * Lists four ways an invite can be handled, including NONE.
 */
package com.ll.avatar.mobile.invite

enum class InviteHandleType {
    NONE,
    ACCEPT,
    REJECT,
    HANDLE_UP
}
