/*
 * Invite code entry that reports the validity flag it was built with and holds a mutable, optional
 * invited user.
 */
package com.ll.avatar.mobile.ui.invitecode

data class InviteCodeItem(
  val id: String,
  val codeText: String,
  private val isValid: Boolean,
  var invitedUser: InvitedUser? = null
): InviteCode(isValid) {
  override fun isValid(): Boolean {
    return isValid
  }
}
