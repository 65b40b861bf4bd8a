/*
 * Which kind of room list a row belongs to: playing or watching.
 */
package com.ll.avatar.mobile.ui.partylist

enum class PLRoomType { Play, Watch }
