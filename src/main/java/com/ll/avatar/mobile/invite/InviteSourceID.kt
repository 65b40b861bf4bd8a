package com.ll.avatar.mobile.invite

/**
 * 不同的邀请请求分配不同ID
 *
 * @property SQUAD_INVITE 入队邀请
 * @property GAME_INVITE 游戏邀请
 * @property MOVE_UP_REQUEST 晋升申请
 */
enum class InviteSourceID {
  /**
   * Declaration order sets each ordinal; reordering changes ordinal and compareTo results.
   */
  SQUAD_INVITE,GAME_INVITE,MOVE_UP_REQUEST
}
