/*
 * Custom message kinds, each mapped to a fixed integer value from 0 to 4.
 */
package com.ll.imlibrary.model

enum class AVTCustomType(val value: Int) {
    Share(0),
    Invitation(1),
    SquadSwitchGame(2),
    HomesteadInvite(3),
    ItemNotify(4)
}
