/*
 * Squad event at priority 0 that carries an integer seconds value.
 */
package com.ll.avatar.mobile.squad.entity

data class CountDownEvent(val seconds: Int) : SquadEvent(0)
