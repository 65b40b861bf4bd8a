/*
 * Immutable invite-code screen snapshot that exposes only a loading flag to Compose.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.runtime.Stable

@Stable
class InviteCodeUIState(
    val isLoading : Boolean,
)
