/*
 * Squad event at priority 2 whose exception is null unless one is passed.
 */
package com.ll.avatar.mobile.squad.entity

data class GameLoadFinishEvent(val exception: Exception? = null) :
    SquadEvent(2)
