/*
 * Declares a single-instance InviteState subtype with no members of its own.
 */
package com.ll.avatar.mobile.ui.invite

object InviteCancel : InviteState()
