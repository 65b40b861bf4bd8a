/*
 * Closed base for squad ready states, including SquadUnReady and SquadPlayingGame.
 */
package com.ll.avatar.mobile.squad.entity

sealed class SquadReadyStatus {

}
