/*
 * Failure kinds onCodeSubmit can return; any non-null value counts as failure.
 */
package com.ll.avatar.mobile.ui.invite

enum class InviteErr {
    Unknown,
    CodeEmpty,
    Consumed,
    CheckBan,
}
