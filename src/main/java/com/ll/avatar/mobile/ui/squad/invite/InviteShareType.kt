/*
 * Enumerates three invite-share variants, with ordinals 0 to 2 in declaration order.
 */
package com.ll.avatar.mobile.ui.squad.invite

enum class InviteShareType {
  PlayerForFriends,
  AudienceForConv,
  PlayerForConv
}
