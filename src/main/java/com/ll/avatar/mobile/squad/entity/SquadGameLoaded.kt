/*
 * Data-free SquadReadyStatus singleton, matched with an is-check or by identity.
 */
package com.ll.avatar.mobile.squad.entity

object SquadGameLoaded : SquadReadyStatus()
