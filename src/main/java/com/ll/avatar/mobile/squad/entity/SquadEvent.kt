/*
 * Sealed event base: each subclass passes its own fixed integer priority.
 */
package com.ll.avatar.mobile.squad.entity

sealed class SquadEvent(val priority: Int)
