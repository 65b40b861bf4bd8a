/*
 * Lists squad member readiness states, each with a string value.
 */
package com.galnotra.avatar.unity.models

enum class SquadMemberState (val value:String) {
    UnKnown("UnKnown"),
    None("None"),
    NotReady("NotReady"),
    Ready("Ready");
}
