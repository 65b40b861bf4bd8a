/*
 * Ready status variant holding a match ticket ID and a seconds count.
 */
package com.ll.avatar.mobile.squad.entity

class SquadMatching(
    val matchTicketId: String,
    val seconds: Int,
) : SquadReadyStatus()
