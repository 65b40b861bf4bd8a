/*
 * Single placeholder entry whose isValid() always returns true.
 */
package com.ll.avatar.mobile.ui.invitecode

object InviteCodeEmpty : InviteCode(true)
