package com.ll.avatar.mobile.ui.imageviewer

/**
 * Intent extra keys; sender and reader must use these exact strings.
 */
private const val ARG_FROM = "from"
private const val ARG_GAME_ID = "gameID"
private const val ARG_IS_MY_PHOTOS = "isMyPhotos"
private const val ARG_POSITION = "position"
