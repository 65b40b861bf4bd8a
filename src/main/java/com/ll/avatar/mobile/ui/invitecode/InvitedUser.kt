/*
 * Immutable record of an invited user's two ids, display name and avatar string.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.runtime.Stable

@Stable
data class InvitedUser(
    val userId: String,
    val numberID: String,
    val name: String,
    val avatar: String
)
