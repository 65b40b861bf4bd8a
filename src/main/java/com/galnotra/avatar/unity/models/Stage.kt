/*
 * Names each app stage, pairing every constant with a lowercase string value.
 */
package com.galnotra.avatar.unity.models

enum class Stage(val value:String) {
    HomePage("homepage"),
    Friends("friends"),
    Squad("squad"),
    Outfit("outfit"),
    Face("face"),
    Mood("mood"),
    Avatar("avatar"),
    Profile("profile")
}
