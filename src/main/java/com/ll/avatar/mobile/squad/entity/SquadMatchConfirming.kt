/*
 * Ready status variant holding a match ticket ID, compared by identity.
 */
package com.ll.avatar.mobile.squad.entity

class SquadMatchConfirming(
    val matchTicketId: String
) : SquadReadyStatus()
