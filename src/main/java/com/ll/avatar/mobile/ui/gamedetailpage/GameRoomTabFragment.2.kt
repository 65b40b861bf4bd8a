package com.ll.avatar.mobile.ui.gamedetailpage

/**
 * Argument keys for the fragment's arguments; anything reading them must use the same strings.
 */
private const val ARG_ROOM_TYPE = "room_type"
private const val ARG_GAME_ID = "game_id"
